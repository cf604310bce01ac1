/*
 * Builds the WebView that shows an ad from an AdInfo. An empty tag gives a static HTML view; any
 * other tag gives a scripted video view. BannerFactory and InterstitialFactory extend this class,
 * call createView with their own layout params, and fall back to emptyAd when an ad is not loaded.
 * In both builders, every navigation the WebView passes to shouldOverrideUrlLoading goes through
 * one click handler, which may notify the listener and then hands the URL to Utils.makeClick. For
 * interstitials, getScale and getparams size the page against a 320 by 480 reference taken from
 * the current display and orientation. An exception while building returns a blank ImageView
 * instead of the ad.
 */
package com.garmedex.mediationlayer.cc;

import android.annotation.TargetApi;
import android.app.Dialog;
import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.Base64;
import android.util.Log;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.WindowManager;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.garmedex.mediationlayer.MediationType;

class AdsFactory {
    /**
     * ImageView with no image, used as a blank placeholder when there is no ad to show or when
     * building one threw.
     */
    @NonNull
    static View emptyAd(@NonNull Context context) {
        return new ImageView(context);
    }

    /**
     * An empty tag selects the static HTML ad. Any other tag becomes the argument that
     * createVideoAd passes to the page's loadAdPlayer once the page finishes. Only the static path
     * applies params, and only when the ad is not a CUSTOM or GENERAL interstitial.
     */
    @NonNull
    static View createView(@NonNull final Context context, @NonNull final AdInfo adInfo, FrameLayout.LayoutParams params, @Nullable final AdsListener listener) {
        return (adInfo.getTag().length() == 0) ?
                createStaticAd(context, adInfo, params, listener) : createVideoAd(context, adInfo, params, listener);
    }


