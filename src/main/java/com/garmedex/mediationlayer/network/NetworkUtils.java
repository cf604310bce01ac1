/*
 * Turns the mediation service's JSON response into a Mediations object and spreads the rest over
 * shared singletons: analytics identifiers, the GDPR flag, placements, and the decrypted
 * configuration that Network uses to sign analytics posts. The raw response is also cached in
 * SharedPreferences, so loadFromStorage can later feed the same text back through parseResponse
 * without a request. The per-format converters read their part tolerantly and fall back to empty
 * lists or default objects instead of failing the whole parse.
 */
package com.garmedex.mediationlayer.network;

import android.app.Activity;
import android.content.SharedPreferences;
import android.support.annotation.NonNull;

import com.garmedex.mediationlayer.GarmeDexMediation;
import com.garmedex.mediationlayer.analytics.Analytics;
import com.garmedex.mediationlayer.mediationadapters.base.MediationAdapter;
import com.garmedex.mediationlayer.mediationadapters.models.Config;
import com.garmedex.mediationlayer.mediationadapters.models.InfoWaterfall;
import com.garmedex.mediationlayer.mediationadapters.models.Mediations;
import com.garmedex.mediationlayer.mediationadapters.models.Rnd;
import com.garmedex.mediationlayer.placements.PlacementManager;
import com.garmedex.mediationlayer.utils.AesCipher;
import com.garmedex.mediationlayer.utils.Logger;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONObject;

final class NetworkUtils {
    /**
     * Marks an entry whose name was never read; such entries are dropped.
     */
    private static final int UNDEFINED = -1;

    private NetworkUtils() {

    }


    @NonNull
    static Mediations parseResponse(@NonNull String response, @NonNull Activity activity) throws IOException {
        Mediations mediations;
        JSONObject object;

        try {
            object = new JSONObject(response);

            final String status = object.getString("status");

            if (status.equalsIgnoreCase("ok")) {
                Analytics.INSTANCE.setPanelVersion(object.getString("panel_v"));
                Analytics.INSTANCE.setWaterfallId(object.getString("waterfall_uid"));
                Analytics.INSTANCE.setMixed(object.getBoolean("mixed"));
                Analytics.INSTANCE.setCtm(object.getString("wf_timestamp"));
                // info_waterfall is optional: optJSONObject yields null when it is absent, and the
                // converter then returns a default InfoWaterfall.
                Analytics.INSTANCE.setInfoWaterfallId(convertJSONArrayToInfoWaterfall(object.optJSONObject("info_waterfall")));
                GarmeDexMediation.INSTANCE.setGdprApply(object.getBoolean("gdpr_apply"));
                PlacementManager.INSTANCE.setUpPlacements(object.getJSONArray("placements"));

                //decrypt zone
                String str = object.getString("waterfall_uid") + Analytics.INSTANCE.getAppId();
                String loc = AesCipher.decrypt(str, object.getString("zon_uid"));

                // Stored for Network.doPostAWS. The next line only checks that loc parses as JSON,
                // and it throws into the catch if it does not.
                Network.setDataString(loc);
                new JSONObject(loc);
                Analytics.INSTANCE.setInfoLoC((new JSONObject(loc)).getString("MediationsRequestIp"));

                final Rnd rnd = convertJSONArrayToRnd(object.getJSONObject("rnd_perc"));
                final JSONObject data = object.getJSONObject("data");

                // Caches the whole raw response. A later getMediationsStored replays it, including
                // the same decryption and side effects.
                if (activity != null) {
                    storeInfo(response, activity);
                }
                // Any positive wf_mode turns waterfall mode on; a missing value counts as 0, which
                // leaves it off.
                boolean waterfalls = object.optInt("wf_mode", 0) > 0;

                // mixed is always true here. The interstitial list is read from the inter-video
                // key, the plain video list is always empty, and loops falls back to
                // DEFAULT_SHOW_LAPS.
                mediations = new Mediations(true,
                        rnd,
                        convertJSONArrayToMediationConfigList(data, "banner"),
                        convertJSONArrayToMediationConfigList(data, "inter-video"),
                        new ArrayList<>(),
                        convertJSONArrayToMediationConfigList(data, "rewardedVideo"),
                        object.getBoolean("direct_mode"),
                        object.optInt("loops", MediationAdapter.DEFAULT_SHOW_LAPS),
                        waterfalls
                );

            } else {
                Logger.INSTANCE.d("Error: ", object.optString("message"));
                mediations = new Mediations();
            }

        } catch (Exception e) {
            Logger.INSTANCE.d("Service unavailable");

            throw new IOException(e);
        }

        return mediations;
    }

