/*
 * Builds banner views on top of AdsFactory. A loaded ad becomes a centered WebView with
 * wrap-content width and a computed height; an unloaded one becomes the blank placeholder. The
 * height scales a base of at most 90 by the ratio of the real display width to the orientated
 * screen width, capped at that base in dp.
 */
package com.garmedex.mediationlayer.cc;

import android.content.Context;
import android.content.res.Resources;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

final class BannerFactory extends AdsFactory {
    private static final int BANNER_MAX_HEIGHT_PX = 90;

    private BannerFactory() {

    }

    @NonNull
    static View getBanner(@NonNull Context context, @NonNull AdInfo adInfo, @Nullable AdsListener listener) {
        return (adInfo.isLoaded()) ? webBanner(context, adInfo, listener) : emptyAd(context);
    }


    @NonNull
    private static View webBanner(@NonNull final Context context, @NonNull final AdInfo adInfo, @Nullable final AdsListener listener) {
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(calculateBannerWidth(),
                calculateBannerHeight(context, Utils.getScreenOrientatedWidth(), Utils.getScreenOrientatedHeight()));
        params.gravity = Gravity.CENTER;
        return createView(context, adInfo, params, listener);
    }


    private static int calculateBannerWidth() {
        return ViewGroup.LayoutParams.WRAP_CONTENT;
    }

    /**
     * Example: an orientated size of 1080x1920, widthPixels of 1080 and a density of 3 give
     * 1080*90/1080 = 90, under the 270-pixel cap, so the result is 90. A screen shorter than 90
     * uses its own height as the base. A zero or negative size returns 0.
     */
    private static int calculateBannerHeight(Context context, int width, int height) {
        int bannerHeight = 0;
        if (width > 0 && height > 0) {
            Resources resources = context.getResources();
            int maxPxHeight = (height > BANNER_MAX_HEIGHT_PX) ? BANNER_MAX_HEIGHT_PX : height;
            int realWidth = context.getResources().getDisplayMetrics().widthPixels;

            float x = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, maxPxHeight, resources.getDisplayMetrics());
            bannerHeight = (realWidth * maxPxHeight / width);
            if (bannerHeight > x) {
                bannerHeight = (int) x;
            }
        }

        return bannerHeight;
    }

}
