/*
 * Feeds NetworkUtils.parseResponse a plain-text response built in memory, in which only zon_uid is
 * encrypted with AesCipher. It then checks the returned Mediations and the state the parse leaves
 * behind: the GDPR flag in the GarmeDexMediation singleton, the placements in PlacementManager,
 * and the cached text that loadFromStorage and Request.getMediationsStored read back. The zone key
 * is the waterfall_uid followed by the app id passed to Analytics.init in setUp, so setUp runs
 * before every parse. The second test expects a checked IOException for a zone encrypted with
 * another key, for text that is not cipher output and for an empty cache, while an error status
 * gives empty Mediations and caches nothing.
 */
package com.garmedex.mediationlayer.network;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.app.Activity;

import com.garmedex.mediationlayer.GarmeDexMediation;
import com.garmedex.mediationlayer.MediationType;
import com.garmedex.mediationlayer.analytics.Analytics;
import com.garmedex.mediationlayer.mediationadapters.models.Config;
import com.garmedex.mediationlayer.mediationadapters.models.Mediations;
import com.garmedex.mediationlayer.placements.PlacementManager;
import com.garmedex.mediationlayer.utils.AesCipher;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.IOException;

/**
 * NetworkUtils.parseResponse on a backend response made here, with the protocol's AesCipher.
 */
@RunWith(RobolectricTestRunner.class)
public class NetworkUtilsTest {
    private Activity activity;

    @Before
    public void setUp() {
        // Robolectric gives each test a fresh application, so storage starts empty; the
        // empty-cache checks in the second test depend on that.
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        // The app id app-7 is the second half of the zone key that the first test expects to
        // decrypt.
        Analytics.INSTANCE.init(activity, "app-7");
    }

    /**
     * Only zoneKey varies, so a wrong key changes nothing but the encrypted zon_uid. The banner
     * list holds one named and one unnamed entry, and no plain video list is sent.
     */
    private static JSONObject response(String zoneKey) throws Exception {
        final JSONObject zone = new JSONObject().put("MediationsRequestIp", "10.1.2.3")
                .put("credentials", new JSONObject().put("key", "k").put("secret", "s"))
                .put("DeliveryStreamName", "stream").put("version", "20150804").put("region", "eu-west-1");
        return new JSONObject()
                .put("status", "ok").put("panel_v", "3").put("waterfall_uid", "wf-9").put("mixed", false)
                .put("wf_timestamp", "1700000000").put("gdpr_apply", true).put("direct_mode", true)
                .put("loops", 3).put("wf_mode", 1)
                .put("zon_uid", AesCipher.encrypt(zone.toString(), zoneKey))
                .put("rnd_perc", new JSONObject().put("banner", 10).put("interstitial", 20).put("video", 30)
                        .put("rewardedVideo", 40).put("inter-video", 50))
                .put("placements", new JSONArray().put(new JSONObject().put("name", "shop").put("type", "banner").put("active", false)))
                .put("data", new JSONObject()
                        .put("banner", new JSONArray()
                                .put(new JSONObject().put("name", "1002").put("id", "unit-b"))
                                .put(new JSONObject().put("id", "unnamed")))
                        .put("inter-video", new JSONArray().put(new JSONObject().put("name", "1003").put("id", "zone-i")))
                        .put("rewardedVideo", new JSONArray().put(new JSONObject().put("name", "1002").put("id", "unit-r"))));
    }

    @Test
    public void parseResponseReadsTheWaterfallAndCachesIt() throws Exception {
        // wf-9, the waterfall_uid, followed by app-7, the id from setUp, gives the key that must
        // decrypt the zone.
        final String text = response("wf-9app-7").toString();

        final Mediations mediations = NetworkUtils.parseResponse(text, activity);

        // Mixed whatever the field says: interstitials come from inter-video and videos are empty.
        assertTrue(mediations.isMixed());
        assertTrue(mediations.isDirectMode());
        assertTrue(mediations.getWaterFalls());
        assertEquals(3, mediations.getLoops());
        // rnd_perc values are read by key: inter-video 50 comes back from getInterVideoRnd and
        // rewardedVideo 40 from getRewardedRnd.
        assertEquals(50, mediations.getRnd().getInterVideoRnd());
        assertEquals(40, mediations.getRnd().getRewardedRnd());
        // An entry without a name is dropped; other values are kept as text.
        assertEquals(1, mediations.getMediationBanners().size());
        final Config banner = mediations.getMediationBanners().get(0);
        // The name is sent as the string "1002" and is expected back as the int 1002.
        assertEquals(1002, banner.getName());
        assertEquals("unit-b", banner.get("id"));
        assertEquals(1003, mediations.getMediationInterstitials().get(0).getName());
        assertTrue(mediations.getMediationVideos().isEmpty());
        assertEquals("unit-r", mediations.getMediationRewardedVideos().get(0).get("id"));

        // gdpr_apply is read back from the GarmeDexMediation singleton, which keeps it beyond this
        // parse.
        assertTrue(GarmeDexMediation.INSTANCE.isGdprApply());
        assertFalse(PlacementManager.INSTANCE.isPlacementActive(MediationType.BANNER, "shop"));
        // The cache holds the exact response text, so Request.getMediationsStored can parse it
        // again, as the next check expects.
        assertEquals(text, NetworkUtils.loadFromStorage(activity));
        assertEquals(1002, Request.getMediationsStored(activity).getMediationRewardedVideos().get(0).getName());
    }

    @Test
    public void badResponsesFailCheckedOrGiveNoMediations() throws Exception {
        // The zone was encrypted for another app, so it does not decrypt.
        try {
            // wf-9other-app differs from wf-9app-7 only in its app-id half, and that alone must
            // make the parse fail.
            NetworkUtils.parseResponse(response("wf-9other-app").toString(), activity);
            fail("A zone made with another key was accepted");
        } catch (IOException expected) {
        }
        // Not the cipher's output at all.
        try {
            // decrypt takes the key first and the text second, the reverse of the argument order
            // encrypt gets in response().
            AesCipher.decrypt("YOUR_AUTH_TOKEN", "<html><body>502 Bad Gateway</body></html>");
            fail("Plain text was decrypted");
        } catch (IOException expected) {
        }
        // Nothing cached yet.
        try {
            // This test caches nothing before this call, and the first test's cache does not carry
            // over.
            Request.getMediationsStored(activity);
            fail("An empty cache was parsed");
        } catch (IOException expected) {
        }

        // An error status is not an exception: it is expected to yield empty lists and isMixed
        // false, and to leave the cache empty.
        final Mediations refused = NetworkUtils.parseResponse(
                new JSONObject().put("status", "error").put("message", "Unknown app").toString(), activity);
        assertTrue(refused.getMediationBanners().isEmpty());
        assertFalse(refused.isMixed());
        assertEquals("", NetworkUtils.loadFromStorage(activity));
    }
}
