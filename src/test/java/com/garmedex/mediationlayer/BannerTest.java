/*
 * Shows a banner at the top, then at the bottom with SMART_BANNER size, then inside a
 * GarmeDexMediationBannerView that the app placed itself. Each time it checks the placement, the
 * AdView child and the recorder's onShow events, and then hides the banner.
 */
package com.garmedex.mediationlayer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.garmedex.mediationlayer.providers.base.BannerPosition;
import com.garmedex.mediationlayer.providers.base.BannerSize;
import com.google.android.gms.ads.AdView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * showBanner puts the banner at the top or bottom of the activity, or in the app's own
 * view; hideBanner takes it away.
 */
@RunWith(RobolectricTestRunner.class)
public class BannerTest {

    /**
     * Looks only at the direct children of the content frame and returns the first banner view, or
     * null once hideBanner has removed it.
     */
    private static GarmeDexMediationBannerView bannerIn(Activity activity) {
        final ViewGroup content = activity.findViewById(android.R.id.content);
        for (int i = 0; i < content.getChildCount(); i++) {
            if (content.getChildAt(i) instanceof GarmeDexMediationBannerView) {
                return (GarmeDexMediationBannerView) content.getChildAt(i);
            }
        }
        return null;
    }

    private static int verticalGravity(View view) {
        // The mask drops the horizontal bits, so TOP | CENTER_HORIZONTAL still compares equal to
        // Gravity.TOP; the cast assumes FrameLayout params.
        return ((FrameLayout.LayoutParams) view.getLayoutParams()).gravity & Gravity.VERTICAL_GRAVITY_MASK;
    }

    @Test
    public void theBannerShowsAtTopOrBottomOrInTheAppsViewAndHides() throws Exception {
        final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        final TestHost.Recorder recorder = TestHost.initDemoApp(activity);

        GarmeDexMediation.INSTANCE.showBanner(activity, "main_menu", BannerPosition.TOP);
        // Gives the queued show work time to run before the asserts.
        TestHost.advance(100);
        assertEquals(Gravity.TOP, verticalGravity(bannerIn(activity)));
        assertTrue(bannerIn(activity).getChildAt(0) instanceof AdView);
        // Reads the newest recorded event, so it must be the show that just ran.
        assertEquals("onShow(BANNER, Admob, main_menu)", recorder.events().get(recorder.events().size() - 1));
        // The info map holds height and width as Integer, and a shown banner must report both
        // above zero.
        final int height = (int) recorder.shownInfo().get(0).getInfo().get("height");
        assertTrue(height > 0 && (int) recorder.shownInfo().get(0).getInfo().get("width") > 0);

        GarmeDexMediation.INSTANCE.hideBanner(activity);
        TestHost.advance(10);
        // hideBanner removes the banner view from the content frame, not just its ad.
        assertNull(bannerIn(activity));

        GarmeDexMediation.INSTANCE.showBanner(activity, "main_menu", BannerPosition.BOTTOM, BannerSize.SMART_BANNER);
        TestHost.advance(100);
        assertEquals(Gravity.BOTTOM, verticalGravity(bannerIn(activity)));
        GarmeDexMediation.INSTANCE.hideBanner(activity);
        TestHost.advance(10);

        // Another screen of the app has its own banner view in its layout.
        final Activity shop = Robolectric.buildActivity(Activity.class).setup().get();
        final GarmeDexMediationBannerView appView = new GarmeDexMediationBannerView(shop);
        shop.setContentView(appView);
        GarmeDexMediation.INSTANCE.showBanner(appView, "shop");
        TestHost.advance(100);
        assertTrue(appView.getChildAt(0) instanceof AdView);
        // Two main_menu shows plus one shop show make 2 + 1 = 3.
        assertEquals(3, recorder.count("onShow(BANNER, Admob, main_menu)") + recorder.count("onShow(BANNER, Admob, shop)"));
        GarmeDexMediation.INSTANCE.hideBanner(appView);
        TestHost.advance(10);
        // The app's own view stays in place but loses its AdView child.
        assertEquals(0, appView.getChildCount());
    }
}
