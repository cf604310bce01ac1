/*
 * Stand-in for Google Mobile Ads (AdMob), which is not served here: the reward a rewarded video
 * grants.
 */
package com.google.android.gms.ads.reward;

/**
 * Empty here, whereas the real reward item gives a type and an amount.
 */
public interface RewardItem {
}
