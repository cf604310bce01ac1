/*
 * Enum singleton that holds session values and posts analytics events for ad providers. The caller
 * sets the app id through init and the other values through the setters, and every send reads
 * whatever is stored at that moment. The send overloads narrow into the four-argument one. That
 * overload builds one event's parameters on a new thread and hands them to Request.postEvent.
 */
package com.garmedex.mediationlayer.analytics;

import android.content.Context;
import android.support.annotation.NonNull;
import android.util.Pair;

import com.garmedex.mediationlayer.GarmeDexMediation;
import com.garmedex.mediationlayer.mediationadapters.models.InfoWaterfall;
import com.garmedex.mediationlayer.network.Request;
import com.garmedex.mediationlayer.providers.base.Provider;
import com.garmedex.mediationlayer.utils.PreConditions;

import java.util.ArrayList;
import java.util.List;

public enum Analytics {
    INSTANCE;

    /**
     * Every string setting starts as this empty value until its setter runs.
     */
    private static final String DEFAULT_EXTRA = "";
    private String infoLoC = DEFAULT_EXTRA;
    private String appId = DEFAULT_EXTRA;
    private String panelVersion = DEFAULT_EXTRA;
    private String ctm = DEFAULT_EXTRA;
    private boolean mixed = false;
    private String waterfallId = DEFAULT_EXTRA;

    public String getAppId() {
        return appId;
    }

    private InfoWaterfall infoWaterfallId = new InfoWaterfall();
    /**
     * Sent as num_imp with each event; this enum never changes it, so callers keep the count.
     */
    public int countImp = 0;
    public boolean interRnd;
    public boolean bannerRnd;
    public boolean rewardedRnd;


    public void setCtm(String ctm) {
        this.ctm = ctm;
    }

    /**
     * Must run before any event can go out, because send checks appId first. It also prepares
     * AnalyticsUtils, which getUserId reads from.
     */
    public void init(@NonNull Context context, @NonNull String appId) {
        this.appId = appId;
        AnalyticsUtils.INSTANCE.init(context);
    }

    public void send(@NonNull final Provider provider, @NonNull final AnalyticsEvent event) {
        send(provider, event, DEFAULT_EXTRA);
    }

    /**
     * Starts a fresh parameter list holding only the provider's ecpm, read from its config as
     * text.
     */
    public void send(@NonNull final Provider provider, @NonNull final AnalyticsEvent event, @NonNull final String tag) {
        List<Pair<String, String>> customParams = new ArrayList<>();

        customParams.add(new Pair<>("ecpm", provider.getConfig().get("ecpm").toString()));

        send(provider, event, tag, customParams);
    }

    /**
     * The caller's list is appended to on the worker thread, so a list passed in twice collects
     * duplicate entries.
     */
    public void send(@NonNull final Provider provider, @NonNull final AnalyticsEvent event, @NonNull final String tag, final List<Pair<String, String>> customParams) {
        if (PreConditions.isEmptyOrNull(appId)) {
            return;
        }
        // Posting runs off the calling thread, so a caller on the UI thread never waits on the
        // network.
        new Thread(new Runnable() {
            @Override
            public void run() {

                customParams.add(new Pair<String, String>("ip", infoLoC));
                customParams.add(new Pair<String, String>("wf_timestamp", ctm));
                customParams.add(new Pair<String, String>("timestamp", String.valueOf(System.currentTimeMillis())));
                customParams.add(new Pair<String, String>("num_imp", "" + countImp));
                customParams.add(new Pair<String, String>("rnd", "" + provider.isRandom()));

                // ad_uid is added only when aUId is non-empty and not "1"; for example, "1" or ""
                // adds nothing.
                if(!"1".equals(provider.getConfig().get("aUId").toString()) && provider.getConfig().get("aUId").toString().length()>0) {
                    customParams.add(new Pair<String, String>("ad_uid", provider.getConfig().get("aUId").toString()));
                }

                // For REQUEST_AN_FAIL events, -1 is sent in place of the provider name.
                Request.postEvent(appId, provider.getType(), event.getType() == AnalyticsEvent.REQUEST_AN_FAIL.getType() ? -1 : provider.getName(), provider.isPremium(),
                        event,
                        getUserId(), GarmeDexMediation.INSTANCE.getVersionCode(), panelVersion, waterfallId, tag,infoWaterfallId.getInfoWaterfall(provider, mixed),customParams);
            }
        }).start();
    }



    @NonNull
    public String getUserId() {
        return AnalyticsUtils.INSTANCE.getUserId();
    }

    public void setPanelVersion(@NonNull String panelVersion) {
        this.panelVersion = panelVersion;
    }

    /**
     * Read on each send to choose which waterfall info getInfoWaterfall returns.
     */
    public void setMixed(@NonNull boolean mixed) {
        this.mixed = mixed;
    }

    public void setWaterfallId(@NonNull String waterfallId) {
        this.waterfallId = waterfallId;
    }

    public void setInfoWaterfallId(@NonNull InfoWaterfall infoWaterfallId) {
        this.infoWaterfallId = infoWaterfallId;
    }

    public void setInfoLoC(@NonNull String loc) {
        this.infoLoC = loc;
    }


}
