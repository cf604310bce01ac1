/*
 * A FrameLayout that holds ad views: add stacks a child and clear removes every child, so the next
 * show starts empty.
 */
package com.garmedex.mediationlayer;

import android.content.Context;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.FrameLayout;

/**
 * The view that holds one banner ad. An app may make one for its own screen and pass it to
 * GarmeDexMediation.showBanner; otherwise BannerProvider builds one for the activity.
 */
public class GarmeDexMediationBannerView extends FrameLayout {

    public GarmeDexMediationBannerView(@NonNull Context context) {
        super(context);
    }

    /**
     * FrameLayout draws later children over earlier ones, so two calls to add without a clear in
     * between leave two ads stacked.
     */
    public void add(@NonNull View adView) {
        addView(adView);
    }

    public void clear() {
        removeAllViews();
    }
}
