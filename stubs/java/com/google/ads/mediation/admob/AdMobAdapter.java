/*
 * Stand-in for Google Mobile Ads (AdMob), which is not served here: only what the mediation calls.
 * The AdMob network's adapter class, which names the network that a request's extras are for.
 */
package com.google.ads.mediation.admob;

public final class AdMobAdapter {
}
