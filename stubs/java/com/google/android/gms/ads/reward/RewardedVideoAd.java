/*
 * Stand-in for Google Mobile Ads (AdMob), which is not served here: only what the mediation calls.
 * A rewarded video that fills from its ad unit and shows once: opened, started, rewarded, closed,
 * on the main thread.
 */
package com.google.android.gms.ads.reward;

import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.MobileAds;

public final class RewardedVideoAd {
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private RewardedVideoAdListener listener;
    private boolean loaded;

    public void setRewardedVideoAdListener(RewardedVideoAdListener listener) {
        this.listener = listener;
    }

    public void loadAd(String adUnitId, AdRequest adRequest) {
        final boolean fills = MobileAds.fills(adUnitId);
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                loaded = fills;
                if (fills) {
                    listener.onRewardedVideoAdLoaded();
                } else {
                    listener.onRewardedVideoAdFailedToLoad(AdRequest.ERROR_CODE_INVALID_REQUEST);
                }
            }
        });
    }

    public boolean isLoaded() {
        return loaded;
    }

    /**
     * A loaded video shows once and is watched to the end; an unloaded one does nothing.
     */
    public void show() {
        if (!loaded) {
            return;
        }
        loaded = false;
        final RewardedVideoAdListener shown = listener;
        // The whole viewing runs in one main-thread task with nothing shown, and the reward always
        // comes, whereas in the real SDK a user who closes early gets none.
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                shown.onRewardedVideoAdOpened();
                shown.onRewardedVideoStarted();
                shown.onRewarded(new RewardItem() {
                });
                shown.onRewardedVideoAdClosed();
            }
        });
    }
}
