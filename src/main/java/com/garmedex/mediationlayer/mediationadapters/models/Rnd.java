/*
 * Holds five plain percentages, one per format plus the mixed inter-video case. They default to 0,
 * and nothing limits them to 0 to 100.
 */
package com.garmedex.mediationlayer.mediationadapters.models;

/**
 * Per-format chance, in percent, that an adapter shuffles its providers (rnd_perc). The no-arg
 * form never shuffles.
 */
public final class Rnd {
    private int bannerRnd;
    private int interstitialRnd;
    private int videoRnd;
    private int rewardedRnd;
    private int interVideoRnd;

    public Rnd() {
    }

    /**
     * Stores each value as given, so a negative value or one over 100 is kept unchanged for
     * whoever reads it.
     */
    public Rnd(int bannerRnd, int interstitialRnd, int videoRnd, int rewardedRnd, int interVideoRnd) {
        this.bannerRnd = bannerRnd;
        this.interstitialRnd = interstitialRnd;
        this.videoRnd = videoRnd;
        this.rewardedRnd = rewardedRnd;
        this.interVideoRnd = interVideoRnd;
    }

    public int getBannerRnd() {
        return bannerRnd;
    }

    public int getInterstitialRnd() {
        return interstitialRnd;
    }

    public int getVideoRnd() {
        return videoRnd;
    }

    public int getRewardedRnd() {
        return rewardedRnd;
    }

    public int getInterVideoRnd() {
        return interVideoRnd;
    }
}
