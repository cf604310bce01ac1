/*
 * Binds the generic adapter to rewarded video. Its list holds only RewardedProvider instances, and
 * show hands off to the base class with REWARDED_VIDEO, so rewarded events stay apart from the
 * interstitial and video ones.
 */
package com.garmedex.mediationlayer.mediationadapters;

import android.app.Activity;
import android.support.annotation.NonNull;

import com.garmedex.mediationlayer.MediationType;
import com.garmedex.mediationlayer.mediationadapters.base.MediationAdapter;
import com.garmedex.mediationlayer.mediationadapters.base.ReflectionMediationAdapter;
import com.garmedex.mediationlayer.mediationadapters.models.Config;
import com.garmedex.mediationlayer.providers.RewardedProvider;

import java.util.List;

/**
 * Rewarded video adapter.
 */
public final class RewardedMediationAdapter extends MediationAdapter<RewardedProvider> {

    @Override
    @NonNull
    public List<RewardedProvider> internalGetMediation(@NonNull String[] mediationClazz, @NonNull List<Config> list) {
        // Uses a fresh ReflectionMediationAdapter to build the providers from the given class
        // names and configs.
        return internalGetMediation(new ReflectionMediationAdapter(), mediationClazz, list);
    }

    @Override
    public boolean show(@NonNull Activity activity, @NonNull String extra) {
        // extra is the placement, passed through unchanged to the base class's show.
        return internalShow(activity, extra, MediationType.REWARDED_VIDEO);
    }
}
