/*
 * Shared singleton that collects the zone id of each AdColony-backed ad type and configures the
 * AdColony SDK with all of them at once. Providers call setup() during their own setUp and then
 * init(); only the first init since construction or reset() reaches AdColony.configure, so a
 * setup() made after that is not included until a reset. Retry paths call reset() so the next init
 * configures again.
 */
package com.garmedex.mediationlayer.providers.adcolony;

import android.app.Activity;
import android.content.Context;
import android.support.annotation.NonNull;

import com.adcolony.sdk.AdColony;
import com.adcolony.sdk.AdColonyAppOptions;
import com.garmedex.mediationlayer.GarmeDexMediation;
import com.garmedex.mediationlayer.MediationType;
import com.garmedex.mediationlayer.mediationadapters.interfaces.DependencyInterface;
import com.garmedex.mediationlayer.mediationadapters.interfaces.VersionInterface;

import java.util.HashMap;
import java.util.Map;

@SuppressWarnings("SameReturnValue")
public enum AdColonyMediation implements DependencyInterface, VersionInterface {

    INSTANCE;

    public static final String KEY_APP_ID = "appId";
    public static final String KEY_ID = "id";

    public static final String KEY_PARAMS_RESULT_DIALOG = "resultDialog";
    public static final String KEY_PARAMS_CONFIRMATION_DIALOG = "confirmationDialog";

    /**
     * One zone id per ad type; a second setup() for the same type replaces the first.
     */
    private final Map<MediationType, String> ids = new HashMap<>();

    /**
     * Set by the first init and cleared only by reset().
     */
    private boolean dispatched;

    AdColonyMediation() {
        dispatched = false;
    }

    @Override
    public boolean hasDependencies() {
        return true;
    }

    @NonNull
    @Override
    public String getVersion(@NonNull Context context) {
        // hasDependencies() returns true, so this always yields the fixed SDK version string.
        return hasDependencies() ? "3.3.10" : "Unresolved dependencies";
    }

    public void setup(@NonNull MediationType type, @NonNull String id) {
        ids.put(type, id);
    }

    public void init(@NonNull Activity context, @NonNull String appId, boolean consent) {
        //AdColony is configured only once until reset
        if (!dispatched) {
            dispatched = true;

            // Consent is sent as "1" or "0", and whether GDPR applies comes from the global
            // mediation settings.
            AdColonyAppOptions adColonyAppOptions = new AdColonyAppOptions()
                    .setGDPRConsentString(consent ? "1" : "0")
                    .setGDPRRequired(GarmeDexMediation.INSTANCE.isGdprApply());

            AdColony.configure(
                    context,
                    adColonyAppOptions,
                    appId,
                    ids.values().toArray(new String[ids.values().size()])
            );
        }
    }

    public void reset() {
        dispatched = false;
    }
}
