/*
 * Shows two rewarded videos after init and checks that each one yields onShow, onClose and
 * onReward in that order, followed by a reload of the rewarded format. Then two immediate shows
 * for the same placement must yield one show and one error, because the first show uses up the
 * loaded ad before the reload finishes.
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
 * showRewardedVideo gives onShow, onReward and onClose, for each video watched.
 */
@RunWith(RobolectricTestRunner.class)
public class RewardedTest {

    @Test
    public void eachWatchedVideoIsShownRewardedAndClosed() throws Exception {
        final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        final TestHost.Recorder recorder = TestHost.initDemoApp(activity);

        GarmeDexMediation.INSTANCE.showRewardedVideo(activity, "coins");
        // The count is 1 after init and reaches 2 once the ad shown for coins has been replaced;
        // waiting for it keeps the next show from finding nothing loaded.
        TestHost.await("the reload", () -> recorder.count("onMediationTypeLoad(REWARDED_VIDEO)") == 2);
        GarmeDexMediation.INSTANCE.showRewardedVideo(activity, "lives");
        TestHost.await("the second reload", () -> recorder.count("onMediationTypeLoad(REWARDED_VIDEO)") == 3);

        // onReward comes after onClose in each round, not between show and close.
        assertEquals(Arrays.asList(
                "onShow(REWARDED_VIDEO, Admob, coins)", "onClose(REWARDED_VIDEO, Admob, coins)",
                "onReward(REWARDED_VIDEO, Admob, coins)", "onMediationTypeLoad(REWARDED_VIDEO)",
                "onShow(REWARDED_VIDEO, Admob, lives)", "onClose(REWARDED_VIDEO, Admob, lives)",
                "onReward(REWARDED_VIDEO, Admob, lives)", "onMediationTypeLoad(REWARDED_VIDEO)"),
                recorder.events().subList(4, recorder.events().size()));

        // A watched video is spent: a second show at once finds none loaded, and the show is told once.
        GarmeDexMediation.INSTANCE.showRewardedVideo(activity, "gems");
        GarmeDexMediation.INSTANCE.showRewardedVideo(activity, "gems");
        // Runs the first show's delayed callbacks so that both the show and the error are counted.
        TestHost.advance(1000);
        assertEquals(1, recorder.count("onError(REWARDED_VIDEO, gems)"));
        assertEquals(1, recorder.count("onShow(REWARDED_VIDEO, Admob, gems)"));
    }
}
