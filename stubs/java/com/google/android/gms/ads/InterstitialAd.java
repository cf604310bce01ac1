/*
 * Stand-in for Google Mobile Ads (AdMob), which is not served here: only what the mediation calls.
 * An interstitial that fills from its ad unit and shows once: opened, then closed, on the main
 * thread.
 */
package com.google.android.gms.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public final class InterstitialAd {
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private AdListener adListener;
    private String adUnitId;
    private boolean loaded;

    public InterstitialAd(Context context) {
    }

    public void setAdListener(AdListener adListener) {
        this.adListener = adListener;
    }

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public void loadAd(AdRequest adRequest) {
        final boolean fills = MobileAds.fills(adUnitId);
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                loaded = fills;
                if (fills) {
                    adListener.onAdLoaded();
                } else {
                    adListener.onAdFailedToLoad(AdRequest.ERROR_CODE_INVALID_REQUEST);
                }
            }
        });
    }

    /**
     * A loaded ad shows once; an unloaded or already shown one does nothing.
     */
    public void show() {
        if (!loaded) {
            return;
        }
        loaded = false;
        // Opened and closed come back to back with nothing shown, whereas the real ad stays on
        // screen until the user closes it.
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                adListener.onAdOpened();
                adListener.onAdClosed();
            }
        });
    }
}
