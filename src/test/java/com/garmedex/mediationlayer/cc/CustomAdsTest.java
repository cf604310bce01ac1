/*
 * Drives the custom ad classes without the mediation layer. Each test loads an ad from an AdConfig
 * against the stub backend and records AdsListener callbacks as strings in events; for full-screen
 * formats it then launches the activity the ad started. Tests play the ad page's part by posting
 * messages to the JavaScript interface registered on the WebView as AndroidBridge. They then check
 * the views, the page that was loaded, the pixel hits the stub saw and the order of the callbacks.
 * Banner, video, rewarded and interstitial shows are covered, plus a campaign request with no fill
 * and a page that reports empty.
 */
package com.garmedex.mediationlayer.cc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.garmedex.mediationlayer.MediationType;
import com.garmedex.mediationlayer.R;
import com.garmedex.mediationlayer.TestHost;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import stubbackend.StubBackend;

/**
 * CustomAds used directly, loading by an AdConfig from the stub's SSP or campaign endpoint
 * and showing in themselves or full screen, where the ad page's JS bridge drives the activity.
 */
@RunWith(RobolectricTestRunner.class)
public class CustomAdsTest {
    private StubBackend backend;
    private Activity activity;
    /**
     * A synchronized list, since callbacks may be added on other threads while await polls it.
     */
    private final List<String> events = Collections.synchronizedList(new ArrayList<String>());
    private final AdsListener listener = new AdsListener() {
        @Override
        public void onLoad(MediationType type, boolean value) {
            events.add("onLoad(" + type + ", " + value + ")");
        }

        @Override
        public void onShow(MediationType type) {
            events.add("onShow(" + type + ")");
        }

        @Override
        public void onClick(MediationType type) {
            events.add("onClick(" + type + ")");
        }

        @Override
        public void onClose(MediationType type) {
            events.add("onClose(" + type + ")");
        }

        @Override
        public void onReward(MediationType type) {
            events.add("onReward(" + type + ")");
        }
    };

    @Before
    public void setUp() throws Exception {
        backend = TestHost.backend();
        activity = Robolectric.buildActivity(Activity.class).setup().get();
    }

    /**
     * Loads with the demo bundle, waits for a successful load callback, requires show to return
     * true, then launches the activity that the show started.
     */
    private <A extends AbsActivity> ActivityController<A> loadAndShow(AbsMobusiAds ad, MediationType type, Class<A> activityType) {
        ad.setListener(listener);
        ad.load(new AdConfig(activity, type, "com.demo.game"));
        TestHost.await("the ad", () -> events.contains("onLoad(" + type + ", true)"));
        assertTrue(ad.show(activity));
        return TestHost.launchStarted(activity, activityType);
    }

    /**
     * The stub keeps every ad request in order, so the last one belongs to the most recent load.
     */
    private JSONObject lastAdRequest() {
        final List<JSONObject> requests = backend.adRequests();
        return requests.get(requests.size() - 1);
    }

    /**
     * Fetches the object registered on the WebView under AndroidBridge, so tests can call its post
     * method as the page's script would.
     */
    private static AbsActivity.WebViewJavaScriptInterface bridge(WebView webView) {
        return (AbsActivity.WebViewJavaScriptInterface) shadowOf(webView).getJavascriptInterface("AndroidBridge");
    }

    @Test
    public void aBannerLoadsFromTheSspAndShowsInItself() throws Exception {
        // Attached to the content view before load; the banner then shows itself once loaded,
        // which the onShow event awaited below confirms.
        final AdsBanner banner = new AdsBanner(activity);
        ((ViewGroup) activity.findViewById(android.R.id.content)).addView(banner);
        banner.setListener(listener);

        banner.load(new AdConfig(activity, MediationType.BANNER, "com.demo.game"));

        TestHost.await("the banner", () -> events.contains("onLoad(BANNER, true)") && events.contains("onShow(BANNER)"));
        assertTrue(banner.isLoaded());
        assertTrue(banner.getChildAt(0) instanceof WebView);
        final JSONObject request = lastAdRequest();
        // The request params must match the format and the bundle given in the AdConfig.
        assertEquals("1", request.getJSONObject("params").getString("format"));
        assertEquals("com.demo.game", request.getJSONObject("params").getString("bundle"));
        // The impression pixel is hit asynchronously after the show, so it is awaited rather than
        // asserted.
        TestHost.await("the banner's pixel", () -> backend.pixels().contains("/pixel/ssp-1/impression"));

        // A reload that fails leaves no ad loaded, though the earlier one was.
        backend.setRefusing(true);
        // Refusing is reset in finally because the stub is shared by every later test in the JVM.
        try {
            banner.load();
            TestHost.await("the failed reload", () -> events.contains("onLoad(BANNER, false)"));
            assertFalse(banner.isLoaded());
        } finally {
            backend.setRefusing(false);
        }
    }

