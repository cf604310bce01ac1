/*
 * The callbacks through which a custom ad reports events, each tagged with its format; onLoad also
 * carries a boolean result.
 */
package com.garmedex.mediationlayer.cc;

import android.support.annotation.NonNull;

import com.garmedex.mediationlayer.MediationType;

/**
 * CustomAds events, implemented by AdsListener.
 */
public interface DelegateInterface {
    void onLoad(@NonNull MediationType type, boolean value);

    void onShow(@NonNull MediationType type);

    void onClick(@NonNull MediationType type);

    void onClose(@NonNull MediationType type);

    void onReward(@NonNull MediationType type);
}
