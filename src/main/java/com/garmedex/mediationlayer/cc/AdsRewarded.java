/*
 * Rewarded video ad. load checks the config as REWARDED_VIDEO, fetches the ad on a background
 * thread and reports the result through onLoad. show then opens the ad in AdsVideoActivity, the
 * same screen AdsVideo uses.
 */
package com.garmedex.mediationlayer.cc;

import android.app.Activity;
import android.support.annotation.NonNull;

import com.garmedex.mediationlayer.MediationType;

import java.io.IOException;

public class AdsRewarded extends AbsMobusiAds {
    public AdsRewarded() {
        config = AdConfig.createInterstitial();
    }

    @Override
    public void load(@NonNull final AdConfig config) {
        if (PreConditions.checkAdConfig(config, MediationType.REWARDED_VIDEO)) {
            this.config = config;
            // onLoad is delivered on this worker thread. An IllegalArgumentException or
            // IOException from the fetch leaves adInfo as it was, and the reported flag comes from
            // that value.
            new Thread(new Runnable() {
                @Override
                public void run() {
                    try {
                        adInfo = Network.getAds(config);
                    } catch (IllegalArgumentException | IOException ignore) {

                    }
                    AdsLogger.INSTANCE.d("Load:", config.getType(), adInfo.isLoaded());
                    DelegateManager.INSTANCE.notifyOnLoad(listener, config.getType(), adInfo.isLoaded());

                }
            }).start();
        }
    }

    @Override
    public boolean show(@NonNull Activity activity) {
        // Returns false without starting anything when the activity check fails or no ad has
        // loaded yet.
        if (PreConditions.checkActivity(activity) && isLoaded()) {
            AdsVideoActivity.start(activity, adInfo, listener);
            return true;
        }
        return false;
    }
}