    @Test
    public void aVideoOpensUnderItsCoverAndThePagesEventsDriveIt() {
        // The video shows in AdsVideoActivity; before the page reports anything, the cover is
        // visible and the close control is hidden.
        final ActivityController<AdsVideoActivity> controller = loadAndShow(new AdsVideo(), MediationType.VIDEO, AdsVideoActivity.class);
        final AdsVideoActivity video = controller.get();
        final ViewGroup root = video.findViewById(R.id.root);
        final WebView webView = (WebView) root.getChildAt(0);

        assertEquals(View.VISIBLE, video.findViewById(R.id.cover).getVisibility());
        assertEquals(View.GONE, video.findViewById(R.id.close).getVisibility());
        // The HTML handed to the WebView contains the player loader call.
        assertTrue(shadowOf(webView).getLastLoadDataWithBaseURL().data.contains("loadAdPlayer"));

        // A JSON load event from the page makes the activity start the player through a
        // javascript: URL, which runs once advance drains the posted work.
        bridge(webView).post("{\"event\":\"load\"}");
        TestHost.advance(10);
        assertEquals("javascript:startAdPlayer();", shadowOf(webView).getLastLoadedUrl());

        // Plain-string messages are accepted too; after canplaythrough and two clicks the cover is
        // gone, and the final event list holds only one onClick.
        bridge(webView).post("oncanplaythrough");
        bridge(webView).post("click");
        bridge(webView).post("click");
        TestHost.advance(10);
        assertEquals(View.GONE, video.findViewById(R.id.cover).getVisibility());

        // Played to the end: the end card replaces the video and the close control shows.
        bridge(webView).post("completed");
        // Completion swaps in the end card page and shows the close control, but the activity
        // stays open.
        TestHost.advance(10);
        assertTrue(shadowOf(webView).getLastLoadDataWithBaseURL().data.contains("ads.example/click/video"));
        assertEquals(View.VISIBLE, video.findViewById(R.id.close).getVisibility());
        assertFalse(video.isFinishing());

        video.findViewById(R.id.close).performClick();
        assertTrue(video.isFinishing());
        // Runs the rest of the lifecycle; the events are compared only after destroy and after the
        // impression pixel has arrived.
        controller.pause().stop().destroy();
        TestHost.await("the pixel", () -> backend.pixels().contains("/pixel/ssp-3/impression"));
        // The SSP's video comes as an interstitial-format ad.
        assertEquals(Arrays.asList("onLoad(VIDEO, true)", "onShow(INTERSTITIAL)", "onClick(INTERSTITIAL)",
                "onClose(INTERSTITIAL)"), events);
    }

    @Test
    public void aRewardedVideoRewardsOnlyWhenCompletedAndThenCloses() {
        // Left before the end: closed, not rewarded.
        loadAndShow(new AdsRewarded(), MediationType.REWARDED_VIDEO, AdsVideoActivity.class).pause().stop().destroy();
        // No onReward, because the page never posted completed before the activity was destroyed.
        assertEquals(Arrays.asList("onLoad(REWARDED_VIDEO, true)", "onShow(REWARDED_VIDEO)", "onClose(REWARDED_VIDEO)"), events);
        events.clear();

        final ActivityController<AdsVideoActivity> controller = loadAndShow(new AdsRewarded(), MediationType.REWARDED_VIDEO, AdsVideoActivity.class);
        final WebView webView = (WebView) ((ViewGroup) controller.get().findViewById(R.id.root)).getChildAt(0);

        // For a rewarded video, completed finishes the activity at once, with no close-control
        // step.
        bridge(webView).post("completed");

        assertTrue(controller.get().isFinishing());
        controller.pause().stop().destroy();
        // onReward follows onClose here, as in the mediation-level tests.
        assertEquals(Arrays.asList("onLoad(REWARDED_VIDEO, true)", "onShow(REWARDED_VIDEO)",
                "onClose(REWARDED_VIDEO)", "onReward(REWARDED_VIDEO)"), events);
    }

    @Test
    public void anInterstitialWithoutPlayerShowsItsCloseControlAtOnce() {
        // An interstitial page has no player, so the cover is gone and the close control is
        // visible from the start.
        final ActivityController<AdsInterstitialActivity> controller = loadAndShow(new AdsInterstitial(), MediationType.INTERSTITIAL, AdsInterstitialActivity.class);
        final AdsInterstitialActivity interstitial = controller.get();

        assertTrue(((ViewGroup) interstitial.findViewById(R.id.root)).getChildAt(0) instanceof WebView);
        assertEquals(View.GONE, interstitial.findViewById(R.id.cover).getVisibility());
        assertEquals(View.VISIBLE, interstitial.findViewById(R.id.close).getVisibility());

        interstitial.findViewById(R.id.close).performClick();
        assertTrue(interstitial.isFinishing());
        controller.pause().stop().destroy();
        assertEquals(Arrays.asList("onLoad(INTERSTITIAL, true)", "onShow(INTERSTITIAL)", "onClose(INTERSTITIAL)"), events);
    }

    @Test
    public void noFillLoadsNothingAndAnEmptyPageClosesTheAd() throws Exception {
        final AdsVideo unknownCampaign = new AdsVideo();
        unknownCampaign.setListener(listener);
        // The Builder sets the network and campaign keys directly, which sends the request to the
        // campaign endpoint with the campaign value as hashcmpg.
        unknownCampaign.load(new AdConfig.Builder(activity, MediationType.VIDEO)
                .add(AdConfig.KEY_NETWORK, "1011").add(AdConfig.KEY_CAMPAIGN, "no-such-campaign").build());
        TestHost.await("the no fill", () -> events.contains("onLoad(VIDEO, false)"));
        assertEquals("campaign", lastAdRequest().getString("endpoint"));
        assertEquals("no-such-campaign", lastAdRequest().getJSONObject("params").getString("hashcmpg"));
        assertFalse(unknownCampaign.isLoaded());
        // With nothing loaded, show returns false and starts no activity.
        assertFalse(unknownCampaign.show(activity));
        assertNull(shadowOf(activity).getNextStartedActivity());

        final ActivityController<AdsInterstitialActivity> controller = loadAndShow(new AdsInterstitial(), MediationType.INTERSTITIAL, AdsInterstitialActivity.class);
        // An empty message from the page finishes the activity straight away, without any close
        // click.
        bridge((WebView) ((ViewGroup) controller.get().findViewById(R.id.root)).getChildAt(0)).post("empty");
        assertTrue(controller.get().isFinishing());
    }
}
