/*
 * Helpers shared by the ad classes: opening click URLs, firing an offer's tracking pixels through
 * Network, picking a banner size from the device width, and reading optional JSON fields with
 * fallback values.
 */
package com.garmedex.mediationlayer.cc;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.net.Uri;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import org.json.JSONException;
import org.json.JSONObject;

final class Utils {

    private final static int BANNER_WIDTH_LARGE = 728;
    private final static int BANNER_WIDTH_NORMAL = 320;
    private final static int BANNER_HEIGHT_LARGE = 90;
    private final static int BANNER_HEIGHT_NORMAL = 50;

    private Utils() {
    }

    // Opens the URL in the stock browser, falling back to any app that can handle it
    static void makeClick(@NonNull final Context context,
                          @NonNull final AdInfo adObject,
                          @NonNull final String clickURL,
                          @Nullable final AdsListener adsListener) {
        // A null or empty URL does nothing. NEW_TASK is needed when the context is not an
        // Activity, and the outer catch also swallows a failure of the fallback launch, so a click
        // never throws.
        if (!TextUtils.isEmpty(clickURL)) {
            try {
                Intent webIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(clickURL));
                webIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                webIntent.setPackage("com.android.browser");
                try {
                    context.startActivity(webIntent);
                } catch (final ActivityNotFoundException e) {
                    // Clearing the package lets the system choose any app that handles the URL.
                    webIntent.setPackage(null);
                    context.startActivity(webIntent);
                }
            } catch (final Exception ignore) {
            }
        }
    }

    /**
     * Pixels are fired one after another on the calling thread, each through its own blocking
     * request.
     */
    static void sendPixels(@NonNull final AdInfo adObject) {
        if (adObject != null) {
            if (adObject.getPixels().length > 0) {
                for (String pixelURL : adObject.getPixels()) {
                    Network.sendPixel(pixelURL);
                }
            }
        }
    }

    static int getScreenOrientatedWidth() {
        return isScreenWidthLarge() ? BANNER_WIDTH_LARGE : BANNER_WIDTH_NORMAL;
    }

    static int getScreenOrientatedHeight() {
        return isScreenWidthLarge() ? BANNER_HEIGHT_LARGE : BANNER_HEIGHT_NORMAL;
    }

    /**
     * The large banner width doubles as the screen threshold: a 1080 px wide display gets 728x90,
     * while a 720 px display gets 320x50.
     */
    private static boolean isScreenWidthLarge() {
        int width = Resources.getSystem().getDisplayMetrics().widthPixels;
        return width >= BANNER_WIDTH_LARGE;
    }

    @NonNull
    static String getJSONStringValue(JSONObject jsonObject, String key) throws JSONException {
        return jsonObject.has(key) ? jsonObject.getString(key) : "";
    }

    @NonNull
    static int getJSONIntValue(JSONObject jsonObject, String key) throws JSONException {
        return jsonObject.has(key) ? jsonObject.getInt(key) : -1;
    }

    /**
     * The value is read as a string and parsed, so 1.5 becomes 1.5f; an absent key gives -1.0f,
     * and a non-numeric string throws NumberFormatException.
     */
    @NonNull
    static Float getJSONFloatValue(JSONObject jsonObject, String key) throws JSONException {
        return jsonObject.has(key) ? Float.parseFloat(jsonObject.getString(key)) : -1.0f;
    }
}
