/*
 * Initialises the demo app and shows a rewarded video tagged "coins". It then waits for the stub
 * to hold the start, load and show events and checks their fields against fixed expected strings.
 */
package com.garmedex.mediationlayer;

import static org.junit.Assert.assertEquals;

import android.app.Activity;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import stubbackend.StubBackend;

/**
 * The start, load and show events go out as Firehose PutRecord requests signed with AWS
 * Signature V4; the stub keeps only those whose signature Firehose would accept.
 */
@RunWith(RobolectricTestRunner.class)
public class AnalyticsTest {

    /** The first event with the given event code and ad type ("1" banner ... "4" rewarded). */
    private static JSONObject event(StubBackend backend, String event, String type) {
        // Returns the first match in the stub's order, or null; the await below polls for that.
        for (JSONObject each : backend.events()) {
            if (event.equals(each.optString("event")) && type.equals(each.optString("type"))) {
                return each;
            }
        }
        return null;
    }

    @Test
    public void startLoadAndShowEventsReachFirehoseSigned() throws Exception {
        final StubBackend backend = TestHost.backend();
        final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        TestHost.initDemoApp(activity);
        GarmeDexMediation.INSTANCE.showRewardedVideo(activity, "coins");

        // Polls until a start of type 2, a show of type 4 and loads of types 1, 2 and 4 are all
        // recorded, so none of the lookups below returns null.
        TestHost.await("the events", () -> event(backend, "1", "2") != null && event(backend, "5", "4") != null
                && event(backend, "2", "1") != null && event(backend, "2", "2") != null && event(backend, "2", "4") != null);

        // Start, sent through a no-op interstitial provider.
        final JSONObject start = event(backend, "1", "2");
        assertEquals("-1", start.getString("provider"));
        assertEquals("demo-app", start.getString("appHash"));
        assertEquals("ANDROID", start.getString("so"));
        assertEquals("208002", start.getString("sdk_version"));
        assertEquals("wf-demo-0001", start.getString("waterfall_uid"));
        assertEquals("14", start.getString("panel_v"));
        assertEquals("1765843200", start.getString("wf_timestamp"));
        assertEquals("127.0.0.1", start.getString("ip"));

        // The rewarded load event carries its provider code, its eCPM as text and its waterfall
        // info.
        final JSONObject load = event(backend, "2", "4");
        assertEquals("1002", load.getString("provider"));
        assertEquals("3.10", load.getString("ecpm"));
        assertEquals("wfi-rewarded-4", load.getString("info_waterfall"));

        // The show event carries the tag that was passed to showRewardedVideo.
        final JSONObject show = event(backend, "5", "4");
        assertEquals("coins", show.getString("tag"));
        assertEquals("Unkown Advertiser", show.getString("imp"));
        assertEquals("au-rewarded-1", show.getString("ad_uid"));
        assertEquals("1", show.getString("num_imp"));
        // Each ad type's load has its own info_waterfall: type 2 here, and type 4 above.
        assertEquals("wfi-intervideo-7", event(backend, "2", "2").getString("info_waterfall"));
    }
}
