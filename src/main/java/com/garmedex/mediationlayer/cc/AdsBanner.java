/*
 * Banner view that fetches a banner ad and places it inside itself. load checks the config on the
 * calling thread, then fetches the ad on a worker thread through Network.getAds. When the ad is
 * loaded, show swaps in a new banner view on the UI thread, reports the show and sends pixels.
 * Every fetch that finishes, loaded or not, reports onLoad to the listener.
 */
package com.garmedex.mediationlayer.cc;

import android.app.Activity;
import android.content.Context;
import android.support.annotation.AttrRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import com.garmedex.mediationlayer.MediationType;

import java.io.IOException;

public final class AdsBanner extends FrameLayout implements MobusiAds {
    private View banner;
    /**
     * Built without a Context, so it has no user-agent entry; setAdConfig or load(config) replaces
     * it.
     */
    private AdConfig config = AdConfig.createBanner();
    private AdInfo adInfo = new AdInfo.Builder().build();
    private AdsListener listener;

    /**
     * init runs here, before any listener can be set, so the first banner view gets a null
     * listener.
     */
    public AdsBanner(@NonNull Context context, @Nullable AttributeSet attrs, @AttrRes int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    public AdsBanner(@NonNull Context context) {
        this(context, null);
    }

    public AdsBanner(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Builds the banner view for the current ad.
     */
    private void init() {
        banner = BannerFactory.getBanner(getContext(), adInfo, listener);
    }

    @Override
    public void setAdConfig(@NonNull AdConfig config) {
        this.config = config;
    }

    @Override
    public void load() {
        // Reuses the last config that was stored.
        load(config);
    }

    @Override
    public void load(@NonNull final AdConfig config) {
        // A config that fails the banner check is ignored, and no onLoad is reported.
        if (PreConditions.checkAdConfig(config, MediationType.BANNER)) {
            this.config = config;
            new Thread(new Runnable() {
                @Override
                public void run() {
                    try {
                        // adInfo is written on this worker thread and read later on the UI thread
                        // in show.
                        adInfo = Network.getAds(config);
                        if (adInfo.isLoaded()) {
                            // show only posts work to the UI thread, so the onLoad below may reach
                            // the listener before onShow.
                            show();
                        }
                    } catch (IllegalArgumentException | IOException ignored) {
                        // A failed load leaves no ad loaded, whatever an earlier load gave.
                        adInfo = new AdInfo.Builder().build();
                    }
                    AdsLogger.INSTANCE.d("Load:", config.getType(), adInfo.isLoaded());
                    // Reported from the worker thread, with false after a failed fetch.
                    DelegateManager.INSTANCE.notifyOnLoad(listener, config.getType(), adInfo.isLoaded());
                }
            }).start();
        }
    }

    private void show() {
        // The view's context must be an Activity for this cast.
        if (PreConditions.checkActivity((Activity) getContext())) {
            ((Activity) getContext()).runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    try {
                        // The old banner is removed first so the layout keeps a single banner
                        // child.
                        removeView(banner);
                        banner = BannerFactory.getBanner(getContext(), adInfo, listener);
                        addView(banner);
                        banner.setVisibility(VISIBLE);
                        AdsLogger.INSTANCE.d("Show:", adInfo.getType());
                        DelegateManager.INSTANCE.notifyOnShow(listener, adInfo.getType());

                        new Thread(new Runnable() {
                            @Override
                            public void run() {
                                Utils.sendPixels(adInfo);
                            }
                        }).start();
                    } catch (Exception ignored) {
                    }
                }
            });
        }
    }

    @Override
    public boolean isLoaded() {
        // Reflects the most recent load, including a failed one.
        return adInfo.isLoaded();
    }

    @Override
    public void setListener(@NonNull AdsListener listener) {
        this.listener = listener;
    }
}
