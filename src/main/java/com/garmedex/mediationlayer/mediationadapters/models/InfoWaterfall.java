/*
 * Holds one waterfall string per format and picks one by the provider's type. The mixed flag sends
 * interstitials and videos to the shared inter-video string. Banner and rewarded are never
 * affected by it.
 */
package com.garmedex.mediationlayer.mediationadapters.models;

import android.support.annotation.NonNull;

import com.garmedex.mediationlayer.providers.base.Provider;

/**
 * The backend's waterfall info per format. The no-arg form holds "" for every format.
 */
public final class InfoWaterfall {
    private static final String DEFAULT_INFO = "";

    private String banner = DEFAULT_INFO;
    private String interstitial = DEFAULT_INFO;
    private String video = DEFAULT_INFO;
    private String rewardedVideo = DEFAULT_INFO;
    private String interVideo = DEFAULT_INFO;

    public InfoWaterfall() {
    }

    /**
     * The values are stored as given with no check.
     */
    public InfoWaterfall(String banner, String interstitial, String video, String rewardedVideo, String interVideo) {
        this.banner = banner;
        this.interstitial = interstitial;
        this.video = video;
        this.rewardedVideo = rewardedVideo;
        this.interVideo = interVideo;
    }

    /**
     * The info of the provider's format. In mixed mode interstitials and videos share the
     * inter-video waterfall.
     */
    @NonNull
    public String getInfoWaterfall(@NonNull Provider provider, boolean mixed) {
        // Example: a VIDEO provider with mixed true gets interVideo, and with mixed false it gets
        // video. AUTO and UNKNOWN fall to the default.
        switch (provider.getType()) {
            case BANNER:
                return banner;
            case INTERSTITIAL:
                return mixed ? interVideo : interstitial;
            case VIDEO:
                return mixed ? interVideo : video;
            case REWARDED_VIDEO:
                return rewardedVideo;
            default:
                return DEFAULT_INFO;
        }
    }
}
