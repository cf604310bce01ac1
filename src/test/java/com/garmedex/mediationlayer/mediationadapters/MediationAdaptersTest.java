/*
 * Builds single adapters by hand from Config lists and runs them in the test activity. A Recorder
 * is added to the singleton's listeners before each test and removed after it, so each test sees
 * only its own adapter's callbacks. The banner test checks that the view is added as the last
 * child of the content view and emptied on hide. The other tests check that the interstitial
 * adapter reloads after each close, that the rewarded adapter rewards each show, and that an
 * adapter left with nothing loadable reports an error on show.
 */
package com.garmedex.mediationlayer.mediationadapters;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.ViewGroup;

import com.garmedex.mediationlayer.GarmeDexMediation;
import com.garmedex.mediationlayer.GarmeDexMediationBannerView;
import com.garmedex.mediationlayer.TestHost;
import com.garmedex.mediationlayer.mediationadapters.models.Config;
import com.garmedex.mediationlayer.providers.base.ClazzesMediation;
import com.google.android.gms.ads.AdView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

/**
 * The adapters set up from Configs as GarmeDexMediation.setUpMediationAdapters does, loading and
 * showing through the ad SDK stand-ins.
 */
@RunWith(RobolectricTestRunner.class)
public class MediationAdaptersTest {
    private Activity activity;
    /**
     * JUnit creates a new test instance for each test method, so every test starts with an empty
     * Recorder.
     */
    private final TestHost.Recorder recorder = new TestHost.Recorder();

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        GarmeDexMediation.INSTANCE.addListener(recorder);
    }

    @After
    public void tearDown() {
        // Removed so that later tests, which share the singleton, do not record into this test's
        // list.
        GarmeDexMediation.INSTANCE.removeListener(recorder);
    }

    /**
     * Starts every Config with active true and max_attempts 0, then adds alternating key/value
     * pairs, which can also override those two. For example, config(1002, "appId", "a", "id", "b")
     * yields four entries, and an odd number of strings throws ArrayIndexOutOfBoundsException on
     * the last key.
     */
    private static Config config(int network, String... keyValues) {
        final HashMap<String, Object> values = new HashMap<>();
        values.put("active", "true");
        values.put("max_attempts", "0");
        for (int i = 0; i < keyValues.length; i += 2) {
            values.put(keyValues[i], keyValues[i + 1]);
        }
        return new Config(network, values);
    }

    @Test
    public void theBannerAdapterShowsItsLoadedBannerAtTheBottomOfTheActivity() {
        final BannerMediationAdapter banner = new BannerMediationAdapter();
        banner.setUp(ClazzesMediation.getBannerClazzes(),
                Collections.singletonList(config(1002, "appId", "admob-app", "id", "banner-unit")), 0, false, 2, true);
        // init starts the loads, and isLoaded turns true once a provider has filled.
        banner.init(activity);
        TestHost.await("the banner", banner::isLoaded);

        assertTrue(banner.show(activity, "menu"));
        TestHost.advance(100);

        final ViewGroup content = activity.findViewById(android.R.id.content);
        // The banner view is taken as the last child of the activity's content view.
        final GarmeDexMediationBannerView view = (GarmeDexMediationBannerView) content.getChildAt(content.getChildCount() - 1);
        assertTrue(view.getChildAt(0) instanceof AdView);
        assertEquals(recorder.events(), Arrays.asList("onMediationTypeLoad(BANNER)", "onShow(BANNER, Admob, menu)"));
        // The height comes from the Info passed to onShow; advance(100) above lets the layout run
        // before it is read.
        assertTrue((int) recorder.shownInfo().get(0).getInfo().get("height") > 0);

        banner.hide(activity);
        // hide removes the ad from the banner view, leaving it with no children.
        assertEquals(0, view.getChildCount());
    }

    @Test
    public void theMixedInterstitialAdapterShowsANewlyLoadedAdAfterEachClose() {
        final InterstitialMediationAdapter interstitial = new InterstitialMediationAdapter();
        // Mixed: the interstitial list also holds the video providers, such as the custom one.
        interstitial.setUp(ClazzesMediation.getInterVideoClazzes(), Arrays.asList(
                config(1002, "appId", "admob-app", "id", "interstitial-unit"),
                config(1011, "hash", "app", "hashcmpg", "9f1c2e")), 0, false, 2, true);
        // Both configs match classes in the mixed list, so both become items.
        assertEquals(2, interstitial.getItems().size());
        interstitial.init(activity);
        TestHost.await("the interstitial", interstitial::isLoaded);

        assertTrue(interstitial.show(activity, "level_1"));
        TestHost.await("the first close", () -> recorder.count("onClose(INTERSTITIAL, Admob, level_1)") == 1);
        // Waiting for isLoaded again makes sure the second show uses the reloaded ad.
        TestHost.await("the reload", interstitial::isLoaded);
        assertTrue(interstitial.show(activity, "level_2"));
        TestHost.await("the second close", () -> recorder.count("onClose(INTERSTITIAL, Admob, level_2)") == 1);

        // The exact list shows that the second config's provider never reports an event, and that
        // a load follows each close.
        assertEquals(Arrays.asList(
                "onMediationTypeLoad(INTERSTITIAL)",
                "onShow(INTERSTITIAL, Admob, level_1)", "onClose(INTERSTITIAL, Admob, level_1)",
                "onMediationTypeLoad(INTERSTITIAL)",
                "onShow(INTERSTITIAL, Admob, level_2)", "onClose(INTERSTITIAL, Admob, level_2)",
                "onMediationTypeLoad(INTERSTITIAL)"), recorder.events());
    }

    @Test
    public void theRewardedAdapterRewardsEachWatchedVideo() {
        final RewardedMediationAdapter rewarded = new RewardedMediationAdapter();
        rewarded.setUp(ClazzesMediation.getRewardedClazzes(),
                Collections.singletonList(config(1003, "appId", "adcolony-app", "id", "rewarded-zone")), 0, false, 2, true);
        rewarded.init(activity);
        TestHost.await("the rewarded video", rewarded::isLoaded);

        for (String extra : new String[]{"coins", "lives"}) {
            assertTrue(rewarded.show(activity, extra));
            // AdColony's show is told three seconds after the ad opened.
            TestHost.advance(3500);
            // Each round waits for the reload so the next show finds an ad.
            TestHost.await("the reload", rewarded::isLoaded);
        }

        final List<String> once = Arrays.asList("onShow(REWARDED_VIDEO, AdColony, coins)",
                "onClose(REWARDED_VIDEO, AdColony, coins)", "onReward(REWARDED_VIDEO, AdColony, coins)");
        // The first round is checked by membership and the second by counts, so the order within a
        // round is not asserted here.
        assertTrue(recorder.events().toString(), recorder.events().containsAll(once));
        assertEquals(1, recorder.count("onReward(REWARDED_VIDEO, AdColony, lives)"));
        assertEquals(1, recorder.count("onShow(REWARDED_VIDEO, AdColony, lives)"));
    }

    @Test
    public void anAdapterWithNothingLoadableReportsNoAds() {
        final InterstitialMediationAdapter interstitial = new InterstitialMediationAdapter();
        // UnityAds is not in the app, and an AdMob config with an empty ad unit does not fill.
        interstitial.setUp(ClazzesMediation.getInterVideoClazzes(), Arrays.asList(
                config(1004, "id", "unity-placement"), config(1002, "appId", "admob-app", "id", "")), 0, false, 2, true);
        // Of the two configs only one becomes an item, so the missing provider is dropped at setUp
        // rather than failing later.
        assertEquals(1, interstitial.getItems().size());
        interstitial.init(activity);
        // Runs the remaining item's load attempt, so isLoaded reflects its outcome.
        TestHost.advance(100);

        assertFalse(interstitial.isLoaded());
        assertFalse(interstitial.show(activity, "level_1"));
        // A show with nothing loaded yields exactly one error, and no load or show event is
        // recorded.
        assertEquals(Collections.singletonList("onError(INTERSTITIAL, level_1)"), recorder.events());
    }
}
