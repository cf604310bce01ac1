/*
 * Public entry point for the mediation backend: it fetches and parses the mediation setup, replays
 * the cached setup, and sends events, error reports and ad placements. The endpoints derive from
 * one base URL plus a separate analytics URL, and system properties can override both. The setup
 * fetch returns an encrypted body, which is decrypted and handed to NetworkUtils.parseResponse.
 * That parse also stores the configuration doPostAWS relies on, so postEvent depends on an earlier
 * successful parse. Every post swallows its IOException, so callers do not learn of delivery
 * failures.
 */
package com.garmedex.mediationlayer.network;

import android.app.Activity;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.Base64;
import android.util.Pair;

import com.garmedex.mediationlayer.GarmeDexMediation;
import com.garmedex.mediationlayer.MediationType;
import com.garmedex.mediationlayer.analytics.AnalyticsEvent;
import com.garmedex.mediationlayer.mediationadapters.models.Mediations;
import com.garmedex.mediationlayer.utils.AesCipher;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public final class Request {
    /**
     * Serves as the plain Authorization value for the error and placement posts, and as the
     * AesCipher argument for the setup request and its response.
     */
    private static final String AUTH = "YOUR_AUTH_TOKEN";
    // Settings (system properties) point these at another backend, such as the stub in stubs/backend.
    private static final String URL_BASE = System.getProperty("garmedex.backend.url", "https://prod.adbackend.example/api");
    private static final String URL_SERVICE = URL_BASE + "/cmediation";
    private static final String URL_ANALYTICS = URL_BASE + "/app-event";
    private static final String URL_PLACEMENTS = URL_BASE + "/app-ad-placements";
    private static final String URL_ERROR = URL_BASE + "/waterfall-error-event";
    private static final String URL_ANALYTICS_AWS = System.getProperty("garmedex.analytics.url", "https://firehose.eu-west-1.amazonaws.com/");

    private Request() {

    }

    @NonNull
    public static Mediations getMediations(@NonNull final String appId, @NonNull final String sdkVersion, @NonNull final String mock, @NonNull Activity activity) throws IOException {
        final List<Pair<String, String>> headers = new ArrayList<>();
        final String auth = Base64.encodeToString(AesCipher.encrypt(appId, AUTH).getBytes("UTF-8"), Base64.NO_WRAP);

        headers.add(new Pair<>("Authorization", "mazinga " + auth));
        headers.add(new Pair<>("SDK-version", GarmeDexMediation.INSTANCE.getVersionCode()));

        String response = mock.isEmpty() ? AesCipher.decrypt(AUTH, Network.doGetRequest(URL_SERVICE, appId, headers)) : mock;

        return NetworkUtils.parseResponse(response, activity);
    }

    @NonNull
    public static Mediations getMediationsStored(@NonNull Activity activity) throws IOException {
        return NetworkUtils.parseResponse(Network.getStoredInfo(activity), activity);
    }

    public static void postEvent(@NonNull final String appId, @NonNull final MediationType mediationType, final int provider, final boolean premium, @NonNull final AnalyticsEvent event, @Nullable final String user,
                                 @Nullable final String sdkVersion, @Nullable final String panelVersion, @Nullable final String waterfallId, @Nullable final String tag, @Nullable final String infoWaterfallId,  @NonNull final List<Pair<String, String>> extraParams) {
        final List<Pair<String, String>> params = new ArrayList<>();

        params.add(new Pair<>("so", "ANDROID"));
        params.add(new Pair<>("appHash", appId));
        params.add(new Pair<>("sdk_version", sdkVersion));
        params.add(new Pair<>("waterfall_uid", waterfallId));
        params.add(new Pair<>("panel_v", panelVersion));
        // The format is sent as its backend code from convertMediationTypeToBackendType;
        // REWARDED_VIDEO, for example, becomes 4.
        params.add(new Pair<>("type", convertMediationTypeToBackendType(mediationType)));
        params.add(new Pair<>("provider", String.valueOf(provider)));
        params.add(new Pair<>("event", String.valueOf(event.getType())));
        params.add(new Pair<>("user", user));
        params.add(new Pair<>("type_premium", String.valueOf(premium)));
        params.add(new Pair<>("tag", tag));
        params.add(new Pair<>("info_waterfall", infoWaterfallId));

        params.addAll(extraParams);

        //AWS
        try {
            Network.doPostAWS(URL_ANALYTICS_AWS , params);
        } catch (IOException e) {
        }
    }

    /**
     * Reports to URL_ERROR/appId with AUTH as the plain Authorization header. osVersion gets an
     * AND- prefix, so 9 becomes AND-9. Failures are ignored.
     */
    public static void postError(@NonNull final String appId, @Nullable final String sdkVersion, @Nullable final String osVersion) {
        final List<Pair<String, String>> headers = new ArrayList<>();

        headers.add(new Pair<>("Authorization", AUTH));

        final List<Pair<String, String>> params = new ArrayList<>();

        params.add(new Pair<>("so", "ANDROID"));
        params.add(new Pair<>("SDK-version", sdkVersion));
        params.add(new Pair<>("OS-version", "AND-" + osVersion));

        try {
            Network.doPostRequest(URL_ERROR, appId, headers, params);
        } catch (IOException e) {
        }
    }

    /**
     * Sends the placements JSON as a single ad_placements param. The body builder runs it through
     * Uri.encode, so its braces and quotes arrive percent-encoded. Failures are ignored.
     */
    public static void postPlacements(@NonNull final String appId, @NonNull final String json, @Nullable final String sdkVersion) {
        final List<Pair<String, String>> headers = new ArrayList<>();

        headers.add(new Pair<>("Authorization", AUTH));

        final List<Pair<String, String>> params = new ArrayList<>();

        params.add(new Pair<>("so", "ANDROID"));
        params.add(new Pair<>("SDK-version", sdkVersion));
        params.add(new Pair<>("ad_placements", json));

        try {
            Network.doPostRequest(URL_PLACEMENTS, appId, headers, params);
        } catch (IOException e) {
        }
    }

    @NonNull
    public static String convertMediationTypeToBackendType(@NonNull final MediationType mediationType) {
        String backendType;

        switch (mediationType) {
            case BANNER:
                backendType = "1";

                break;
            case INTERSTITIAL:
                backendType = "2";

                break;
            case VIDEO:
                backendType = "3";

                break;
            case REWARDED_VIDEO:
                backendType = "4";

                break;
            default:
                backendType = String.valueOf(MediationType.UNKNOWN);

                break;
        }

        return backendType;
    }
}
