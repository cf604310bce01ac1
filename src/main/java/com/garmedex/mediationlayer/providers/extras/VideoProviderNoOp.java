/*
 * A video provider that does nothing. It reports no dependencies and no loaded ad, fails every
 * show by returning false, and returns -1 as its name and false for isRandom.
 */
package com.garmedex.mediationlayer.providers.extras;

import android.app.Activity;
import android.support.annotation.NonNull;

import com.garmedex.mediationlayer.mediationadapters.interfaces.MediationAdapterLoadListener;
import com.garmedex.mediationlayer.providers.VideoProvider;

public class VideoProviderNoOp extends VideoProvider {
	@Override
	public boolean hasDependencies() {
		return false;
	}

	@Override
	public boolean isLoaded() {
		return false;
	}

	/**
	 * The listener is never called from init or retry, so no load result is ever reported.
	 */
	@Override
	public void init(@NonNull Activity activity, @NonNull MediationAdapterLoadListener listener) {

	}

	@Override
	public void retry(@NonNull Activity activity, @NonNull MediationAdapterLoadListener listener) {

	}

	@Override
	public boolean show(@NonNull Activity activity, @NonNull String location) {
		return false;
	}

	@Override
	public int getName() {
		return -1;
	}

	@Override
	@NonNull
	public boolean isRandom() {
		return false;
	}
}
