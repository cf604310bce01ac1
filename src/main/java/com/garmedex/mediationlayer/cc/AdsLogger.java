/*
 * Process-wide debug logger. The single enum constant holds a flag that is off by default, and d
 * writes its arguments to logcat under the CustomAds tag only while the flag is on.
 */
package com.garmedex.mediationlayer.cc;

import android.support.annotation.NonNull;
import android.util.Log;

public enum  AdsLogger {
    INSTANCE;
    public static final String TAG = "CustomAds";
    private boolean logging = false;

    public void setLogging(boolean logging) {
        if (logging) {
            // Each call that turns logging on first writes one line with the SDK version.
            Log.d(TAG, "CustomAds version " + MobusiAds.VERSION + "/208002");
        }
        this.logging = logging;
    }

    public void d(Object... o) {
        if (logging) {
            String log = makeString(o);
            Log.d(TAG, log);
        }
    }



    /**
     * Appends each argument's string form followed by one space, with null printed as "null".
     * Example: ("Load:", 3, true) gives "Load: 3 true " with a trailing space.
     */
    @NonNull
    private String makeString(Object[] o) {
        StringBuilder stringBuilder = new StringBuilder();
        for (Object c : o) {
            stringBuilder.append(c).append(" ");
        }
        return stringBuilder.toString();
    }
}
