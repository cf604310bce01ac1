/*
 * Two targets for a banner: a banner view the host supplies, or one placed over an activity. Show
 * and hide come in matching overloads for each target.
 */
package com.garmedex.mediationlayer.mediationadapters.interfaces;

import android.app.Activity;
import android.support.annotation.NonNull;

import com.garmedex.mediationlayer.GarmeDexMediationBannerView;

/**
 * Showing and hiding a banner, either in an app's own banner view or over an activity.
 */
public interface BannerInterface {
    /**
     * extra is the placement name, as in the full-screen show.
     */
    boolean show(@NonNull GarmeDexMediationBannerView garmeDexMediationBannerView, @NonNull String extra);

    boolean show(@NonNull Activity activity, @NonNull String extra);

    void hide(@NonNull GarmeDexMediationBannerView garmeDexMediationBannerView);

    void hide(@NonNull Activity activity);
}
