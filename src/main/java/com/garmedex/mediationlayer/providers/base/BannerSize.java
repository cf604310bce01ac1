/*
 * BANNER is 0 and SMART_BANNER is 1, so reordering the constants changes what a passed number
 * selects.
 */
package com.garmedex.mediationlayer.providers.base;

/**
 * Banner sizes. Unity passes the ordinal.
 */
public enum BannerSize {
    BANNER,
    SMART_BANNER
}
