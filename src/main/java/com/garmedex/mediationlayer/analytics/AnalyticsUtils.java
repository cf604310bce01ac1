/*
 * An enum singleton that keeps the analytics user id in memory and checks for Play services. init
 * reads the id from private SharedPreferences or creates it, and getUserId only returns the stored
 * id after init has run. The Play check asks the package manager and needs no earlier setup.
 */
package com.garmedex.mediationlayer.analytics;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.support.annotation.NonNull;

import java.util.UUID;

/**
 * Device facts for analytics: a user id kept across runs, and whether Google Play's ad tracking
 * can be used on this device.
 */
public enum AnalyticsUtils {
    INSTANCE;

    private static final String PREFERENCES = "info_analytics";
    private static final String KEY_USER_ID = "user_id";
    private static final String PLAY_SERVICES_PACKAGE = "com.google.android.gms";

    private String userId = "";

    /**
     * Reads the stored user id, making and storing a random one on the first run.
     */
    public void init(@NonNull Context context) {
        final SharedPreferences preferences = context.getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE);
        String stored = preferences.getString(KEY_USER_ID, null);
        if (stored == null) {
            stored = UUID.randomUUID().toString();
            // apply() writes in the background. The new id is used from memory at once, so nothing
            // waits on the write.
            preferences.edit().putString(KEY_USER_ID, stored).apply();
        }
        // Every later init returns the same stored id, so the id stays the same across runs until
        // the app's data is cleared.
        userId = stored;
    }

    @NonNull
    public String getUserId() {
        return userId;
    }

    /**
     * Play tracking needs Google Play services on the device.
     */
    public boolean internalIsPlayTrackingEnabled(@NonNull Activity activity) {
        try {
            // Only presence is checked, by catching NameNotFoundException; neither the installed
            // version nor any user tracking setting is looked at.
            activity.getPackageManager().getPackageInfo(PLAY_SERVICES_PACKAGE, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }
}
