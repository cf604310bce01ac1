/*
 * Runs a normal init against the stub backend and checks two results: the listener sequence, which
 * is onInit(true) followed by one load each for banner, interstitial and rewarded video in that
 * order, and the response cached in the info_cache shared preferences, which must contain the
 * waterfall's uid.
 */
package com.garmedex.mediationlayer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

/**
 * init GETs the encrypted waterfall, caches it, sets up and loads the adapters in waterfall
 * order and tells listeners.
 */
@RunWith(RobolectricTestRunner.class)
public class InitTest {

    @Test
    public void initLoadsEachFormatFromTheBackendsWaterfall() throws Exception {
        final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

        final TestHost.Recorder recorder = TestHost.initDemoApp(activity);

        assertTrue(GarmeDexMediation.INSTANCE.isInitialized());
        // The first provider of each format loads, so the chain stops there.
        assertEquals(Arrays.asList("onInit(true)", "onMediationTypeLoad(BANNER)", "onMediationTypeLoad(INTERSTITIAL)",
                "onMediationTypeLoad(REWARDED_VIDEO)"), recorder.events());
        // The cache is read as the first element of a string set stored under the same name as the
        // preferences file; if the set were missing, getStringSet returns the null default and
        // iterator() throws before the assert runs.
        final String cached = activity.getSharedPreferences("info_cache", Context.MODE_PRIVATE)
                .getStringSet("info_cache", null).iterator().next();
        assertTrue(cached.contains("\"waterfall_uid\":\"wf-demo-0001\""));
    }
}
