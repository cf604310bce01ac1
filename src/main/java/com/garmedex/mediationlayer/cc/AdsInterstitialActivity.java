/*
 * Full-screen activity for interstitial ads. start launches it with the ad and the listener.
 * onCreate wires the close button to finish, builds the ad view through InterstitialFactory,
 * places it at the back of the root layout and hands it to setVideoInterface.
 */
package com.garmedex.mediationlayer.cc;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.View;
import android.webkit.WebView;
import android.widget.FrameLayout;

import com.garmedex.mediationlayer.R;

public final class AdsInterstitialActivity extends AbsActivity {
    public static void start(@NonNull Context context, @NonNull AdInfo adInfoParam, @NonNull AdsListener listenerParam) {
        start(context, AdsInterstitialActivity.class, getOrientation(context), adInfoParam, listenerParam);
    }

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
        // Index 0 puts the ad behind the other children of root. The WebView cast holds because
        // show() starts this activity only after isLoaded(); in that case the factory builds a
        // WebView rather than the ImageView placeholder.
        View view = InterstitialFactory.getInterstitial(this, adInfo, listener);
        ((FrameLayout) findViewById(R.id.root)).addView(view, 0);
        setVideoInterface((WebView) view);
    }
}
