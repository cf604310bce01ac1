/*
 * Wraps one AdsVideo as a video provider: init builds an AdConfig from NoGarmeDexMediation for the
 * subclass's network id, creates the AdsVideo, wires its callbacks and starts loading. Load
 * results go back to the mediation listener and, while one is attached, to logging and analytics.
 * Show and click callbacks feed DelegateManager and analytics, and close starts a reload. show
 * only works after a completed load, and the extra it stores is what later show and click events
 * report.
 */
package com.garmedex.mediationlayer.cc.adapters;

import android.app.Activity;
import android.support.annotation.NonNull;

import com.garmedex.mediationlayer.MediationType;
import com.garmedex.mediationlayer.analytics.Analytics;
import com.garmedex.mediationlayer.analytics.AnalyticsEvent;
import com.garmedex.mediationlayer.cc.AdConfig;
import com.garmedex.mediationlayer.cc.AdsListener;
import com.garmedex.mediationlayer.cc.AdsVideo;
import com.garmedex.mediationlayer.delegates.base.DelegateManager;
import com.garmedex.mediationlayer.mediationadapters.interfaces.GeneralInterface;
import com.garmedex.mediationlayer.mediationadapters.interfaces.MediationAdapterLoadListener;
import com.garmedex.mediationlayer.providers.VideoProvider;
import com.garmedex.mediationlayer.utils.Logger;

/**
 * Video provider that loads and shows through one AdsVideo built from NoGarmeDexMediation's ad
 * config; subclasses supply the network id.
 */
abstract class GarmeDexVideoMediation extends VideoProvider implements GeneralInterface {

    /**
     * Null until the first init and replaced by a fresh instance on every init, including retry.
     */
    private AdsVideo adsVideo;

    /**
     * Network id handed to getAdConfig, which fills in a config only for
     * NoGarmeDexMediation.NETWORK_CUSTOM.
     */
    abstract protected int getMobusiNetwork();

    @Override
    public void init(@NonNull final Activity activity, @NonNull final MediationAdapterLoadListener listener) {

        setMediationListener(listener);

        // Built once per init and captured by the callbacks below, so every analytics event from
        // this AdsVideo reuses its hashcmpg parameter.
        final AdConfig adConfig = NoGarmeDexMediation.INSTANCE.getAdConfig(activity, getConfig(), getMobusiNetwork(), MediationType.VIDEO, getFloor());

        adsVideo = new AdsVideo();
        adsVideo.setListener(new AdsListener() {
            @Override
            public void onLoad(@NonNull MediationType type, boolean load) {

                notifyMediationLoad(load);

                // check if listener is ready to send events
                if (hasMediationListener()) {

                    Logger.INSTANCE.d("Load:", getType(), getHumanReadableName(), isPremium() ? " premium" : "", load);

                    Analytics.INSTANCE.send(getMediation(),
                            (load) ? AnalyticsEvent.REQUEST_SUCCESSFUL : AnalyticsEvent.REQUEST_FAILED,
                            getExtra(),
                            NoGarmeDexMediation.INSTANCE.createCustomAnalyticsParams(adConfig, getConfig()));
                }

                // The listener is detached after each load result, so a later result, such as one
                // from the reload in onClose, is logged and sent only while hasMediationListener
                // reports a listener again.
                removeMediationListener();

            }

            @Override
            public void onShow(@NonNull MediationType type) {

                DelegateManager.INSTANCE.notifyOnShow(getType(), getHumanReadableName(), isPremium(), getExtra());

                Analytics.INSTANCE.send(getMediation(),
                        AnalyticsEvent.SHOW,
                        getExtra(),
                        NoGarmeDexMediation.INSTANCE.createCustomAnalyticsParams(adConfig, getConfig()));
            }

            @Override
            public void onClick(@NonNull MediationType type) {

                DelegateManager.INSTANCE.notifyOnClick(getType(), getHumanReadableName(), isPremium(), getExtra());

                Analytics.INSTANCE.send(getMediation(),
                        AnalyticsEvent.CLICK,
                        getExtra(),
                        NoGarmeDexMediation.INSTANCE.createCustomAnalyticsParams(adConfig, getConfig()));
            }

            @Override
            public void onClose(@NonNull MediationType type) {
                // Starts loading the next video as soon as one closes, without a new config or
                // listener, so isLoaded can become true again without another init.
                adsVideo.load();
            }
        });
        adsVideo.load(adConfig);
    }

    @Override
    public void retry(@NonNull Activity activity, @NonNull MediationAdapterLoadListener listener) {
        init(activity, listener);
    }

    @Override
    public boolean hasDependencies() {
        return NoGarmeDexMediation.INSTANCE.hasDependencies();
    }

    @Override
    public boolean isLoaded() {
        // False before init, since adsVideo is still null then.
        return adsVideo != null && adsVideo.isLoaded();
    }

    @Override
    public boolean show(@NonNull Activity activity, @NonNull String extra) {

        // Stored before the loaded check so onShow and onClick analytics carry this placement's
        // extra, even when nothing ends up shown.
        setExtra(extra);

        boolean success = false;
        if (isLoaded()) {
            adsVideo.show(activity);
            success = true;
        }

        // True only when an ad was loaded and handed to adsVideo.show; the outcome of that call is
        // not checked.
        return success;
    }
}
