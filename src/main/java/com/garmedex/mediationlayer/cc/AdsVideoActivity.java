/*
 * Activity that plays video and rewarded ads. start launches it with the AdInfo, the listener and
 * the value from getOrientation. onCreate uses the same video layout as the interstitial screen
 * and builds the ad view with InterstitialFactory.
 */
package com.garmedex.mediationlayer.cc;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.View;
import android.webkit.WebView;
import android.widget.FrameLayout;

import com.garmedex.mediationlayer.R;

public final class AdsVideoActivity extends AbsActivity {
    public static void start(@NonNull Context context, @NonNull AdInfo adInfoParam, @NonNull AdsListener listenerParam) {
        start(context, AdsVideoActivity.class, getOrientation(context), adInfoParam, listenerParam);
    }

    @SuppressLint({"SetJavaScriptEnabled", "AddJavascriptInterface"})
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_ads_video);
        cover = findViewById(R.id.cover);
        progressBar = findViewById(R.id.progressBar);
        findViewById(R.id.close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // Index 0 puts the ad behind the other children of root. setVideoInterface gets a WebView
        // because AdsVideo and AdsRewarded open this screen only after isLoaded(), when the
        // factory builds a WebView instead of the ImageView placeholder.
        View view = InterstitialFactory.getInterstitial(this, adInfo, listener);
        ((FrameLayout) findViewById(R.id.root)).addView(view, 0);
        setVideoInterface((WebView) view);
    }

}
