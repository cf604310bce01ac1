/*
 * Static guards run before an operation: the check methods throw IllegalArgumentException on a
 * null or empty argument, while checkExtra and checkInitialized never throw and instead hand back
 * a value the caller can use.
 */
package com.garmedex.mediationlayer.utils;

import android.app.Activity;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.garmedex.mediationlayer.GarmeDexMediationBannerView;

/**
 * Helper class to check common conditions before performing an operation.
 */
public final class PreConditions {

    /**
     * Only null and zero length count as empty, so a string of spaces such as " " passes, and
     * checkAppId accepts it.
     */
    public static boolean isEmptyOrNull(@Nullable String str) {
        return str == null || str.length() == 0;
    }

    public static void check(@Nullable GarmeDexMediationBannerView view) {
        if (view == null) {
            throw new IllegalArgumentException("One or more arguments are NULL");
        }
    }

    public static void check(@Nullable Activity activity) {
        if (activity == null) {
            throw new IllegalArgumentException("Context must be NOT null");
        }
    }

    public static void checkAppId(@Nullable String id) {
        if (isEmptyOrNull(id)) {
            throw new IllegalArgumentException("id cannot be empty");
        }
    }

    @NonNull
    public static String checkExtra(@Nullable String extra) {
        // A null or zero-length extra becomes an empty string so callers never get null; any other
        // value comes back unchanged.
        if (isEmptyOrNull(extra)) {
            return "";
        } else {
            return extra;
        }
    }

    public static boolean checkInitialized(boolean initialized) {
        if (!initialized) {
            // Uses Logger's D rather than d, so this warning is printed even while logging is off.
            Logger.INSTANCE.D("GarmeDexMediation hasn't been initialized yet");
        }
        return initialized;
    }
}
