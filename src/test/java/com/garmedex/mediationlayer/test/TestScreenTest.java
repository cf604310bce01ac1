/*
 * Opens the test screen through GarmeDexMediation.initTest against the TestHost backend and walks
 * it as a user would. Init starts initialization, after which the fetch button replaces it and the
 * list shows each mediated network. For each row it checks the logo, the availability icon and
 * text, and the format buttons, which are hidden for an unavailable network. Clicking AdMob's
 * interstitial button writes a line to the on-screen console, and its banner button adds a
 * GarmeDexMediationBannerView to the screen's own content, unlike the popup a Unity activity gets.
 */
package com.garmedex.mediationlayer.test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.garmedex.mediationlayer.GarmeDexMediation;
import com.garmedex.mediationlayer.GarmeDexMediationBannerView;
import com.garmedex.mediationlayer.MediationType;
import com.garmedex.mediationlayer.R;
import com.garmedex.mediationlayer.TestHost;
import com.garmedex.mediationlayer.test.views.GarmeDexMediationTestActivityView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * initTest opens the test screen, whose Init button starts init and whose list shows each
 * network with its logo, availability and format buttons.
 */
@RunWith(RobolectricTestRunner.class)
public class TestScreenTest {

    private static int drawableOf(ImageView view) {
        // Robolectric's shadow remembers the resource a drawable was created from, so rows are
        // checked against R.drawable ids rather than against Drawable objects.
        return shadowOf(view.getDrawable()).getCreatedFromResId();
    }

    @Test
    public void theTestScreenInitsAndListsTheNetworks() throws Exception {
        TestHost.backend();
        final Activity game = Robolectric.buildActivity(Activity.class).setup().get();

        GarmeDexMediation.INSTANCE.initTest(game, "demo-app", false);
        final GarmeDexMediationTestActivityView screen =
                TestHost.launchStarted(game, GarmeDexMediationTestActivityView.class).get();
        // Lets the screen's queued UI work run before its views are read.
        TestHost.advance(10);

        assertEquals("GarmeDexMediation version v2.8.2", ((TextView) screen.findViewById(R.id.text_title)).getText().toString());
        final Button init = screen.findViewById(R.id.button_init);
        assertEquals(View.VISIBLE, init.getVisibility());
        init.performClick();
        TestHost.await("init", GarmeDexMediation.INSTANCE::isInitialized);
        // Also waits for the rewarded load, so the rows' format buttons reflect loaded ads when
        // they are checked.
        TestHost.await("the loads", () -> GarmeDexMediation.INSTANCE.isAdTypeLoaded(MediationType.REWARDED_VIDEO));
        TestHost.advance(10);
        assertEquals(View.GONE, init.getVisibility());
        assertEquals(View.VISIBLE, screen.findViewById(R.id.button_fetch).getVisibility());

        final ListView list = screen.findViewById(R.id.listView);
        // Robolectric does not lay out the list on its own; populateItems creates the row views so
        // that getChildAt returns them.
        shadowOf(list).populateItems();
        // The eight mediated networks, sorted by name: AdColony, Admob, Applovin, ...
        assertEquals(8, list.getCount());
        // The row indexes rest on the name sort: AdColony first, Admob second, Vungle eighth and
        // last.
        final View adColony = list.getChildAt(0);
        final View admob = list.getChildAt(1);
        final View vungle = list.getChildAt(7);
        assertEquals(R.drawable.adcolony, drawableOf(adColony.findViewById(R.id.name)));
        assertEquals(R.drawable.admob, drawableOf(admob.findViewById(R.id.name)));
        assertEquals(R.drawable.vungle, drawableOf(vungle.findViewById(R.id.name)));
        assertEquals(R.drawable.bola_verde, drawableOf(admob.findViewById(R.id.icon_available)));
        // Vungle is the unavailable network here, so it gets the other icon, the Not available
        // text and no format buttons.
        assertEquals(R.drawable.bola_roja, drawableOf(vungle.findViewById(R.id.icon_available)));
        assertEquals("Not available", ((TextView) vungle.findViewById(R.id.available)).getText().toString());
        assertEquals(View.GONE, vungle.findViewById(R.id.layout_types).getVisibility());

        // AdMob's formats: all three are in the waterfall and loaded.
        assertEquals(View.VISIBLE, admob.findViewById(R.id.layout_types).getVisibility());
        final Button showInterstitial = admob.findViewById(R.id.interstitial);
        assertEquals("Show interstitial", showInterstitial.getText().toString());
        // Enabled because AdMob's interstitial has loaded.
        assertTrue(showInterstitial.isEnabled());
        // AdColony has only its (unloaded) interstitial and rewarded videos.
        assertEquals("No banner", ((Button) adColony.findViewById(R.id.banner)).getText().toString());

        showInterstitial.performClick();
        TestHost.advance(10);
        final String console = ((TextView) screen.findViewById(R.id.text_console)).getText().toString();
        // The console text is passed as the failure message, so a miss shows what was actually
        // logged.
        assertTrue(console, console.contains("Show: INTERSTITIAL Admob"));

        // AdMob's banner stays in the screen once shown.
        admob.findViewById(R.id.banner).performClick();
        TestHost.advance(10);
        final ViewGroup content = screen.findViewById(android.R.id.content);
        // The banner is expected as the content's last child, added after the screen's own views.
        assertTrue(content.getChildAt(content.getChildCount() - 1) instanceof GarmeDexMediationBannerView);
    }
}
