/*
 * Stand-in for Google's Consent SDK, which is not served here: only what the mediation calls.
 * Holds the consent status the app sets, for the ad requests that follow.
 */
package com.google.ads.consent;

import android.content.Context;

public final class ConsentInformation {
    private static ConsentInformation instance;

    /**
     * Kept only in memory, so it is UNKNOWN again in each new process, whereas the real SDK stores
     * it on the device.
     */
    private ConsentStatus consentStatus = ConsentStatus.UNKNOWN;

    private ConsentInformation() {
    }

    public static synchronized ConsentInformation getInstance(Context context) {
        if (instance == null) {
            instance = new ConsentInformation();
        }
        return instance;
    }

    public void setConsentStatus(ConsentStatus consentStatus) {
        this.consentStatus = consentStatus;
    }

    public ConsentStatus getConsentStatus() {
        return consentStatus;
    }
}
