/*
 * Turns a class name into a new object by reflection, without any compile-time reference to that
 * class.
 */
package com.garmedex.mediationlayer.providers.base.utils;

import android.support.annotation.NonNull;

/**
 * Creates provider adapters from their class names.
 */
public final class ReflectionMediation {

    private ReflectionMediation() {
    }

    /**
     * A new instance of the named class, made with its public no-argument constructor. Throws when
     * the class is absent or cannot be made that way.
     */
    @NonNull
    public static Object getClass(@NonNull String className) throws ReflectiveOperationException {
        // getConstructor finds only a public constructor; a constructor that throws surfaces as
        // InvocationTargetException, itself a ReflectiveOperationException.
        return Class.forName(className).getConstructor().newInstance();
    }
}