    private static View createStaticAd(@NonNull final Context context, @NonNull final AdInfo adInfo, FrameLayout.LayoutParams params, @Nullable final AdsListener listener) {
        try {
            final WebView webView = new WebView(context);
            webView.setBackgroundColor(Color.TRANSPARENT);
            webView.getSettings().setJavaScriptEnabled(true);
            webView.getSettings().setBuiltInZoomControls(false);
            webView.getSettings().setDisplayZoomControls(false);
            webView.getSettings().setLoadWithOverviewMode(false);
            webView.getSettings().setUseWideViewPort(true);
            webView.getSettings().setSupportZoom(false);
            // Base64-encoding the markup keeps loadData from reading characters such as '#' or '%'
            // in the HTML as URL syntax. The bytes are taken as UTF-8, which is why the declared
            // charset is utf-8.
            String base64EncodedHTML = Base64.encodeToString(adInfo.getHtml().getBytes("UTF-8"), Base64.DEFAULT);
            webView.loadData(base64EncodedHTML, "text/html; charset=utf-8", "base64");
            // CUSTOM interstitials only get the computed initial scale and keep whatever layout
            // params the parent assigns. GENERAL interstitials also get the 320x480-based size
            // from getparams. Every other ad uses the caller's params.
            if (adInfo.getType() == MediationType.INTERSTITIAL && adInfo.getNetworkType() == NetworkType.CUSTOM) {
                webView.setInitialScale(getScale(context));
            } else if (adInfo.getType() == MediationType.INTERSTITIAL && adInfo.getNetworkType() == NetworkType.GENERAL) {
                webView.setLayoutParams(getparams(context));
                webView.setInitialScale(getScale(context));
            } else {
                webView.setLayoutParams(params);
            }
            // Both overloads, the String one for older platforms and the request one for API 24
            // and later, delegate to the private helper, so clicks behave the same on old and new
            // API levels.
            webView.setWebViewClient(new WebViewClient() {
                @Override
                public boolean shouldOverrideUrlLoading(WebView view, String url) {
                    return shouldOverrideUrlLoading(url);
                }

                @TargetApi(Build.VERSION_CODES.N)
                @Override
                public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
                    Uri uri = request.getUrl();
                    return shouldOverrideUrlLoading(uri.toString());
                }


                private boolean shouldOverrideUrlLoading(String adClick) {
                    if (adInfo.getType() == MediationType.BANNER) {
                        AdsLogger.INSTANCE.d("Click:", adInfo.getType());
                        DelegateManager.INSTANCE.notifyOnClick(listener, adInfo.getType());
                    }

                    Utils.makeClick(context, adInfo, adClick, listener);
                    return adClick.contains("https");
                }
            });
            return webView;
        } catch (Exception e) {
            //AD Load Fail
            Log.v("ERROR", e.getMessage());
            return emptyAd(context);
        }
    }

    /**
     * Hosts a scripted player page: the ad HTML loads under a fixed https base URL, and when it
     * finishes the tag is handed to the page's loadAdPlayer function. The params argument is never
     * applied here, so the view's size comes from whatever layout params the parent gives it.
     */
    private static View createVideoAd(@NonNull final Context context, @NonNull final AdInfo adInfo, FrameLayout.LayoutParams params, @Nullable final AdsListener listener) {
        try {
            final WebView webView = new WebView(context);
            // clearCache(true) drops the cache shared by all of the app's WebViews, including disk
            // files, so the player page is fetched again; clearing history keeps back navigation
            // from reaching an earlier page.
            webView.clearCache(true);
            webView.clearHistory();
            WebSettings settings = webView.getSettings();
            settings.setPluginState(WebSettings.PluginState.ON_DEMAND);
            settings.setJavaScriptEnabled(true);
            settings.setJavaScriptCanOpenWindowsAutomatically(true);
            // Together with onCreateWindow below, this lets window.open calls from the page open a
            // popup instead of being ignored; the previous line allows them even without a user
            // gesture.
            settings.setSupportMultipleWindows(true);
            settings.setBuiltInZoomControls(true);
            settings.setDisplayZoomControls(false);
            webView.setOverScrollMode(View.OVER_SCROLL_ALWAYS);

            webView.setWebChromeClient(new WebChromeClient() {

                @Override
                public boolean onCreateWindow(WebView view, boolean isDialog, boolean isUserGesture, Message resultMsg) {
                    final WebView newWebView = new WebView(context);

                    WebSettings settings = newWebView.getSettings();

                    settings.setJavaScriptEnabled(true);

                    final Dialog dialog = new Dialog(context);

                    dialog.setContentView(newWebView);

                    dialog.show();

                    newWebView.setWebChromeClient(new WebChromeClient() {

                        @Override
                        public void onCloseWindow(WebView window) {
                            dialog.dismiss();
                        }

                    });

                    ((WebView.WebViewTransport) resultMsg.obj).setWebView(newWebView);
                    resultMsg.sendToTarget();

                    return true;
                }

            });
            webView.setLayerType(View.LAYER_TYPE_HARDWARE, null);
            final String hash = adInfo.getTag();
            webView.setWebViewClient(new WebViewClient() {
                @Override
                public void onPageFinished(WebView view, String url) {
                    // This runs after every page load finishes, including later navigations inside
                    // this WebView, so loadAdPlayer can be called more than once. The tag is
                    // escaped so it cannot end the double-quoted JavaScript string early.
                    view.loadUrl("javascript:loadAdPlayer(\"" + toJsStringContent(hash) + "\");");
                }


                @Override
                public boolean shouldOverrideUrlLoading(WebView view, String url) {
                    return shouldOverrideUrlLoading(url);
                }

                @TargetApi(Build.VERSION_CODES.N)
                @Override
                public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
                    Uri uri = request.getUrl();
                    return shouldOverrideUrlLoading(uri.toString());
                }

                // Same click routing as the static ad: banner clicks notify the listener, every
                // URL goes to Utils.makeClick, and URLs containing "https" are kept out of the
                // WebView.
                private boolean shouldOverrideUrlLoading(String adClick) {
                    if (adInfo.getType() == MediationType.BANNER) {
                        AdsLogger.INSTANCE.d("Click:", adInfo.getType());
                        DelegateManager.INSTANCE.notifyOnClick(listener, adInfo.getType());
                    }
                    Utils.makeClick(context, adInfo, adClick, listener);
                    return adClick.contains("https");
                }
            });
            // ANDROID LEVEL 17 FOR ALL UNIVERSAL GRANT
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
                webView.getSettings().setAllowUniversalAccessFromFileURLs(false);
            }
            // Loading with a base URL gives the markup an https origin, so relative URLs resolve
            // against it instead of the page getting an opaque data origin.
            webView.loadDataWithBaseURL("https://mediation.adhost.example", adInfo.getHtml(), "text/html", "UTF-8", "");
            // Opaque black behind the player, unlike the transparent background of the static ad.
            webView.setBackgroundColor(0xff000000);
            return webView;
        } catch (Exception e) {
            Log.v("ERROR", e.getMessage());
            return emptyAd(context);
        }
    }


    private static String toJsStringContent(String value) {
        StringBuilder builder = new StringBuilder(value.length());
        for (int i = 0; i < value.length(); i++) {
            char c = value.charAt(i);
            if ((c >= 'a' && c <= 'z') || (c >= 'A' && c <= 'Z') || (c >= '0' && c <= '9')) {
                builder.append(c);
            } else {
                builder.append(String.format("\\u%04x", (int) c));
            }
        }
        return builder.toString();
    }

    /**
     * Returns the initial scale as a percentage. It takes the display width in portrait or the
     * height in landscape, divides by 320 or 480, multiplies by 100 and truncates. Example: a
     * portrait width of 1080 gives 1080/320*100 = 337.5, so 337; a landscape height of 1080 gives
     * 225. Any other orientation leaves width at 0 and the scale at 0, which setInitialScale
     * treats as the default. With no window service the scale is 1.
     */
    private static int getScale(@NonNull Context context) {
        int scale = 100;


        if (context.getSystemService(Context.WINDOW_SERVICE) != null) {


            Display display = ((WindowManager) context.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
            int width = 0;
            int originalwidth = 320;

            switch (context.getResources().getConfiguration().orientation) {
                case Configuration.ORIENTATION_PORTRAIT:
                    width = display.getWidth();
                    originalwidth = 320;
                    break;
                case Configuration.ORIENTATION_LANDSCAPE:
                    width = display.getHeight();
                    originalwidth = 480;

                    break;
            }
            scale = (int) ((double) width / originalwidth * 100);
        } else {
            scale = 1;
        }


        return scale;


    }

    /**
     * Sizes a general interstitial to a centered box in the 320x480 proportion. Portrait fills the
     * width and derives the height; landscape fills the height and derives the width at 480:320.
     * Example: a portrait width of 1080 gives a height of 1080*480/320 = 1620. Any other
     * orientation, or no window service, leaves WRAP_CONTENT in both directions with no gravity.
     */
    private static FrameLayout.LayoutParams getparams(@NonNull Context context) {
        FrameLayout.LayoutParams frameLayoutParams = new FrameLayout.LayoutParams(
                LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);


        if (context.getSystemService(Context.WINDOW_SERVICE) != null) {
            Display display = ((WindowManager) context.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
            int width = 0;
            int height = 0;
            int originalwidth = 320;
            int originalheight = 480;
            //get display size
            switch (context.getResources().getConfiguration().orientation) {
                case Configuration.ORIENTATION_PORTRAIT:
                    width = display.getWidth();

                    originalwidth = 320;
                    originalheight = 480;

                    height = width * originalheight / originalwidth;
                    frameLayoutParams = new FrameLayout.LayoutParams(
                            LayoutParams.MATCH_PARENT, height);
                    frameLayoutParams.gravity = Gravity.CENTER;

                    break;
                case Configuration.ORIENTATION_LANDSCAPE:
                    height = display.getHeight();

                    originalwidth = 480;
                    originalheight = 320;

                    width = height * originalwidth / originalheight;

                    frameLayoutParams = new FrameLayout.LayoutParams(
                            width, LayoutParams.MATCH_PARENT);
                    frameLayoutParams.gravity = Gravity.CENTER;


                    break;
            }
        } else {
            frameLayoutParams = new FrameLayout.LayoutParams(
                    LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        }
        return frameLayoutParams;
    }
}
