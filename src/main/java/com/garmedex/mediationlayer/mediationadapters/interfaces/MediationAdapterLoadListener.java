/*
 * Contract that pairs starting a load with a callback reporting success.
 */
package com.garmedex.mediationlayer.mediationadapters.interfaces;

public interface MediationAdapterLoadListener {
    void load();

    void onLoad(boolean success);
}