    @NonNull
    static float parseResponseSSP(@NonNull String response) throws IOException {
        float price = 0.0f;

        return price;
    }

    @NonNull
    private static List<Config> convertJSONArrayToMediationConfigList(@NonNull final JSONObject data, @NonNull final String type) {
        final List<Config> list = new ArrayList<>();

        try {
            final JSONArray jsonArray = data.getJSONArray(type);

            for (int i = 0; i < jsonArray.length(); i++) {
                final JSONObject object = jsonArray.getJSONObject(i);
                final Iterator<String> iterator = object.keys();
                final HashMap<String, Object> config = new HashMap<>();
                int name = UNDEFINED;

                while (iterator.hasNext()) {
                    String key = iterator.next();
                    String value = object.getString(key);

                    if ("name".equals(key)) {
                        name = Integer.parseInt(value);
                    } else {
                        config.put(key, value);
                    }
                }

                if (name != UNDEFINED) {
                    list.add(new Config(name, config));
                }
            }

        } catch (Exception ignored) {
        }

        return list;
    }

    @NonNull
    private static Rnd convertJSONArrayToRnd(@NonNull final JSONObject rnd) {
        Rnd rndReturn;

        try {
            int banner = rnd.getInt("banner");
            int interstitials = rnd.getInt("interstitial");
            int videos = rnd.getInt("video");
            int rewardedVideos = rnd.getInt("rewardedVideo");
            int interVideos = rnd.getInt("inter-video");


            rndReturn = new Rnd(banner, interstitials, videos, rewardedVideos, interVideos);
        } catch (Exception ex) {
            rndReturn = new Rnd();
        }

        return rndReturn;
    }

    @NonNull
    private static InfoWaterfall convertJSONArrayToInfoWaterfall(@NonNull final JSONObject infowf) {
        InfoWaterfall infoReturn;

        try {
            String banner = infowf.getString("banner");
            String interstitials = infowf.getString("interstitial");
            String videos = infowf.getString("video");
            String rewardedVideos = infowf.getString("rewardedVideo");
            String interVideos = infowf.getString("inter-video");


            infoReturn = new InfoWaterfall(banner, interstitials, videos, rewardedVideos, interVideos);
        } catch (Exception ex) {
            infoReturn = new InfoWaterfall();
        }

        return infoReturn;
    }

    /**
     * Replaces the cached set with a one-element set holding this response, so only the latest
     * response is kept. Mode 0 is Context.MODE_PRIVATE, and commit writes synchronously on the
     * calling thread.
     */
    private static boolean storeInfo(@NonNull String jsonObject, @NonNull Activity activity){
        SharedPreferences mPrefs = activity.getSharedPreferences("info_cache", 0);

        SharedPreferences.Editor editor = mPrefs.edit();
        Set<String> infos = new HashSet<>();
        infos.add(jsonObject);
        editor.putStringSet("info_cache", infos);
        editor.commit();
        return false;
    }

    /**
     * Returns the single cached response, which is the first element the set iterator yields, or
     * an empty string when nothing has been cached.
     */
    public static String loadFromStorage(@NonNull Activity activity){
        SharedPreferences mPrefs = activity.getSharedPreferences("info_cache", 0);
        Set<String> gettedInfo = mPrefs.getStringSet("info_cache", null);

        if (gettedInfo != null) {
            for (String info : gettedInfo){
                return info;
            }
        }

        return "";
    }
}
