package com.garmedex.mediationlayer;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

/**
 * The view that holds one banner ad. An app may place it in its own layout and pass it to
 * GarmeDexMediation.showBanner; otherwise BannerProvider builds one for the activity.
 */
public class GarmeDexMediationBannerView extends FrameLayout {

    public GarmeDexMediationBannerView(@NonNull Context context) {
        super(context);
    }

    public GarmeDexMediationBannerView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public void add(@NonNull View adView) {
        addView(adView);
    }

    public void clear() {
        removeAllViews();
    }
}
