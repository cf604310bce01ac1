/*
 * Stand-in for the AdColony SDK, which is not served here: only what the mediation calls.
 * A filled ad that shows once: opened, rewarded (rewarded requests only), closed, on the main
 * thread.
 */
package com.adcolony.sdk;

public final class AdColonyInterstitial {
    private final boolean rewarded;
    private final AdColonyInterstitialListener listener;
    private boolean shown;

    AdColonyInterstitial(boolean rewarded, AdColonyInterstitialListener listener) {
        this.rewarded = rewarded;
        this.listener = listener;
    }

    /**
     * A filled ad never expires in this stub, unlike the real SDK, whose filled ads do expire and
     * get onExpiring first.
     */
    public boolean isExpired() {
        return false;
    }

    /**
     * False when this ad was shown before.
     */
    public boolean show() {
        if (shown) {
            return false;
        }
        shown = true;
        AdColony.post(new Runnable() {
            @Override
            public void run() {
                listener.onOpened(AdColonyInterstitial.this);
                if (rewarded) {
                    AdColony.reward(new AdColonyReward());
                }
                listener.onClosed(AdColonyInterstitial.this);
            }
        });
        return true;
    }
}
