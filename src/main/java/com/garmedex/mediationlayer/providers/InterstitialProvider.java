/*
 * Fixes the format to INTERSTITIAL and takes the shuffle decision from the shared Analytics flag
 * interRnd. The flag is read on every call, so a later change applies at once.
 */
package com.garmedex.mediationlayer.providers;

import android.support.annotation.NonNull;

import com.garmedex.mediationlayer.MediationType;
import com.garmedex.mediationlayer.analytics.Analytics;
import com.garmedex.mediationlayer.providers.base.Provider;

/**
 * Base of the interstitial providers.
 */
public abstract class InterstitialProvider extends Provider {

    @Override
    @NonNull
    public MediationType getType() {
        return MediationType.INTERSTITIAL;
    }

    @Override
    public boolean isRandom() {
        return Analytics.INSTANCE.interRnd;
    }
}
