/*
 * Fixes the format to REWARDED_VIDEO and reads the shuffle decision from the shared rewardedRnd
 * flag on every call.
 */
package com.garmedex.mediationlayer.providers;

import android.support.annotation.NonNull;

import com.garmedex.mediationlayer.MediationType;
import com.garmedex.mediationlayer.analytics.Analytics;
import com.garmedex.mediationlayer.providers.base.Provider;

/**
 * Base of the rewarded video providers. userRewarded is set when the network grants the reward
 * and read when the ad closes.
 */
public abstract class RewardedProvider extends Provider {

    /**
     * Kept per instance and false from the start, so a provider reports no reward until its
     * network grants one.
     */
    protected boolean userRewarded = false;

    @Override
    @NonNull
    public MediationType getType() {
        return MediationType.REWARDED_VIDEO;
    }

    @Override
    public boolean isRandom() {
        return Analytics.INSTANCE.rewardedRnd;
    }
}
