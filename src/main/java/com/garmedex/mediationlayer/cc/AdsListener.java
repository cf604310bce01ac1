/*
 * Listener base class with empty bodies for all five callbacks, so a subclass overrides only the
 * events it needs.
 */
package com.garmedex.mediationlayer.cc;

import android.support.annotation.NonNull;

import com.garmedex.mediationlayer.MediationType;

public abstract class AdsListener implements DelegateInterface {
    /**
     * value is the isLoaded flag that the ad reports after its background fetch.
     */
    @Override
    public void onLoad(@NonNull MediationType type, boolean value) {

    }

    @Override
    public void onShow(@NonNull MediationType type) {

    }

    @Override
    public void onClick(@NonNull MediationType type) {

    }

    @Override
    public void onClose(@NonNull MediationType type) {

    }

    @Override
    public void onReward(@NonNull MediationType type) {

    }
}
