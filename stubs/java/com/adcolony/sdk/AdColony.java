/*
 * Stand-in for the AdColony SDK, which is not served here: only what the mediation calls.
 * A zone fills when the app was configured with an app id and that zone; a request made with
 * AdColonyAdOptions is a rewarded one. Callbacks come on the main thread.
 */
package com.adcolony.sdk;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

public final class AdColony {
    private static final Set<String> ZONES = new HashSet<>();
    private static AdColonyAppOptions appOptions;
    private static String appId;
    private static AdColonyRewardListener rewardListener;

    private AdColony() {
    }

    public static boolean configure(Activity activity, AdColonyAppOptions options, String applicationId, String... zoneIds) {
        appOptions = options;
        appId = applicationId;
        ZONES.clear();
        ZONES.addAll(Arrays.asList(zoneIds));
        return given(applicationId);
    }

    public static AdColonyAppOptions getAppOptions() {
        return appOptions;
    }

    public static boolean requestInterstitial(String zoneId, AdColonyInterstitialListener listener) {
        return request(zoneId, listener, false);
    }

    public static boolean requestInterstitial(String zoneId, AdColonyInterstitialListener listener, AdColonyAdOptions adOptions) {
        // The options' settings are ignored and their presence alone marks the request rewarded,
        // whereas the real SDK takes that from the zone's own setup.
        return request(zoneId, listener, true);
    }

    public static boolean setRewardListener(AdColonyRewardListener listener) {
        rewardListener = listener;
        return true;
    }

    private static boolean request(final String zoneId, final AdColonyInterstitialListener listener, final boolean rewarded) {
        // Fill is decided here from the configured app id and zones, with no ad request sent,
        // whereas the real SDK asks its servers and can leave a configured zone unfilled.
        final boolean fills = given(appId) && given(zoneId) && ZONES.contains(zoneId);
        post(new Runnable() {
            @Override
            public void run() {
                if (fills) {
                    listener.onRequestFilled(new AdColonyInterstitial(rewarded, listener));
                } else {
                    listener.onRequestNotFilled(new AdColonyZone());
                }
            }
        });
        return true;
    }

    private static boolean given(String id) {
        return id != null && !id.isEmpty() && !"null".equals(id);
    }

    static void post(Runnable runnable) {
        new Handler(Looper.getMainLooper()).post(runnable);
    }

    static void reward(AdColonyReward reward) {
        if (rewardListener != null) {
            rewardListener.onReward(reward);
        }
    }
}
