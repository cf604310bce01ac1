/*
 * Holds the AdMob settings and helpers shared by the banner and interstitial adapters as a single
 * enum instance: the config key names, the dependency check, the version lookup, SDK
 * initialization and request building. Adapters read their ids with KEY_ID and APP_ID and build
 * each load request with createAdRequest.
 */
package com.garmedex.mediationlayer.providers.admob;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.annotation.NonNull;

import com.google.ads.mediation.admob.AdMobAdapter;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.MobileAds;
import com.garmedex.mediationlayer.mediationadapters.interfaces.DependencyInterface;
import com.garmedex.mediationlayer.mediationadapters.interfaces.VersionInterface;
import com.garmedex.mediationlayer.providers.base.MediationNames;
import com.garmedex.mediationlayer.providers.base.utils.HasDependencies;

public enum AdmobMediation implements DependencyInterface, VersionInterface {
    INSTANCE;

    /**
     * Config key for the ad unit id; APP_ID is the key for the app id passed to init.
     */
    static final String KEY_ID = "id";
    static final String APP_ID = "appId";

    @Override
    public boolean hasDependencies() {
        // Dependencies count as present when HasDependencies accepts the AdView class name for the
        // AdMob network.
        return HasDependencies.INSTANCE.check(MediationNames.MEDIATION_ADMOB, "com.google.android.gms.ads.AdView");
    }

    @NonNull
    @Override
    public String getVersion(@NonNull final Context context) {
        // The lookup returns the versionName of the installed Google Play services package, not of
        // the ads library.
        if (hasDependencies()) {
            try {
                final PackageInfo packageInfo = context.getPackageManager().getPackageInfo("com.google.android.gms", 0);
                return packageInfo.versionName;
            } catch (PackageManager.NameNotFoundException e) {
                //empty
            }
        }
        // Returned both when dependencies are missing and when the package is not found, so
        // callers cannot tell these apart.
        return "Unresolved dependencies";
    }

    public void init(@NonNull final Activity activity, @NonNull final String appId) {
        // Every adapter init calls this, so it runs again on each init and retry.
        MobileAds.initialize(activity, appId);
    }

    /**
     * Without the user's consent the request asks for non-personalized ads ("npa"), since the
     * consent status alone does not reach the ad requests.
     */
    @NonNull
    AdRequest createAdRequest(final boolean consentUser) {
        final AdRequest.Builder builder = new AdRequest.Builder();
        // Example: consentUser false adds the extras {"npa": "1"}; true builds a request with no
        // extras.
        if (!consentUser) {
            final Bundle extras = new Bundle();
            extras.putString("npa", "1");
            builder.addNetworkExtrasBundle(AdMobAdapter.class, extras);
        }
        return builder.build();
    }
}
