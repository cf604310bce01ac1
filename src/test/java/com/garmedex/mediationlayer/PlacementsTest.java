/*
 * Sets placement lists for each format before init, then checks the single placements request the
 * backend receives. That request holds the app id, the SDK version and an ad_placements param
 * whose string value is JSON with banner, interstitial and rewardedVideo arrays in the order
 * given. Next it shows a placement the stub backend marks inactive and expects no event of any
 * kind. Finally it checks that a setter called after init sends no second request while shows
 * still work.
 */
package com.garmedex.mediationlayer;

import static org.junit.Assert.assertEquals;

import android.app.Activity;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;

import stubbackend.StubBackend;

/**
 * Placements set before init are posted to the backend; a placement the backend switched
 * off shows nothing.
 */
@RunWith(RobolectricTestRunner.class)
public class PlacementsTest {

    @Test
    public void placementsGoToTheBackendAndAnInactiveOneShowsNothing() throws Exception {
        final StubBackend backend = TestHost.backend();
        final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // Set before init, since only lists present at init time are posted; the late setter below
        // checks that a call after init posts nothing.
        GarmeDexMediation.INSTANCE.setBannerAdPlacements(new ArrayList<>(Arrays.asList("main_menu")));
        GarmeDexMediation.INSTANCE.setInterstitialAdPlacements(new ArrayList<>(Arrays.asList("pause_menu", "level_end")));
        GarmeDexMediation.INSTANCE.setRewardedAdPlacements(new ArrayList<>(Arrays.asList("coins")));

        final TestHost.Recorder recorder = TestHost.initDemoApp(activity);
        TestHost.await("the placements", () -> backend.placements().size() == 1);

        final JSONObject posted = backend.placements().get(0);
        assertEquals("demo-app", posted.getString("appId"));
        assertEquals("208002", posted.getJSONObject("params").getString("SDK-version"));
        // ad_placements arrives as a string value, so it is parsed again into its own JSONObject
        // before the arrays are compared.
        final JSONObject placements = new JSONObject(posted.getJSONObject("params").getString("ad_placements"));
        assertEquals("[\"main_menu\"]", placements.getJSONArray("banner").toString());
        assertEquals("[\"pause_menu\",\"level_end\"]", placements.getJSONArray("interstitial").toString());
        assertEquals("[\"coins\"]", placements.getJSONArray("rewardedVideo").toString());

        // The backend switched pause_menu off: nothing shows and no error is told.
        final int before = recorder.events().size();
        GarmeDexMediation.INSTANCE.showInterstitial(activity, "pause_menu");
        TestHost.advance(100);
        assertEquals(before, recorder.events().size());

        // After init the setters only log.
        GarmeDexMediation.INSTANCE.setBannerAdPlacements(new ArrayList<>(Arrays.asList("late")));
        GarmeDexMediation.INSTANCE.showInterstitial(activity, "level_1");
        TestHost.await("a show", () -> recorder.events().contains("onClose(INTERSTITIAL, Admob, level_1)"));
        // Checked only after a full show has closed, giving any post caused by the late setter
        // time to reach the backend.
        assertEquals(1, backend.placements().size());
    }
}
