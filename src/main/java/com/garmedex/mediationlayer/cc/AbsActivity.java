/*
 * Full-screen activity that plays an HTML or video ad in a WebView supplied by a subclass. start
 * stores the orientation, ad and listener in static fields and then launches the subclass, whose
 * lifecycle reads them. onStart sends tracking pixels and reports the show. onDestroy reports
 * close and, for rewarded video, the reward. setVideoInterface attaches a JavaScript bridge whose
 * text messages drive playback: start the player, hide the cover, report a click, show an end card
 * or finish.
 */
package com.garmedex.mediationlayer.cc;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.NonNull;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import com.garmedex.mediationlayer.MediationType;
import com.garmedex.mediationlayer.R;

import java.util.concurrent.TimeUnit;

@SuppressLint("Registered")
public class AbsActivity extends Activity {

    public FrameLayout cover;
    private static final String BRIDGE = "AndroidBridge";
    /**
     * These statics carry one ad from start to the new activity, so a second start overwrites what
     * the first stored.
     */
    static AdInfo adInfo = new AdInfo.Builder().build();
    static AdsListener listener;
    private static int orientation;
    private WebView webView;
    public ProgressBar progressBar;
    private Boolean skippable = false;

    private boolean clickNotified = false;
    private boolean completed = false;
    /**
     * The statics are set before startActivity because the new instance reads them in onCreate and
     * onStart.
     */
    static void start(@NonNull final Context context, @NonNull final Class clazz, final int screenOrientation, @NonNull final AdInfo adInformation, @NonNull final AdsListener adsListener) {
        orientation = screenOrientation;
        adInfo = adInformation;
        listener = adsListener;

        Intent intent = new Intent(context, clazz);
        intent.setFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
        context.startActivity(intent);
    }

    /**
     * Portrait maps to sensor portrait and any other value to sensor landscape, which locks the ad
     * to the current axis but still lets it flip.
     */
    static int getOrientation(@NonNull Context context) {
        boolean normalOrientation = context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT;
        return normalOrientation ? ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT : ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        // The window features are requested before super.onCreate and before any content view
        // exists, as the window requires.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        super.onCreate(savedInstanceState);
        // Applies the orientation that start saved.
        setRequestedOrientation(orientation);

        if (adInfo == null)
            finish();
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Pixels are sent on a worker thread so the network never blocks the UI thread.
        new Thread(new Runnable() {
            @Override
            public void run() {
                Utils.sendPixels(adInfo);
            }
        }).start();
        AdsLogger.INSTANCE.d("Show:", adInfo.getType());
        DelegateManager.INSTANCE.notifyOnShow(listener, adInfo.getType());
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        AdsLogger.INSTANCE.d("Close:", adInfo.getType());
        // Close is always notified first. A rewarded video then also reports a reward, once its
        // playback completed or when it has no player (an empty tag).
        DelegateManager.INSTANCE.notifyOnClose(listener, adInfo.getType());

        if (adInfo.getType() == MediationType.REWARDED_VIDEO && (completed || adInfo.getTag().length() == 0)) {
            AdsLogger.INSTANCE.d("Reward:", adInfo.getType());
            DelegateManager.INSTANCE.notifyOnReward(listener, adInfo.getType());
        }
    }

    /**
     * Configure all the required parameters of the webview to load the video.
     *
     * @param webView where interstitialVideo action will take place.
     */
    public void setVideoInterface(WebView webView) {
        // The subclass must assign cover before calling this. An empty tag means there is no
        // player, so the cover is hidden and the close button shows at once.
        this.webView = webView;
        if (adInfo.getTag().length() == 0) {
            cover.setVisibility(View.GONE);
            setSkippableMode();
        }
        // The bridge is attached only from API 17 on; older devices close the ad.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            webView.addJavascriptInterface(new WebViewJavaScriptInterface(), BRIDGE);
        } else {
            finish();
        }
    }

    public class WebViewJavaScriptInterface {
        WebViewJavaScriptInterface() {
        }

        /**
         * The player page calls this off the UI thread, so view changes are posted. The checks are
         * substring tests taken in order, so a message holding both "load" and "click" counts as
         * load.
         */
        @JavascriptInterface
        public void post(@NonNull final String params) {
            // Events posted by the ad player page through the JavaScript bridge.
            if (params.contains("load")) {
                webView.post(new Runnable() {
                    @Override
                    public void run() {
                        webView.loadUrl("javascript:startAdPlayer();");
                    }
                });
            } else if (params.contains("oncanplaythrough")) {
                progressBar.post(new Runnable() {
                    @Override
                    public void run() {
                        cover.setVisibility(View.GONE);
                    }
                });
            } else if (params.contains("click")) {
                // Only the first click of this activity reaches the listener.
                if (!clickNotified) {
                    clickNotified = true;
                    AdsLogger.INSTANCE.d("Click:", adInfo.getType());
                    DelegateManager.INSTANCE.notifyOnClick(listener, adInfo.getType());
                }
            } else if (params.contains("completed")) {
                // onDestroy reads this flag to decide on the reward.
                completed = true;
                if (adInfo.getEndCard().length() > 0) {
                    // An end card holding "http" is loaded into the same WebView. The zero delay
                    // only moves the work onto the main looper, and the close button is then
                    // shown.
                    if (adInfo.getEndCard().contains("http")) {
                        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                webView.clearCache(true);
                                webView.clearHistory();
                                webView.loadDataWithBaseURL("https://mediation.example",adInfo.getEndCard(), "text/html", "UTF-8", "");

                                setSkippableMode();
                            }
                        }, TimeUnit.SECONDS.toMillis(0));
                    }
                } else {
                    // With no end card, finishing leads to onDestroy, which also reports the
                    // reward because completed is now true.
                    finish();
                }
            }else if (params.contains("empty")) {
                webView.post(new Runnable() {
                    @Override
                    public void run() {
                        webView.setVisibility(View.INVISIBLE);
                    }
                });

                // The WebView is hidden and the activity finishes, so close is reported without a
                // completed playback.
                finish();
            }
        }
    }

    /**
     * Needs a view with id close in the subclass layout.
     */
    private void setSkippableMode() {
        findViewById(R.id.close).setVisibility(View.VISIBLE);
        skippable = true;
    }
}
