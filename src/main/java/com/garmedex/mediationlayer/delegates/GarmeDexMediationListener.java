/*
 * The base class an app extends to receive mediation events. It is abstract but has no abstract
 * methods, so it can only be used through a subclass, often an anonymous one. In the callbacks,
 * type is the format, name is the serving network and extra is the placement the show was asked
 * for.
 */
package com.garmedex.mediationlayer.delegates;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.garmedex.mediationlayer.MediationType;
import com.garmedex.mediationlayer.mediationadapters.models.Info;

/**
 * Mediation events. Every callback defaults to a no-op, so listeners override only what they need.
 */
public abstract class GarmeDexMediationListener {
    public void onInit(boolean isInit) {

    }

    public void onMediationTypeLoad(@NonNull MediationType mediationType) {

    }

    public void onError(@NonNull String description, @NonNull MediationType type, @NonNull String extra) {

    }

    /**
     * Here and in onClick extra may be null, unlike onShow and onReward, so overrides must check
     * it.
     */
    public void onClose(@NonNull MediationType type, @NonNull String name, @Nullable String extra) {

    }

    public void onClick(@NonNull MediationType type, @NonNull String name, @Nullable String extra) {

    }

    /**
     * info carries details of the shown ad, such as a banner's width and height.
     */
    public void onShow(@NonNull MediationType type, @NonNull String name, @NonNull String extra, @NonNull Info info) {

    }

    public void onReward(@NonNull MediationType type, @NonNull String name, @NonNull String extra) {

    }
}
