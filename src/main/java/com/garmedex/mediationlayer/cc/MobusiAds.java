/*
 * Interface the ad classes expose for configuring, loading and checking an ad; AdsLogger prints
 * VERSION when logging is enabled.
 */
package com.garmedex.mediationlayer.cc;

import android.support.annotation.NonNull;

public interface MobusiAds {
    String VERSION = "2.8.2";

    boolean isLoaded();

    void load();

    void load(@NonNull AdConfig config);

    void setAdConfig(@NonNull AdConfig config);

    void setListener(@NonNull AdsListener listener);

}
