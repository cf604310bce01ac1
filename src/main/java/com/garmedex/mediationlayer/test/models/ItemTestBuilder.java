/*
 * Collects a row's fields through chained setters, each returning this, and turns them into an
 * ItemTest in createItemTest. The builder keeps its values after building, so it can be reused.
 * Later setter calls change only the rows built after them, since every field is a primitive or an
 * immutable String.
 */
package com.garmedex.mediationlayer.test.models;

import android.support.annotation.NonNull;

/**
 * Builds an ItemTest; unset flags are false and unset names empty.
 */
public final class ItemTestBuilder {
    /**
     * The network code is passed through unchanged; it is 0 when setName is never called.
     */
    private int name;
    private String humanReadableName = "";
    /**
     * Empty by default, like humanReadableName, so createItemTest never passes null unless a
     * setter was handed null.
     */
    private String version = "";
    private boolean available;
    private boolean hasDashboardInfo;
    private boolean premium;
    private boolean hasBanner, hasInterstitial, hasVideo, hasRewarded;
    private boolean loadedBanner, loadedInterstitial, loadedVideo, loadedRewarded;

    public ItemTestBuilder setName(int name) {
        this.name = name;
        return this;
    }

    public ItemTestBuilder setHumanReadableName(@NonNull String humanReadableName) {
        this.humanReadableName = humanReadableName;
        return this;
    }

    public ItemTestBuilder setVersion(@NonNull String version) {
        this.version = version;
        return this;
    }

    public ItemTestBuilder setAvailable(boolean available) {
        this.available = available;
        return this;
    }

    public ItemTestBuilder setHasDashboardInfo(boolean hasDashboardInfo) {
        this.hasDashboardInfo = hasDashboardInfo;
        return this;
    }

    public ItemTestBuilder setPremium(boolean premium) {
        this.premium = premium;
        return this;
    }

    public ItemTestBuilder setHasBanner(boolean hasBanner) {
        this.hasBanner = hasBanner;
        return this;
    }

    public ItemTestBuilder setHasInterstitial(boolean hasInterstitial) {
        this.hasInterstitial = hasInterstitial;
        return this;
    }

    public ItemTestBuilder setHasVideo(boolean hasVideo) {
        this.hasVideo = hasVideo;
        return this;
    }

    public ItemTestBuilder setHasRewarded(boolean hasRewarded) {
        this.hasRewarded = hasRewarded;
        return this;
    }

    public ItemTestBuilder setLoadedBanner(boolean loadedBanner) {
        this.loadedBanner = loadedBanner;
        return this;
    }

    public ItemTestBuilder setLoadedInterstitial(boolean loadedInterstitial) {
        this.loadedInterstitial = loadedInterstitial;
        return this;
    }

    public ItemTestBuilder setLoadedVideo(boolean loadedVideo) {
        this.loadedVideo = loadedVideo;
        return this;
    }

    public ItemTestBuilder setLoadedRewarded(boolean loadedRewarded) {
        this.loadedRewarded = loadedRewarded;
        return this;
    }

    /**
     * Each call makes a new row from the current values. The row's init starts false and fetching
     * starts true, since the builder has no setters for them.
     */
    @NonNull
    public ItemTest createItemTest() {
        return new ItemTest(name, humanReadableName, version, available, hasDashboardInfo, premium,
                hasBanner, hasInterstitial, hasVideo, hasRewarded,
                loadedBanner, loadedInterstitial, loadedVideo, loadedRewarded);
    }
}
