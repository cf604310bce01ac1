/*
 * Binds the generic adapter to plain video, used when the formats are not mixed. Its list is typed
 * on VideoProvider, and show hands off to the base class with VIDEO. Those providers still read
 * the interstitial shuffle flag.
 */
package com.garmedex.mediationlayer.mediationadapters;

import android.app.Activity;
import android.support.annotation.NonNull;

import com.garmedex.mediationlayer.MediationType;
import com.garmedex.mediationlayer.mediationadapters.base.MediationAdapter;
import com.garmedex.mediationlayer.mediationadapters.base.ReflectionMediationAdapter;
import com.garmedex.mediationlayer.mediationadapters.models.Config;
import com.garmedex.mediationlayer.providers.VideoProvider;

import java.util.List;

/**
 * Video adapter, used when interstitials and videos are not mixed.
 */
public final class VideoMediationAdapter extends MediationAdapter<VideoProvider> {

    @Override
    @NonNull
    public List<VideoProvider> internalGetMediation(@NonNull String[] mediationClazz, @NonNull List<Config> list) {
        // Builds the providers through a new ReflectionMediationAdapter, one per call, so
        // reflection state is never shared between loads.
        return internalGetMediation(new ReflectionMediationAdapter(), mediationClazz, list);
    }

    @Override
    public boolean show(@NonNull Activity activity, @NonNull String extra) {
        // The VIDEO type given here is what separates it from the interstitial adapter's show.
        return internalShow(activity, extra, MediationType.VIDEO);
    }
}
