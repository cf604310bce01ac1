/*
 * Binds the generic adapter to interstitials. Provider creation goes through reflection from class
 * names and configs. Show hands off to the base class with INTERSTITIAL, so the base class's show
 * logic runs under that format. Because it is typed on Provider, video providers can sit in the
 * same list.
 */
package com.garmedex.mediationlayer.mediationadapters;

import android.app.Activity;
import android.support.annotation.NonNull;

import com.garmedex.mediationlayer.MediationType;
import com.garmedex.mediationlayer.mediationadapters.base.MediationAdapter;
import com.garmedex.mediationlayer.mediationadapters.base.ReflectionMediationAdapter;
import com.garmedex.mediationlayer.mediationadapters.models.Config;
import com.garmedex.mediationlayer.providers.base.Provider;

import java.util.List;

/**
 * Interstitial adapter. In mixed mode it also holds the video providers, so its items are typed
 * as plain providers.
 */
public final class InterstitialMediationAdapter extends MediationAdapter<Provider> {

    @Override
    @NonNull
    public List<Provider> internalGetMediation(@NonNull String[] mediationClazz, @NonNull List<Config> list) {
        // A new ReflectionMediationAdapter is made for each call, so no reflection state carries
        // over between loads.
        return internalGetMediation(new ReflectionMediationAdapter(), mediationClazz, list);
    }

    @Override
    public boolean show(@NonNull Activity activity, @NonNull String extra) {
        // extra is the placement; the return value is whatever the base class's show reports.
        return internalShow(activity, extra, MediationType.INTERSTITIAL);
    }
}
