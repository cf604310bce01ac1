/*
 * Stand-in for Google's Consent SDK, which is not served here: only what the mediation calls.
 */
package com.google.ads.consent;

public enum ConsentStatus {
    UNKNOWN,
    NON_PERSONALIZED,
    PERSONALIZED
}
