/*
 * Takes a Context because the SDK version may have to be read from the app's runtime environment.
 */
package com.garmedex.mediationlayer.mediationadapters.interfaces;

import android.content.Context;
import android.support.annotation.NonNull;

/**
 * The version of the ad network's SDK, as shown on the test screen.
 */
public interface VersionInterface {
    @NonNull
    String getVersion(@NonNull Context context);
}
