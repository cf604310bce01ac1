/*
 * Stand-in for the AdColony SDK, which is not served here: only what the mediation calls.
 */
package com.adcolony.sdk;

public final class AdColonyAppOptions {
    private String gdprConsentString = "";
    private boolean gdprRequired;

    public AdColonyAppOptions setGDPRConsentString(String gdprConsentString) {
        this.gdprConsentString = gdprConsentString;
        return this;
    }

    public AdColonyAppOptions setGDPRRequired(boolean gdprRequired) {
        this.gdprRequired = gdprRequired;
        return this;
    }

    public String getGDPRConsentString() {
        return gdprConsentString;
    }

    public boolean getGDPRRequired() {
        return gdprRequired;
    }
}
