/*
 * Builds interstitial views for the ad activities. A loaded ad goes through createView with
 * centered wrap-content params; an unloaded one becomes the blank ImageView.
 */
package com.garmedex.mediationlayer.cc;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

final class InterstitialFactory extends AdsFactory {
    private InterstitialFactory() {

    }

    @NonNull
    static View getInterstitial(@NonNull Context context, @NonNull AdInfo adInfo, @Nullable AdsListener listener) {
        return (adInfo.isLoaded()) ? webInterstitial(context, adInfo, listener) : emptyAd(context);
    }


    @NonNull
    private static View webInterstitial(@NonNull final Context context, @NonNull final AdInfo adInfo, @Nullable final AdsListener listener) {
        // createView applies these only to static ads outside the CUSTOM and GENERAL interstitial
        // paths. GENERAL replaces them with getparams, and video ads ignore them.
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        params.gravity = Gravity.CENTER;
        return createView(context, adInfo, params, listener);
    }
}
