/*
 * Stand-in for Google Mobile Ads (AdMob), which is not served here: only what the mediation calls.
 * A banner that fills from its ad unit, reports on the main thread and takes its AdSize's height.
 */
package com.google.android.gms.ads;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.util.TypedValue;
import android.widget.FrameLayout;

public final class AdView extends FrameLayout {
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private AdListener adListener;
    private String adUnitId;
    /**
     * Defaults to BANNER here, whereas the real AdView throws if loadAd is called before a size is
     * set.
     */
    private AdSize adSize = AdSize.BANNER;

    public AdView(Context context) {
        super(context);
        // Drawn as a solid colour block in place of any creative.
        setBackgroundColor(Color.rgb(66, 133, 244));
    }

    public void setAdListener(AdListener adListener) {
        this.adListener = adListener;
    }

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public void setAdSize(AdSize adSize) {
        this.adSize = adSize;
    }

    public void loadAd(AdRequest adRequest) {
        final boolean fills = MobileAds.fills(adUnitId);
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (adListener == null) {
                    return;
                }
                if (fills) {
                    adListener.onAdLoaded();
                } else {
                    adListener.onAdFailedToLoad(AdRequest.ERROR_CODE_INVALID_REQUEST);
                }
            }
        });
    }

    /**
     * There is no refresh here to pause or resume, unlike the real banner.
     */
    public void pause() {
    }

    public void resume() {
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        final int width = adSize.widthDp == AdSize.FULL_WIDTH ? MeasureSpec.getSize(widthMeasureSpec) : dp(adSize.widthDp);
        setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(dp(adSize.heightDp), heightMeasureSpec));
    }

    private int dp(int value) {
        return Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics()));
    }
}
