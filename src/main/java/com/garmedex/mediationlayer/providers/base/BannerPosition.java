/*
 * TOP is 0 and BOTTOM is 1, so reordering the constants changes what a passed number means.
 */
package com.garmedex.mediationlayer.providers.base;

/**
 * Where a banner sits in the activity. Unity passes the ordinal.
 */
public enum BannerPosition {
    TOP,
    BOTTOM
}
