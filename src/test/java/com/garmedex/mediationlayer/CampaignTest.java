/*
 * Shows the level_end interstitial and checks the ad request the stub received. It then opens the
 * started AdsVideoActivity and drives its WebView through the JavaScript bridge with load, click
 * and completed. Finally it waits for the impression pixel and the click event and checks that the
 * recorder saw the show and the click.
 */
package com.garmedex.mediationlayer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.garmedex.mediationlayer.cc.AbsActivity;
import com.garmedex.mediationlayer.cc.AdsVideoActivity;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import stubbackend.StubBackend;

/**
 * A placement with a campaign is served by network 1011 through cc.AdsVideo, from the
 * campaign endpoint, full screen, with its pixels hit and its page's events driving it.
 */
@RunWith(RobolectricTestRunner.class)
public class CampaignTest {

    @Test
    public void theCampaignPlacementShowsTheCampaignsVideo() throws Exception {
        final StubBackend backend = TestHost.backend();
        final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        final TestHost.Recorder recorder = TestHost.initDemoApp(activity);

        GarmeDexMediation.INSTANCE.showInterstitial(activity, "level_end");

        // The ad opens in a new activity, so the test waits until one has been started.
        TestHost.await("the campaign's ad", () -> shadowOf(activity).peekNextStartedActivity() != null);
        final JSONObject request = backend.adRequests().get(0);
        assertEquals("campaign", request.getString("endpoint"));
        assertEquals("9f1c2e", request.getJSONObject("params").getString("hashcmpg"));
        assertEquals("1011", request.getJSONObject("params").getString("idnetwork"));
        assertEquals("demo-app", request.getJSONObject("params").getString("hashapp"));

        // TestHost.launchStarted returns a controller for the started AdsVideoActivity, so its
        // layout and WebView exist.
        final ActivityController<AdsVideoActivity> controller = TestHost.launchStarted(activity, AdsVideoActivity.class);
        final WebView webView = (WebView) ((ViewGroup) controller.get().findViewById(R.id.root)).getChildAt(0);
        // The page reaches the app through the interface registered under "AndroidBridge", and the
        // test calls it directly as the page would.
        final AbsActivity.WebViewJavaScriptInterface bridge =
                (AbsActivity.WebViewJavaScriptInterface) shadowOf(webView).getJavascriptInterface("AndroidBridge");
        bridge.post("load");
        bridge.post("click");
        bridge.post("completed");
        // Posting completed closes the ad activity.
        assertTrue(controller.get().isFinishing());
        controller.pause().stop().destroy();

        TestHost.await("the pixel", () -> backend.pixels().contains("/pixel/campaign-9f1c2e/impression"));
        // The placement was shown with showInterstitial, yet the events report the VIDEO type.
        assertTrue(recorder.events().contains("onShow(VIDEO, Custom Campaign, level_end)"));
        assertTrue(recorder.events().contains("onClick(VIDEO, Custom Campaign, level_end)"));
        // The click reaches analytics with the campaign.
        TestHost.await("the click event", () -> {
            for (JSONObject event : backend.events()) {
                if ("6".equals(event.optString("event")) && "9f1c2e".equals(event.optString("hashcmpg"))) {
                    // Decides on the first click event that has this campaign; a different
                    // provider returns false and the await keeps polling.
                    return "1011".equals(event.optString("provider"));
                }
            }
            return false;
        });
    }
}
