/*
 * Drives UnityPlugin against the TestHost backend from a Robolectric UnityPlayerActivity, using a
 * listener that logs each callback as text and notes whether any ran off the main looper. It waits
 * for onInit and three onMediationTypeLoad calls, then shows a banner. It checks the onShow
 * arguments, that the banner view is not a child of the activity's content, and that every
 * callback arrived on the main thread.
 */
package com.garmedex.mediationlayer.plugin.unity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.os.Looper;
import android.view.ViewGroup;

import com.garmedex.mediationlayer.GarmeDexMediationBannerView;
import com.garmedex.mediationlayer.TestHost;
import com.unity3d.player.UnityPlayerActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * UnityPlugin forwards each call, and the listener's callbacks come back on the UI thread
 * with enum ordinals; a Unity activity's banner shows in a popup.
 */
@RunWith(RobolectricTestRunner.class)
public class UnityPluginTest {
    /**
     * Synchronized because TestHost.await reads the list while callbacks may be adding to it from
     * other threads.
     */
    private final List<String> calls = Collections.synchronizedList(new ArrayList<String>());
    private boolean offMainThread;

    private void add(String call) {
        // OR-assigned, so a single callback off the main looper keeps the flag true for the final
        // check.
        offMainThread |= Looper.myLooper() != Looper.getMainLooper();
        calls.add(call);
    }

    @Test
    public void theBridgeForwardsAndAnswersInOrdinalsOnTheUiThread() throws Exception {
        TestHost.backend();
        final UnityPlayerActivity game = Robolectric.buildActivity(UnityPlayerActivity.class).setup().get();

        UnityPlugin.init(game, "demo-app", new UnityPlugin.UnityPluginListener() {
            public void onInit(boolean state) { add("onInit(" + state + ")"); }
            public void onMediationTypeLoad(int type) { add("onMediationTypeLoad(" + type + ")"); }
            public void onError(String description, int type, String extra) { add("onError(" + type + ")"); }
            public void onClose(int type, String name, String extra) { add("onClose(" + type + ", " + name + ")"); }
            public void onClick(int type, String name, String extra) { add("onClick(" + type + ", " + name + ")"); }
            public void onShow(int type, String name, String extra, int width, int height) {
                add("onShow(" + type + ", " + name + ", " + extra + ", " + (width > 0) + ", " + (height > 0) + ")");
            }
            public void onReward(int type, String name, String extra) { add("onReward(" + type + ", " + name + ")"); }
        });
        // Four entries means onInit plus the three loads; the containsAll check below leaves the
        // order of the loads open.
        TestHost.await("init and loads", () -> calls.size() == 4);
        assertEquals("onInit(true)", calls.get(0));
        assertTrue(calls.containsAll(List.of("onMediationTypeLoad(0)", "onMediationTypeLoad(1)", "onMediationTypeLoad(3)")));
        assertTrue(UnityPlugin.isAdTypeLoaded(1));
        // An ordinal outside the enum is expected to give false rather than throw.
        assertFalse(UnityPlugin.isAdTypeLoaded(99));

        // TOP, SMART_BANNER.
        UnityPlugin.showBanner(game, "main_menu", 0, 1);
        // Advancing the clock lets the banner's posted UI work run before onShow is read.
        TestHost.advance(100);

        // The fifth entry comes after init and the three loads; for size, only that width and
        // height are positive is checked.
        assertEquals("onShow(0, Admob, main_menu, true, true)", calls.get(4));
        // A Unity activity's banner is in a popup, not in its content.
        final ViewGroup content = game.findViewById(android.R.id.content);
        for (int i = 0; i < content.getChildCount(); i++) {
            assertFalse(content.getChildAt(i) instanceof GarmeDexMediationBannerView);
        }
        assertFalse(offMainThread);
    }
}
