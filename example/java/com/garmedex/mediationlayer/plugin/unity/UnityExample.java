/*
 * Drives the plugin the way a game's script would and checks the results through strings. Every
 * listener call is formatted into a string and appended to one list, and each wait polls that
 * list. The order of calls is fixed. Placements are set before init, shows run only after the
 * first loads, and the test screen opens last. When no stub backend is running, the final
 * analytics checks are skipped.
 */
package com.garmedex.mediationlayer.plugin.unity;

import android.widget.ListView;

import com.garmedex.mediationlayer.R;
import com.garmedex.mediationlayer.TestHost;
import com.garmedex.mediationlayer.test.views.GarmeDexMediationTestActivityView;
import com.unity3d.player.UnityPlayerActivity;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import stubbackend.StubBackend;

/**
 * The example: it does what a Unity game's C# side does through UnityPlugin, with Robolectric as
 * the Android host and the stub backend as the servers. Run it with the README's command; with
 * the -Dgarmedex.*.url settings given, it uses that backend instead of starting one.
 */
@RunWith(RobolectricTestRunner.class)
public class UnityExample {
    /**
     * Every listener call in arrival order, duplicates kept, such as "onClose(1, name, level_1)";
     * the wait predicates only ever search it.
     */
    private final List<String> callbacks = new ArrayList<>();

    /**
     * Synchronized on the same instance as both received overloads, so a predicate never walks the
     * list while a callback is appending to it.
     */
    private synchronized void print(String callback) {
        callbacks.add(callback);
        System.out.println("Unity <- " + callback);
    }

    /**
     * Exact whole-string match, so it only suits callbacks whose text is fully known, such as
     * "onMediationTypeLoad(3)" for the REWARDED_VIDEO ordinal.
     */
    private synchronized boolean received(String callback) {
        return callbacks.contains(callback);
    }

    // The callback for the format (ordinal) and placement, whichever network of the waterfall served it.
    private synchronized boolean received(String callback, int type, String extra) {
        // Example: with callback "onClose", type 1 and extra "level_1", the entry "onClose(1,
        // someNetwork, level_1)" matches because of its prefix and suffix, whatever the network
        // name. An onShow entry ends in "WxH)", so it never matches this form.
        for (String each : callbacks) {
            if (each.startsWith(callback + "(" + type + ", ") && each.endsWith(", " + extra + ")")) {
                return true;
            }
        }
        return false;
    }

    @Test
    public void run() throws Exception {
        // Null when the backend URL property is given, which also turns off the recorded-placement
        // and analytics checks at the end.
        final StubBackend backend = System.getProperty("garmedex.backend.url") == null ? TestHost.backend() : null;
        // setup() runs the activity through create, start and resume, so the plugin gets a live
        // activity.
        final UnityPlayerActivity game = Robolectric.buildActivity(UnityPlayerActivity.class).setup().get();

        // Each list is wrapped in a new ArrayList, so the plugin gets a resizable list rather than
        // the fixed-size view from Arrays.asList.
        UnityPlugin.setBannerAdPlacements(new ArrayList<>(Arrays.asList("main_menu")));
        UnityPlugin.setInterstitialAdPlacements(new ArrayList<>(Arrays.asList("level_end", "pause_menu")));
        UnityPlugin.setRewardedAdPlacements(new ArrayList<>(Arrays.asList("coins")));
        // Formats each int type and string argument in the shape that the received overloads take
        // apart.
        UnityPlugin.init(game, "demo-app", new UnityPlugin.UnityPluginListener() {
            public void onInit(boolean state) { print("onInit(" + state + ")"); }
            public void onMediationTypeLoad(int type) { print("onMediationTypeLoad(" + type + ")"); }
            public void onError(String description, int type, String extra) { print("onError(" + description + ", " + type + ", " + extra + ")"); }
            public void onClose(int type, String name, String extra) { print("onClose(" + type + ", " + name + ", " + extra + ")"); }
            public void onClick(int type, String name, String extra) { print("onClick(" + type + ", " + name + ", " + extra + ")"); }
            public void onShow(int type, String name, String extra, int width, int height) { print("onShow(" + type + ", " + name + ", " + extra + ", " + width + "x" + height + ")"); }
            public void onReward(int type, String name, String extra) { print("onReward(" + type + ", " + name + ", " + extra + ")"); }
        });
        // Waits for the banner (0), interstitial (1) and rewarded (3) ordinals; the video ordinal
        // (2) is not required before shows begin.
        TestHost.await("the ads", () -> received("onMediationTypeLoad(0)") && received("onMediationTypeLoad(1)") && received("onMediationTypeLoad(3)"));

        // Banner at the bottom (1), smart size (1); then hidden.
        UnityPlugin.showBanner(game, "main_menu", 1, 1);
        TestHost.advance(100);
        UnityPlugin.hideBanner(game);
        UnityPlugin.showInterstitial(game, "level_1");
        // Done once any network reports a close with ordinal 1 for this placement.
        TestHost.await("the interstitial", () -> received("onClose", 1, "level_1"));
        TestHost.advance(3000); // the time the ad stays on screen, so the networks' delayed show checks run
        UnityPlugin.showVideo(game, "level_2");
        // The video's close is also awaited with ordinal 1, the INTERSTITIAL ordinal, not 2.
        TestHost.await("the video", () -> received("onClose", 1, "level_2"));
        TestHost.advance(3000); // the time the ad stays on screen, so the networks' delayed show checks run
        UnityPlugin.showRewardedVideo(game, "coins");
        // For rewarded, the reward callback is what ends the wait, not the close.
        TestHost.await("the rewarded video", () -> received("onReward", 3, "coins"));
        TestHost.advance(3000); // the time the ad stays on screen, so the networks' delayed show checks run
        // After the shows, only the interstitial and rewarded formats must be loaded again; banner
        // and video are not awaited.
        TestHost.await("the reloads", () -> UnityPlugin.isAdTypeLoaded(1) && UnityPlugin.isAdTypeLoaded(3));
        // Queries ordinals 0 to 3 only; AUTO and UNKNOWN are never asked about.
        for (int type = 0; type <= 3; type++) {
            System.out.println("Unity -> isAdTypeLoaded(" + type + ") = " + UnityPlugin.isAdTypeLoaded(type));
        }
        UnityPlugin.pause();
        UnityPlugin.resume();

        UnityPlugin.initTest(game, "demo-app");
        final GarmeDexMediationTestActivityView screen = TestHost.launchStarted(game, GarmeDexMediationTestActivityView.class).get();
        TestHost.advance(10);
        // Counts the rows of the test screen's list after a short time advance.
        System.out.println("Test screen: " + ((ListView) screen.findViewById(R.id.listView)).getCount() + " networks");

        // Only a backend that this run started can be asked what it recorded.
        if (backend != null) {
            for (JSONObject placements : backend.placements()) {
                System.out.println("Stub recorded placements: " + placements);
            }
            // Waits for at least ten recorded events before printing them.
            TestHost.await("the analytics", () -> backend.events().size() >= 10);
            for (JSONObject event : backend.events()) {
                System.out.println("Stub recorded event " + event.optString("event") + " type " + event.optString("type")
                        + " provider " + event.optString("provider") + " tag " + event.optString("tag"));
            }
        }
    }
}
