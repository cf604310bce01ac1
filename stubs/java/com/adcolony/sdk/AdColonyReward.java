/*
 * Stand-in for the AdColony SDK, which is not served here: only what the mediation calls.
 * The reward a rewarded zone grants once its video was watched.
 */
package com.adcolony.sdk;

/**
 * Carries no name, amount or success flag, unlike the real SDK's reward.
 */
public final class AdColonyReward {
    AdColonyReward() {
    }
}
