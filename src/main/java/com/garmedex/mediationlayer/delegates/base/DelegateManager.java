/*
 * Singleton that fans ad lifecycle events out to every registered GarmeDexMediationListener.
 * Adapters call the notify methods. Each one other than notifyOnInit and notifyOnMediationTypeLoad
 * first writes a debug log line, and then each calls the matching listener method on every
 * listener in registration order. The premium flag only shapes the log text and never reaches
 * listeners.
 */
package com.garmedex.mediationlayer.delegates.base;

import android.support.annotation.NonNull;

import com.garmedex.mediationlayer.MediationType;
import com.garmedex.mediationlayer.delegates.GarmeDexMediationListener;
import com.garmedex.mediationlayer.mediationadapters.models.Info;
import com.garmedex.mediationlayer.utils.Logger;

import java.util.ArrayList;
import java.util.List;

public enum DelegateManager {

    INSTANCE;

    /**
     * Plain ArrayList with no locking. The same listener may be added more than once and then gets
     * each event once per entry. A listener that adds or removes itself while being notified makes
     * the ongoing loop throw ConcurrentModificationException.
     */
    private final List<GarmeDexMediationListener> listeners = new ArrayList<>();

    public void addListener(@NonNull GarmeDexMediationListener listener) {

        if (listener != null) {
            listeners.add(listener);
        }
    }

    public void removeListener(@NonNull GarmeDexMediationListener listener) {
        if (listener != null) {
            // ArrayList.remove drops only the first matching entry, so a listener added twice
            // stays registered once.
            listeners.remove(listener);
        }
    }

    public void clearListener() {
        listeners.clear();
    }

    public void notifyOnInit(boolean initialized) {

        for (GarmeDexMediationListener listener : listeners) {
            // Null entries are skipped, although addListener never stores null.
            if (listener != null)
                listener.onInit(initialized);
        }
    }

    public void notifyOnMediationTypeLoad(@NonNull MediationType mediationType) {

        for (GarmeDexMediationListener listener : listeners) {
            if (listener != null)
                listener.onMediationTypeLoad(mediationType);
        }
    }

    public void notifyOnClose(@NonNull MediationType type, @NonNull String humanReadableName, boolean isPremium, @NonNull String extra) {

        Logger.INSTANCE.d("Close:", type, humanReadableName, (isPremium) ? "premium" : "", extra);

        for (GarmeDexMediationListener listener : listeners) {
            if (listener != null)
                listener.onClose(type, humanReadableName, extra);
        }
    }

    public void notifyOnClick(@NonNull MediationType type, @NonNull String humanReadableName, boolean isPremium, @NonNull String extra) {

        Logger.INSTANCE.d("Click:", type, humanReadableName, (isPremium) ? "premium" : "", extra);

        for (GarmeDexMediationListener listener : listeners) {
            if (listener != null)
                listener.onClick(type, humanReadableName, extra);
        }
    }

    public void notifyOnShow(@NonNull MediationType type, @NonNull String humanReadableName, boolean isPremium, @NonNull String extra) {

        // Callers without details get a fresh empty Info, so listeners receive a non-null Info on
        // this path.
        notifyOnShow(type, humanReadableName, isPremium, extra, new Info());
    }

    public void notifyOnShow(@NonNull MediationType type, @NonNull String humanReadableName, boolean isPremium, @NonNull String extra, @NonNull Info info) {

        Logger.INSTANCE.d("Show:", type, humanReadableName, (isPremium) ? "premium" : "", extra);

        for (GarmeDexMediationListener listener : listeners) {
            if (listener != null)
                listener.onShow(type, humanReadableName, extra, info);
        }
    }

    public void notifyOnError(@NonNull String message, @NonNull MediationType type, @NonNull String extra) {

        // The message itself is the log label here, unlike the fixed labels of the other
        // notifiers.
        Logger.INSTANCE.d(message, type, extra);

        for (GarmeDexMediationListener listener : listeners) {
            if (listener != null)
                listener.onError(message, type, extra);
        }
    }

    public void notifyOnReward(@NonNull MediationType type, @NonNull String humanReadableName, boolean isPremium, @NonNull String extra) {

        Logger.INSTANCE.d("Reward:", type, humanReadableName, (isPremium) ? "premium" : "", extra);

        for (GarmeDexMediationListener listener : listeners) {
            if (listener != null)
                listener.onReward(type, humanReadableName, extra);
        }
    }
}
