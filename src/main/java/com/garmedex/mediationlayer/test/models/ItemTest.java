/*
 * Holds the state of one network row on the test screen. The network code, names, version,
 * availability and premium flag are fixed at construction. The format, load, init and fetching
 * flags can be changed through setters, so a row is updated in place. The constructor is
 * package-private, so rows are built by ItemTestBuilder or other code in this package.
 */
package com.garmedex.mediationlayer.test.models;

import android.support.annotation.NonNull;

/**
 * One row of the test screen: a network, premium or not, with its availability and, per format,
 * whether the waterfall has it and whether it is loaded. Rows sort by network name, the plain row
 * before the premium one.
 */
public final class ItemTest implements Comparable<ItemTest> {
    private final int name;
    private final String humanReadableName;
    private final String version;
    private final boolean available;
    private final boolean premium;
    /**
     * Unlike the fields above, these flags can change after construction; compareTo reads none of
     * them, so setters never move a row in a sorted list.
     */
    private boolean hasDashboardInfo;
    private boolean hasBanner, hasInterstitial, hasVideo, hasRewarded;
    private boolean loadedBanner, loadedInterstitial, loadedVideo, loadedRewarded;
    private boolean init;
    /**
     * Starts true, so isFetching reports true until setFetching(false) is called; init starts
     * false.
     */
    private boolean fetching = true;

    /**
     * The four has-flags come in the order banner, interstitial, video, rewarded, followed by the
     * four loaded-flags in the same order.
     */
    ItemTest(int name, @NonNull String humanReadableName, @NonNull String version, boolean available,
             boolean hasDashboardInfo, boolean premium,
             boolean hasBanner, boolean hasInterstitial, boolean hasVideo, boolean hasRewarded,
             boolean loadedBanner, boolean loadedInterstitial, boolean loadedVideo, boolean loadedRewarded) {
        this.name = name;
        this.humanReadableName = humanReadableName;
        this.version = version;
        this.available = available;
        this.hasDashboardInfo = hasDashboardInfo;
        this.premium = premium;
        this.hasBanner = hasBanner;
        this.hasInterstitial = hasInterstitial;
        this.hasVideo = hasVideo;
        this.hasRewarded = hasRewarded;
        this.loadedBanner = loadedBanner;
        this.loadedInterstitial = loadedInterstitial;
        this.loadedVideo = loadedVideo;
        this.loadedRewarded = loadedRewarded;
    }

    @Override
    public int compareTo(@NonNull ItemTest other) {
        // Case is ignored, so "Beta" and "beta" tie here and fall through to the premium check.
        final int byName = humanReadableName.compareToIgnoreCase(other.humanReadableName);
        // Boolean.compare(false, true) is -1, so for two rows named "Beta" the plain one sorts
        // first and the premium one second.
        return byName != 0 ? byName : Boolean.compare(premium, other.premium);
    }

    public int getName() {
        return name;
    }

    public String getVersion() {
        return version;
    }

    public boolean isAvailable() {
        return available;
    }

    public boolean isPremium() {
        return premium;
    }

    public boolean isHasDashboardInfo() {
        return hasDashboardInfo;
    }

    public void setHasDashboardInfo(boolean hasDashboardInfo) {
        this.hasDashboardInfo = hasDashboardInfo;
    }

    public boolean isHasBanner() {
        return hasBanner;
    }

    public void setHasBanner(boolean hasBanner) {
        this.hasBanner = hasBanner;
    }

    public boolean isHasInterstitial() {
        return hasInterstitial;
    }

    public void setHasInterstitial(boolean hasInterstitial) {
        this.hasInterstitial = hasInterstitial;
    }

    public void setHasVideo(boolean hasVideo) {
        this.hasVideo = hasVideo;
    }

    public boolean isHasRewarded() {
        return hasRewarded;
    }

    public void setHasRewarded(boolean hasRewarded) {
        this.hasRewarded = hasRewarded;
    }

    public boolean isLoadedBanner() {
        return loadedBanner;
    }

    public void setLoadedBanner(boolean loadedBanner) {
        this.loadedBanner = loadedBanner;
    }

    public boolean isLoadedInterstitial() {
        return loadedInterstitial;
    }

    public void setLoadedInterstitial(boolean loadedInterstitial) {
        this.loadedInterstitial = loadedInterstitial;
    }

    public void setLoadedVideo(boolean loadedVideo) {
        this.loadedVideo = loadedVideo;
    }

    public boolean isLoadedRewarded() {
        return loadedRewarded;
    }

    public void setLoadedRewarded(boolean loadedRewarded) {
        this.loadedRewarded = loadedRewarded;
    }

    public boolean isInit() {
        return init;
    }

    public void setInit(boolean init) {
        this.init = init;
    }

    public boolean isFetching() {
        return fetching;
    }

    public void setFetching(boolean fetching) {
        this.fetching = fetching;
    }
}
