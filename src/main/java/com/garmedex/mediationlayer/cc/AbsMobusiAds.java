/*
 * Keeps the config, the loaded-ad state and the listener that the full-screen subclasses share.
 * setAdConfig has to come before the no-arg load, which only passes the stored config on to the
 * abstract load(AdConfig).
 */
package com.garmedex.mediationlayer.cc;

import android.app.Activity;
import android.support.annotation.NonNull;

/**
 * Base of the full-screen CustomAds: the config to load by, the loaded ad and the listener.
 * Subclasses load on a background thread and show in their activity.
 */
public abstract class AbsMobusiAds implements MobusiAds {
    protected AdConfig config;
    /**
     * Starts as a freshly built AdInfo, so isLoaded never dereferences null before the first load
     * replaces it.
     */
    protected AdInfo adInfo = new AdInfo.Builder().build();
    protected AdsListener listener;

    @Override
    public void load() {
        // Passes on whatever setAdConfig stored, which is null if it was never called.
        load(config);
    }

    @Override
    public void setAdConfig(@NonNull AdConfig config) {
        this.config = config;
    }

    @Override
    public void setListener(@NonNull AdsListener listener) {
        this.listener = listener;
    }

    @Override
    public boolean isLoaded() {
        return adInfo.isLoaded();
    }

    public abstract boolean show(@NonNull Activity activity);
}
