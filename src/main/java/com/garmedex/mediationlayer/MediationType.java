/*
 * Ordinals run BANNER 0, INTERSTITIAL 1, VIDEO 2, REWARDED_VIDEO 3, AUTO 4 and UNKNOWN 5.
 */
package com.garmedex.mediationlayer;

/**
 * Ad formats. The declaration order matters: UnityPlugin passes these as ordinals.
 */
public enum MediationType {
    BANNER,
    INTERSTITIAL,
    VIDEO,
    REWARDED_VIDEO,
    AUTO,
    UNKNOWN
}
