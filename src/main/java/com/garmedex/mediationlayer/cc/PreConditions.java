/*
 * Argument checks for the ad entry points. Each method logs a debug message under the CustomAds
 * tag and returns false instead of throwing, leaving callers to stop on false.
 */
package com.garmedex.mediationlayer.cc;

import android.app.Activity;
import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.Log;

import com.garmedex.mediationlayer.MediationType;

final class PreConditions {

    static boolean checkActivity(@Nullable final Activity activity) {
        boolean result = true;

        if (activity == null) {
            result = false;
            Log.d("CustomAds", "Context must be NOT null");
        }

        return result;
    }

    static boolean checkContext(@Nullable final Context context) {
        boolean result = true;

        if (context == null) {
            result = false;
            Log.d("CustomAds", "Context must be NOT null");
        }

        return result;
    }

    /**
     * Fails for a null config, or for one whose type differs from the expected ad type, for
     * example an INTERSTITIAL config passed where BANNER is expected; both cases log a distinct
     * message.
     */
    static boolean checkAdConfig(@Nullable final AdConfig adConfig,
                                 @NonNull final MediationType adType) {
        boolean result = true;

        if (adConfig == null) {
            Log.d("CustomAds", "One or more arguments are NULL");
            result = false;
        } else if (adConfig.getType() != adType) {
            Log.d("CustomAds", "AdConfig has wrong AdType");
            result = false;
        }
        return result;
    }
}
