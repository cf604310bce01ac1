/*
 * A single show method shared by the full-screen formats; the boolean is the implementation's
 * result.
 */
package com.garmedex.mediationlayer.mediationadapters.interfaces;

import android.app.Activity;
import android.support.annotation.NonNull;

/**
 * Showing a full-screen ad in an activity; extra is the placement.
 */
public interface GeneralInterface {
    /**
     * The same signature that BannerInterface uses for its activity case.
     */
    boolean show(@NonNull Activity activity, @NonNull String extra);
}
