/*
 * Looks up a network's main class by name, takes its first enum constant and queries it through
 * VersionInterface or DependencyInterface; anything that is not such an object yields the default.
 */
package com.garmedex.mediationlayer.test;

import android.content.Context;
import android.support.annotation.NonNull;

import com.garmedex.mediationlayer.mediationadapters.interfaces.DependencyInterface;
import com.garmedex.mediationlayer.mediationadapters.interfaces.VersionInterface;

/**
 * Reads a network's version and dependencies through the enum singleton that
 * MediationNames.convertMediationIntToClassMain names. An absent class gives "" and false.
 */
public final class ReflectionTest {

    private ReflectionTest() {
    }

    @NonNull
    public static String getVersionFromClass(@NonNull String className, @NonNull Context context) {
        final Object main = getMain(className);
        // instanceof is false both for null and for a constant without VersionInterface, and both
        // cases give the empty string.
        return main instanceof VersionInterface ? ((VersionInterface) main).getVersion(context) : "";
    }

    public static boolean getHasDependenciesFromClass(@NonNull String className) {
        final Object main = getMain(className);
        return main instanceof DependencyInterface && ((DependencyInterface) main).hasDependencies();
    }

    private static Object getMain(@NonNull String className) {
        try {
            // getEnumConstants returns null for a class that is not an enum, so such a class is
            // treated like an absent one; the first declared constant is the singleton.
            final Object[] constants = Class.forName(className).getEnumConstants();
            return constants == null || constants.length == 0 ? null : constants[0];
        } catch (ClassNotFoundException e) {
            return null;
        }
    }
}
