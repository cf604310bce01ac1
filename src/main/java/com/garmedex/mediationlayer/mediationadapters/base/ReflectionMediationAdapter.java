/*
 * Turns an array of class names into configured provider instances. getLocalMediations creates one
 * instance per name by reflection, then doCleanSortAndSetup keeps only those matching a config
 * entry, builds fresh instances set up with that config and the user consent, and logs the
 * resulting set.
 */
package com.garmedex.mediationlayer.mediationadapters.base;

import android.support.annotation.NonNull;
import android.util.Log;

import com.garmedex.mediationlayer.GarmeDexMediation;
import com.garmedex.mediationlayer.mediationadapters.models.Config;
import com.garmedex.mediationlayer.providers.base.MediationNames;
import com.garmedex.mediationlayer.providers.base.Provider;
import com.garmedex.mediationlayer.providers.base.utils.ReflectionMediation;
import com.garmedex.mediationlayer.utils.Logger;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

public final class ReflectionMediationAdapter<MEDIATION extends Provider> {

    /**
     * A name that throws while being resolved is silently skipped, so the list can be shorter than
     * clazzes.
     */
    List<MEDIATION> getLocalMediations(@NonNull String[] clazzes, @NonNull List<Config> filterConfig) {
        List<MEDIATION> list = new ArrayList<>();

        for (String adapter : clazzes) {
            try {
                list.add((MEDIATION) ReflectionMediation.getClass(adapter));
            } catch (Exception ignore) {
            }
        }

        return doCleanSortAndSetup(list, filterConfig);
    }

    /**
     * Output follows filterConfig order, not class order. For each config, the first provider that
     * has dependencies and a matching name yields one new instance; providers without dependencies
     * or a matching config are dropped. Repeated configs for one name yield several instances. The
     * break ends the search after the first match even if setup throws. The HashSet logs each type
     * and name only once.
     */
    private List<MEDIATION> doCleanSortAndSetup(List<MEDIATION> mediations, @NonNull List<Config> filterConfig) {
        HashSet<String> availables = new HashSet<>();
        List<MEDIATION> list = new ArrayList<>();


        for (Config config : filterConfig) {
            for (MEDIATION mediation : mediations) {
                if (mediation.hasDependencies()) {
                    if (mediation.getName() == config.getName()) {
                        try {

                            MEDIATION newMediationInstance = (MEDIATION) ReflectionMediation.getClass(mediation.getClass().getName());
                            newMediationInstance.setUp(config, GarmeDexMediation.INSTANCE.getUserConsent());
                            list.add(newMediationInstance);

                            availables.add(newMediationInstance.getType() + " " + MediationNames.convertMediationIntToStringName(newMediationInstance.getName()));

                            break;
                        } catch (Exception ignore) {
                            Log.e("ERROR", String.valueOf(ignore.getMessage()));
                            break;
                        }
                    }
                }
            }
        }

        for (String available : availables) {
            Logger.INSTANCE.d("Available:", available);
        }

        return list;
    }

}
