/*
 * Stand-in for the AdColony SDK, which is not served here: only what the mediation calls.
 */
package com.adcolony.sdk;

public interface AdColonyRewardListener {
    void onReward(AdColonyReward reward);
}
