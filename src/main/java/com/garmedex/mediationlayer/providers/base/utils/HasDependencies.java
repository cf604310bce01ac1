/*
 * Reports an SDK as present when one of its classes loads; the network code only serves to name
 * the network in the log line.
 */
package com.garmedex.mediationlayer.providers.base.utils;

import android.support.annotation.NonNull;

import com.garmedex.mediationlayer.providers.base.MediationNames;
import com.garmedex.mediationlayer.utils.Logger;

/**
 * Tells whether an ad network's SDK is in the app, by one of its classes.
 */
public enum HasDependencies {
    INSTANCE;

    public boolean check(int network, @NonNull String className) {
        try {
            // forName also initialises the class; only ClassNotFoundException becomes false, and
            // errors thrown while linking or initialising it propagate.
            Class.forName(className);
            return true;
        } catch (ClassNotFoundException e) {
            Logger.INSTANCE.d("Missing dependencies:", MediationNames.convertMediationIntToStringName(network));
            return false;
        }
    }
}
