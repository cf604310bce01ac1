/*
 * Groups the parsed mediation setup: one list of Config per ad format, plus the flags, loop count
 * and Rnd percentages that go with it. The full constructor copies each given list into its own,
 * and the getters return those internal lists directly. The no-argument constructor gives the
 * empty state used when the service reports a non-ok status: no configs, mixed, direct mode and
 * waterfalls off, and loops 1.
 */
package com.garmedex.mediationlayer.mediationadapters.models;

import android.support.annotation.NonNull;

import java.util.ArrayList;
import java.util.List;

public final class Mediations {
    @NonNull
    private final List<Config> mediationBanners = new ArrayList<>();
    @NonNull
    private final List<Config> mediationInterstitials = new ArrayList<>();
    @NonNull
    private final List<Config> mediationVideos = new ArrayList<>();
    @NonNull
    private final List<Config> mediationRewardedVideos = new ArrayList<>();

    private boolean mixed = false;
    private boolean directMode = false;

    /**
     * Starts as a default Rnd from its no-argument constructor; the full constructor replaces it
     * with the parsed one.
     */
    private @NonNull Rnd rnd = new Rnd();
    private boolean  waterFalls = false;
    private int loops = 1;

    public Mediations() {

    }

    /**
     * The parameter order differs from the field order: direct_mode, loops and waterFalls come
     * last, so positional callers must follow this signature.
     */
    public Mediations(final boolean mixed, @NonNull Rnd rnd, @NonNull List<Config> banners,
                      @NonNull List<Config> interstitials, @NonNull List<Config> videos, @NonNull List<Config> rewardedVideos, boolean direct_mode, int loops, boolean waterFalls) {
        this.mixed = mixed;
        this.directMode = direct_mode;
        this.waterFalls = waterFalls;
        this.rnd = rnd;
        this.loops = loops;
        this.mediationBanners.addAll(banners);
        this.mediationInterstitials.addAll(interstitials);
        this.mediationVideos.addAll(videos);
        this.mediationRewardedVideos.addAll(rewardedVideos);
    }

    @NonNull
    public List<Config> getMediationBanners() {
        return this.mediationBanners;
    }

    @NonNull
    public List<Config> getMediationInterstitials() {
        return this.mediationInterstitials;
    }

    @NonNull
    public List<Config> getMediationVideos() {
        return this.mediationVideos;
    }

    @NonNull
    public List<Config> getMediationRewardedVideos() {
        return this.mediationRewardedVideos;
    }

    public boolean isMixed() {
        return this.mixed;
    }

    public boolean isDirectMode() {
        return this.directMode;
    }

    public @NonNull Rnd getRnd() { return this.rnd; }

    public int getLoops() { return this.loops; }

    public boolean getWaterFalls() { return this.waterFalls; }
}
