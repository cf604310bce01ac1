/*
 * Shows interstitials after a full init and checks the callback order. Each show reports onShow
 * and onClose under the network name, and then the adapter loads again, so a load event follows
 * each close. showVideo goes through the same path and reports INTERSTITIAL, not VIDEO. The last
 * part shows twice back to back and expects one show and one error.
 */
package com.garmedex.mediationlayer;

import static org.junit.Assert.assertEquals;

import android.app.Activity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

/**
 * showInterstitial, and showVideo forwarding to it in mixed mode, each showing a fresh ad
 * once.
 */
@RunWith(RobolectricTestRunner.class)
public class InterstitialTest {

    @Test
    public void anInterstitialAndAMixedVideoShowOneAfterTheOther() throws Exception {
        final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        final TestHost.Recorder recorder = TestHost.initDemoApp(activity);

        GarmeDexMediation.INSTANCE.showInterstitial(activity, "level_1");
        // The INTERSTITIAL count is 1 after init; waiting for 2 confirms the first ad closed and a
        // fresh one loaded before the next show.
        TestHost.await("the reload", () -> recorder.count("onMediationTypeLoad(INTERSTITIAL)") == 2);
        GarmeDexMediation.INSTANCE.showVideo(activity, "level_2");
        TestHost.await("the second reload", () -> recorder.count("onMediationTypeLoad(INTERSTITIAL)") == 3);

        // subList(4, ...) skips the four init events: onInit and one load per format.
        assertEquals(Arrays.asList(
                "onShow(INTERSTITIAL, Admob, level_1)", "onClose(INTERSTITIAL, Admob, level_1)", "onMediationTypeLoad(INTERSTITIAL)",
                "onShow(INTERSTITIAL, Admob, level_2)", "onClose(INTERSTITIAL, Admob, level_2)", "onMediationTypeLoad(INTERSTITIAL)"),
                recorder.events().subList(4, recorder.events().size()));

        // A shown ad is spent: a second show at once finds none loaded, and the show is told once.
        GarmeDexMediation.INSTANCE.showInterstitial(activity, "level_3");
        GarmeDexMediation.INSTANCE.showInterstitial(activity, "level_3");
        // Lets the first show's delayed callbacks run before anything is counted.
        TestHost.advance(1000);
        assertEquals(1, recorder.count("onError(INTERSTITIAL, level_3)"));
        assertEquals(1, recorder.count("onShow(INTERSTITIAL, Admob, level_3)"));
    }
}
