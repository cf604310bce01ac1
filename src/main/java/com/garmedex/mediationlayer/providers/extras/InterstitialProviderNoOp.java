/*
 * An interstitial provider that does nothing. It reports no dependencies and is never loaded,
 * refuses every show by returning false, and drops each NotifyingInterface callback it receives.
 */
package com.garmedex.mediationlayer.providers.extras;

import android.app.Activity;
import android.support.annotation.NonNull;

import com.garmedex.mediationlayer.mediationadapters.interfaces.MediationAdapterLoadListener;
import com.garmedex.mediationlayer.mediationadapters.interfaces.NotifyingInterface;
import com.garmedex.mediationlayer.providers.InterstitialProvider;

public class InterstitialProviderNoOp extends InterstitialProvider implements NotifyingInterface {

	@Override
	public boolean hasDependencies() {
		return false;
	}

	@Override
	public boolean isLoaded() {
		return false;
	}

	/**
	 * Neither init nor retry calls the listener back, so a caller waiting on this provider's load
	 * result never gets one.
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

	/**
	 * Returns -1 as its name value.
	 */
	@Override
	public int getName() {
		return -1;
	}

	@Override
	public void providerLoaded(boolean succes) {

	}

	@Override
	public void providerShowed(String provider) {

	}

	@Override
	public void providerClicked() {

	}

	@Override
	public void providerClosed(boolean userClicked) {

	}
}
