/*
 * Single dispatch point for listener callbacks. Each notify method forwards to the matching
 * AdsListener method and does nothing when the listener is null, so callers need no null check.
 * Callbacks run on the caller's thread, which for onLoad is the ad's worker thread.
 */
package com.garmedex.mediationlayer.cc;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.garmedex.mediationlayer.MediationType;

enum DelegateManager {
    INSTANCE;

    public void notifyOnLoad(@Nullable final AdsListener listener, @NonNull final MediationType type, final boolean isLoaded) {
        if (listener != null) {
            listener.onLoad(type, isLoaded);
        }
    }

    public void notifyOnShow(@Nullable final AdsListener listener, @NonNull final MediationType type) {
        if (listener != null) {
            listener.onShow(type);
        }
    }

    public void notifyOnClick(@Nullable final AdsListener listener, @NonNull final MediationType type) {
        if (listener != null) {
            listener.onClick(type);
        }
    }

    public void notifyOnClose(@Nullable final AdsListener listener, @NonNull final MediationType type) {
        if (listener != null) {
            listener.onClose(type);
        }
    }

    public void notifyOnReward(@Nullable final AdsListener listener, @NonNull final MediationType type) {
        if (listener != null) {
            listener.onReward(type);
        }
    }
}
