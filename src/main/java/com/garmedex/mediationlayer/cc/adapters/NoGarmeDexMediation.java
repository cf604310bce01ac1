/*
 * Singleton helper used by the adapters: it builds the AdConfig for an ad request from Config
 * values and device state, and it picks the subset of those parameters that analytics events
 * carry. getAdConfig reads the app hash, campaign hash and ecpm from the Config and adds the
 * WebView user agent, the analytics user id and the current screen orientation.
 * createCustomAnalyticsParams expects the AdConfig that getAdConfig returned.
 */
package com.garmedex.mediationlayer.cc.adapters;

import android.content.Context;
import android.content.res.Configuration;
import android.os.Build;
import android.support.annotation.NonNull;
import android.util.Pair;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.garmedex.mediationlayer.MediationType;
import com.garmedex.mediationlayer.analytics.Analytics;
import com.garmedex.mediationlayer.cc.AdConfig;
import com.garmedex.mediationlayer.mediationadapters.interfaces.DependencyInterface;
import com.garmedex.mediationlayer.mediationadapters.interfaces.VersionInterface;
import com.garmedex.mediationlayer.mediationadapters.models.Config;

import java.lang.reflect.Constructor;
import java.util.ArrayList;
import java.util.List;

public enum NoGarmeDexMediation implements VersionInterface, DependencyInterface {

    INSTANCE;

    /**
     * Names used both to read values out of Config and as parameter names in the built AdConfig;
     * KEY_ID is read from Config but sent as "hashapp".
     */
    static final String KEY_ID = "hash";
    static final String KEY_HASH = "hashcmpg";
    static final String KEY_ECPM = "ecpm";
    static final String KEY_FILTER_UA = "filtroUA";
    static final String KEY_USERID = "idfa";
    static final String KEY_SSP_ID = "spp_id";
    static final String KEY_ORIENTATION = "orientation";
    static final String KEY_BUNDLE = "bundle";
    static final int NETWORK_CROSS = 1010;
    public static final int NETWORK_CUSTOM = 1011;
    static final int NETWORK_GENERAL = 1001;

    @Override
    public boolean hasDependencies() {
        return true;
    }

    @Override
    @NonNull
    public String getVersion(@NonNull Context context) {
        // hasDependencies always returns true, so the version string is always what comes back.
        return (hasDependencies()) ? "2.8.2" : "Unresolved dependencies";
    }

    @NonNull
    public AdConfig getAdConfig(
            @NonNull Context context, @NonNull Config config,
            int mobusiNetwork, @NonNull MediationType mediationType,
            @NonNull float floor) {
        AdConfig adConfig = null;
        // Any other network id skips the builder and leaves adConfig null.
        if (mobusiNetwork == NETWORK_CUSTOM) {

            String hash = String.valueOf(config.get(KEY_ID));
            String hashcmpg = String.valueOf(config.get(KEY_HASH));
            String ecpm = String.valueOf(config.get(KEY_ECPM));

            adConfig = new AdConfig.Builder(context, mediationType)
                    .add("hashapp", hash)
                    .add("idnetwork", String.valueOf(mobusiNetwork))
                    .add(KEY_HASH, hashcmpg)
                    .add(KEY_FILTER_UA, getDefaultUserAgent(context))
                    .add(KEY_ECPM, (ecpm.equals("1")) ? "" : ecpm)
                    .add(KEY_USERID, Analytics.INSTANCE.getUserId())
                    .add(KEY_ORIENTATION, (context.getApplicationContext().getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) ? "portrait" : "landscape")
                    .build();
        }

        return adConfig;
    }

    @NonNull
    public List<Pair<String, String>> createCustomAnalyticsParams(
            AdConfig adConfig,
            Config config) {
        List<Pair<String, String>> list = new ArrayList<>();

        // Only pairs keyed hashcmpg are copied from the ad config, in their order; other request
        // parameters stay out of analytics.
        for (Pair<String, String> pair : adConfig.get()) {
            if (pair.first.equals(KEY_HASH)) {
                list.add(pair);
            }
        }
        // The ecpm entry comes from Config's "ef_value", not from the ad config, and calling
        // toString on it requires that entry to be present.
        list.add(new Pair<>(KEY_ECPM, config.get("ef_value").toString()));

        return list;
    }

    public String getDefaultUserAgent(@NonNull Context context) {
        String result = "";
        // From API 17 the static WebSettings.getDefaultUserAgent gives the agent without creating
        // a WebView.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            result = WebSettings.getDefaultUserAgent(context);
        } else {
            try {
                // Older releases have no public call, so the hidden (Context, WebView) constructor
                // is opened by reflection and invoked with a null WebView; accessibility is reset
                // in finally.
                Constructor<WebSettings> constructor = WebSettings.class.getDeclaredConstructor(Context.class, WebView.class);
                constructor.setAccessible(true);
                try {
                    WebSettings settings = constructor.newInstance(context, null);
                    result = settings.getUserAgentString();
                } finally {
                    constructor.setAccessible(false);
                }
            } catch (Exception e) {
                // If the reflective path throws, a real WebView is created just to read its user
                // agent.
                result = new WebView(context).getSettings().getUserAgentString();
            }
        }
        return result;
    }

}
