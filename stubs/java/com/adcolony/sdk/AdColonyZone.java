/*
 * Stand-in for the AdColony SDK, which is not served here: only what the mediation calls.
 * The zone a request was made for.
 */
package com.adcolony.sdk;

public final class AdColonyZone {
    AdColonyZone() {
    }
}
