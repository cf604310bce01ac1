/*
 * Stand-in for Google Mobile Ads (AdMob), which is not served here: only what the mediation calls.
 */
package com.google.android.gms.ads;

import android.content.Context;

import com.google.android.gms.ads.reward.RewardedVideoAd;

public final class MobileAds {
    private static RewardedVideoAd rewardedVideoAd;

    private MobileAds() {
    }

    /**
     * The stand-in's ads fill from their ad units alone, so the app id is not kept.
     */
    public static void initialize(Context context, String applicationCode) {
    }

    /**
     * One rewarded video ad per process, as in the real SDK.
     */
    public static synchronized RewardedVideoAd getRewardedVideoAdInstance(Context context) {
        if (rewardedVideoAd == null) {
            rewardedVideoAd = new RewardedVideoAd();
        }
        return rewardedVideoAd;
    }

    /**
     * Stand-in only: an ad unit fills when one was given; empty and "null" (a missing config value)
     * do not.
     */
    public static boolean fills(String adUnitId) {
        return adUnitId != null && !adUnitId.isEmpty() && !"null".equals(adUnitId);
    }
}
