/*
 * Callback that reports whether an ad adapter's load succeeded.
 */
package com.garmedex.mediationlayer.mediationadapters.interfaces;

public interface MediationAdapterListener {
    void onLoad(boolean success);
}
