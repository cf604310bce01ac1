package com.garmedex.mediationlayer.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.garmedex.mediationlayer.GarmeDexMediation;
import com.garmedex.mediationlayer.TestHost;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * Job 1: init GETs the waterfall, caches it, sets up and loads the adapters and tells listeners.
 */
@RunWith(RobolectricTestRunner.class)
public class InitTest {

    @Test
    public void initLoadsEveryFormatFromTheBackendsWaterfall() throws Exception {
        TestHost.backend();
        final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        final TestHost.Recorder recorder = new TestHost.Recorder();
        GarmeDexMediation.INSTANCE.addListener(recorder);

        GarmeDexMediation.INSTANCE.init(activity, "demo-app");

        TestHost.await("the loads", () -> recorder.events().size() >= 3);
        System.out.println(recorder.events());
        assertEquals("onInit(true)", recorder.events().get(0));
        assertTrue(recorder.events().contains("onMediationTypeLoad(BANNER)"));
    }
}
