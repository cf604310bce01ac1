/*
 * Covers the state queries and settings in one run on the shared singleton. While init's adapter
 * loads are still queued on the main looper, it shows one rewarded video with auto-fetch off and
 * one interstitial with auto-fetch on. Both shows fail, and only the interstitial's failure leads
 * to another load. It then checks which formats report loaded, that a load line reaches the Logger
 * listener while logging is on, and that nothing reaches it once logging is off.
 */
package com.garmedex.mediationlayer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.garmedex.mediationlayer.utils.Logger;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * isAdTypeLoaded, setAutoFetch (a failed show fetches again) and setLogging.
 */
@RunWith(RobolectricTestRunner.class)
public class StateTest {

    @Test
    public void loadedStateAutoFetchAndLoggingFollowTheSettings() throws Exception {
        TestHost.backend();
        final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        final TestHost.Recorder recorder = new TestHost.Recorder();
        // A synchronized list, since log lines may be added while the test thread reads or clears
        // it.
        final List<String> log = Collections.synchronizedList(new ArrayList<String>());
        GarmeDexMediation.INSTANCE.addListener(recorder);
        GarmeDexMediation.INSTANCE.setLogging(true);
        Logger.INSTANCE.setListener(new Logger.LoggerDelegate() {
            @Override
            public void d(String message) {
                log.add(message);
            }
        });
        // Checked before init, when no adapter has loaded anything.
        assertFalse(GarmeDexMediation.INSTANCE.isAdTypeLoaded(MediationType.BANNER));

        GarmeDexMediation.INSTANCE.init(activity, "demo-app");
        // Init is done, but its adapters' loads wait on the main thread: shows fail meanwhile.
        final long end = System.currentTimeMillis() + 10_000;
        // Plain sleeps rather than TestHost.await, because await idles the main looper, which
        // would run the queued adapter loads and let the early shows succeed.
        while (!GarmeDexMediation.INSTANCE.isInitialized() && System.currentTimeMillis() < end) {
            Thread.sleep(20);
        }
        // Auto-fetch is off only around the rewarded show, so that failure must not fetch again;
        // the interstitial show that follows runs with it back on.
        GarmeDexMediation.INSTANCE.setAutoFetch(false);
        GarmeDexMediation.INSTANCE.showRewardedVideo(activity, "early");
        GarmeDexMediation.INSTANCE.setAutoFetch(true);
        GarmeDexMediation.INSTANCE.showInterstitial(activity, "early");

        // INTERSTITIAL reaches 2, one load from init and one from the fetch after its failed show,
        // while REWARDED_VIDEO stays at the 1 from init.
        TestHost.await("the loads", () -> recorder.count("onMediationTypeLoad(REWARDED_VIDEO)") == 1
                && recorder.count("onMediationTypeLoad(INTERSTITIAL)") == 2);
        TestHost.advance(100);
        assertTrue(recorder.events().contains("onError(REWARDED_VIDEO, early)"));
        assertTrue(recorder.events().contains("onError(INTERSTITIAL, early)"));
        // Only the failed interstitial show fetched again.
        assertEquals(1, recorder.count("onMediationTypeLoad(REWARDED_VIDEO)"));
        assertEquals(2, recorder.count("onMediationTypeLoad(INTERSTITIAL)"));

        assertTrue(GarmeDexMediation.INSTANCE.isAdTypeLoaded(MediationType.BANNER));
        assertTrue(GarmeDexMediation.INSTANCE.isAdTypeLoaded(MediationType.INTERSTITIAL));
        assertTrue(GarmeDexMediation.INSTANCE.isAdTypeLoaded(MediationType.REWARDED_VIDEO));
        // Videos are mixed with the interstitials, so the video adapter holds nothing.
        assertFalse(GarmeDexMediation.INSTANCE.isAdTypeLoaded(MediationType.VIDEO));

        // The log text is passed as the assertion message so a failure prints what was actually
        // logged.
        assertTrue(log.toString(), log.contains("Load: INTERSTITIAL Admob true"));
        GarmeDexMediation.INSTANCE.setLogging(false);
        // Cleared after logging is turned off, then a full show runs; the list must stay empty
        // even though a show, close and reload all happen.
        log.clear();
        GarmeDexMediation.INSTANCE.showRewardedVideo(activity, "quiet");
        TestHost.await("the show", () -> recorder.events().contains("onClose(REWARDED_VIDEO, Admob, quiet)"));
        assertTrue(log.toString(), log.isEmpty());
    }
}
