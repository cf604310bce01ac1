/*
 * Checks init when the backend refuses requests, in two runs on the singleton
 * GarmeDexMediation.INSTANCE. In the first run no response is cached yet, so listeners get
 * onInit(false) and one error event reaches the backend carrying the app id and the platform and
 * SDK params. A direct Request.getMediations call made while the backend accepts then leaves a
 * response behind for the second refused init. That init must build the adapters from it, report
 * onInit(true) and load each format exactly once. The recorder stays registered across both runs,
 * so its events accumulate.
 */
package com.garmedex.mediationlayer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.garmedex.mediationlayer.network.Request;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import stubbackend.StubBackend;

/**
 * When the backend fails, the error event is posted and init runs from the cached
 * response; with no cache, onInit(false).
 */
@RunWith(RobolectricTestRunner.class)
public class InitFallbackTest {

    @Test
    public void aFailingBackendFallsBackToTheCachedWaterfall() throws Exception {
        final StubBackend backend = TestHost.backend();
        final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        final TestHost.Recorder recorder = new TestHost.Recorder();
        GarmeDexMediation.INSTANCE.addListener(recorder);
        // Set before the first init so its very first waterfall request already fails.
        backend.setRefusing(true);

        GarmeDexMediation.INSTANCE.init(activity, "demo-app");

        // Awaited, not asserted, because the request and its callbacks finish asynchronously;
        // TestHost.await runs the main looper between checks.
        TestHost.await("init without a cache", () -> recorder.events().contains("onInit(false)"));
        TestHost.await("the error event", () -> backend.errors().size() == 1);
        assertEquals("demo-app", backend.errors().get(0).getString("appId"));
        assertEquals("ANDROID", backend.errors().get(0).getJSONObject("params").getString("so"));
        assertEquals("208002", backend.errors().get(0).getJSONObject("params").getString("SDK-version"));

        // An earlier run that reached the backend left its response in the cache.
        backend.setRefusing(false);
        // Called directly while the backend accepts, so the success path runs and its response is
        // kept for the next init to fall back on.
        Request.getMediations("demo-app", GarmeDexMediation.INSTANCE.getVersion(), "", activity);
        backend.setRefusing(true);

        // A second init on the same singleton; the backend refuses again, so the earlier response
        // is the only source of a waterfall.
        GarmeDexMediation.INSTANCE.init(activity, "demo-app");

        TestHost.await("init from the cache", () -> recorder.count("onMediationTypeLoad(REWARDED_VIDEO)") > 0);
        TestHost.await("the second error event", () -> backend.errors().size() == 2);
        // Lets late or duplicate load callbacks run before the per-format counts are taken, so a
        // second load would show up as a count of 2.
        TestHost.advance(100);
        assertTrue(GarmeDexMediation.INSTANCE.isInitialized());
        assertTrue(recorder.events().contains("onInit(true)"));
        // The adapters are set up and loaded once.
        assertEquals(1, recorder.count("onMediationTypeLoad(BANNER)"));
        assertEquals(1, recorder.count("onMediationTypeLoad(INTERSTITIAL)"));
        assertEquals(1, recorder.count("onMediationTypeLoad(REWARDED_VIDEO)"));
    }
}
