/*
 * Reports VIDEO but reads interRnd, the same shared flag the interstitial providers read, rather
 * than a flag of its own.
 */
package com.garmedex.mediationlayer.providers;

import android.support.annotation.NonNull;

import com.garmedex.mediationlayer.MediationType;
import com.garmedex.mediationlayer.analytics.Analytics;
import com.garmedex.mediationlayer.providers.base.Provider;

/**
 * Base of the video providers. Videos share the interstitial waterfall in mixed mode, and with it
 * the interstitial shuffle flag.
 */
public abstract class VideoProvider extends Provider {

    @Override
    @NonNull
    public MediationType getType() {
        return MediationType.VIDEO;
    }

    @Override
    public boolean isRandom() {
        return Analytics.INSTANCE.interRnd;
    }
}
