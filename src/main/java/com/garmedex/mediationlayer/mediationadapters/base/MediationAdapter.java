/*
 * Keeps an ordered list of ad providers of one kind and drives their loading and showing. setUp
 * fills the list from the subclass's internalGetMediation and may shuffle it. init then walks the
 * list from index 0, loading one provider at a time on the UI thread and moving to the next one
 * when a provider fails or is inactive; retry resets attempt counters and starts a similar walk.
 * internalShow looks for a placement campaign or a provider able to show, for up to
 * DEFAULT_SHOW_LAPS passes. Results are reported through the Analytics and DelegateManager
 * singletons.
 */
package com.garmedex.mediationlayer.mediationadapters.base;

import android.app.Activity;
import android.support.annotation.NonNull;

import com.garmedex.mediationlayer.MediationType;
import com.garmedex.mediationlayer.analytics.Analytics;
import com.garmedex.mediationlayer.analytics.AnalyticsEvent;
import com.garmedex.mediationlayer.cc.adapters.NoGarmeDexMediation;
import com.garmedex.mediationlayer.delegates.base.DelegateManager;
import com.garmedex.mediationlayer.mediationadapters.interfaces.GeneralInterface;
import com.garmedex.mediationlayer.mediationadapters.interfaces.MediationAdapterLoadListener;
import com.garmedex.mediationlayer.mediationadapters.models.Config;
import com.garmedex.mediationlayer.placements.PlacementManager;
import com.garmedex.mediationlayer.providers.base.MediationNames;
import com.garmedex.mediationlayer.providers.base.Provider;
import com.garmedex.mediationlayer.providers.extras.InterstitialProviderNoOp;
import com.garmedex.mediationlayer.utils.Logger;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Random;

public abstract class MediationAdapter<MEDIATION extends Provider> implements GeneralInterface {

    private final String KEY_ECPM = "ecpm";

    public static final int RND_MIN = 0;
    private static final int RND_MAX = 100;

    /**
     * Static and overwritten by every setUp call, so all adapters share the value from the most
     * recent setUp.
     */
    public static int DEFAULT_SHOW_LAPS = 2;

    protected final List<MEDIATION> mediations = new ArrayList<>();

    private final Random random = new Random(System.nanoTime());
    /**
     * When a provider's listener calls load(), a true waterFalls restarts the load walk at index
     * 0; false resumes at that provider's own position.
     */
    private Boolean directMode = false, waterFalls = false;

    /**
     * Providers are appended rather than replacing the list, so a second setUp adds to it; the
     * shuffle must come after the list is filled.
     */
    public void setUp(@NonNull String[] clazzes, @NonNull List<Config> filterConfig, int rnd, boolean directMode, int loops, boolean waterFalls) {

        this.directMode = directMode;
        this.waterFalls = waterFalls;
        DEFAULT_SHOW_LAPS = loops;

        mediations.addAll(internalGetMediation(clazzes, filterConfig));

        shuffle(rnd);
    }

    /**
     * rnd is a chance out of 100: 0 never shuffles, otherwise a draw in 0..100 inclusive shuffles
     * when it is at most rnd. For example, rnd 30 shuffles on 31 of 101 draws (about 30.7%), and
     * rnd 100 always shuffles.
     */
    private void shuffle(int rnd) {
        if (rnd != RND_MIN) {
            int numberDrawn = random.nextInt(RND_MAX + 1);
            if (numberDrawn <= rnd) {
                setEventRandom();
                Collections.shuffle(mediations, random);
            }
        }
    }

    /**
     * Takes the first provider's type as the type of the whole list; any type other than the three
     * listed sets no flag.
     */
    private void setEventRandom() {
        if (mediations != null && mediations.size() > 0) {
            switch (mediations.get(0).getType()) {
                case BANNER:
                    Analytics.INSTANCE.bannerRnd = true;
                    break;
                case INTERSTITIAL:
                    Analytics.INSTANCE.interRnd = true;
                    break;
                case REWARDED_VIDEO:
                    Analytics.INSTANCE.rewardedRnd = true;
                    break;
            }
        }
    }

    protected abstract List<MEDIATION> internalGetMediation(@NonNull String[] clazzes, @NonNull List<Config> filterConfig);

    protected List<MEDIATION> internalGetMediation(@NonNull ReflectionMediationAdapter reflectionMediationAdapter, @NonNull String[] clazzes, @NonNull List<Config> filterConfig) {
        return reflectionMediationAdapter.getLocalMediations(clazzes, filterConfig);
    }

    public void init(@NonNull Activity activity) {
        internalInit(activity, 0, mediations.size());
    }

    /**
     * Loads the provider at loadPosition while it is below finishPosition. Once the walk has run
     * past the end, one REQUEST_AN_FAIL is sent, attributed to a no-op interstitial provider for
     * VIDEO lists. An empty list or a null activity does nothing.
     */
    protected void internalInit(@NonNull final Activity activity, final int loadPosition, final int finishPosition) {

        if (activity != null) {
            if (mediations.size() > 0 && loadPosition < finishPosition) {
                MEDIATION adapter = mediations.get(loadPosition);
                loadAdapter(adapter, activity, loadPosition);
            } else if (mediations.size() > 0) {
                if (mediations.get(0).getType() == MediationType.VIDEO) {
                    Analytics.INSTANCE.send(new InterstitialProviderNoOp(), AnalyticsEvent.REQUEST_AN_FAIL);
                } else {
                    Analytics.INSTANCE.send(mediations.get(0), AnalyticsEvent.REQUEST_AN_FAIL);
                }

            }
        }

    }

    /**
     * checkAttempts in showMediation reads currentAttempt, so resetting it makes every provider
     * eligible to show again.
     */
    public void retry(@NonNull final Activity activity) {
        for (MEDIATION adapter : mediations) {
            adapter.currentAttempt = 0;
        }

        internalRetry(activity, 0);
    }

    private void internalRetry(@NonNull final Activity activity, final int retryPosition) {

        if (activity != null) {
            if (mediations.size() > 0 && retryPosition < mediations.size()) {
                MEDIATION adapter = mediations.get(retryPosition);

                // If this provider is already loaded or inactive, nothing further happens and the
                // walk stops here.
                if (!adapter.isLoaded() && Boolean.parseBoolean(adapter.getConfig().get("active").toString())) {
                    adapter.retry(activity, new MediationAdapterLoadListener() {
                        @Override
                        public void onLoad(boolean state) {
                            if (!state) {
                                // After a failed retry the walk continues through internalInit, so
                                // later positions are loaded with init rather than retried.
                                internalInit(activity, retryPosition + 1, mediations.size());
                            }
                        }

                        @Override
                        public void load() {
                            if (waterFalls) {
                                internalInit(activity, 0, mediations.size());
                            } else {
                                internalInit(activity, retryPosition, mediations.size());
                            }
                        }
                    });
                }
            } else {
                Logger.INSTANCE.d("Unsuccessful");
                if (mediations.size() > 0) {
                    if (!isLoaded()) {
                        Analytics.INSTANCE.send(mediations.get(0), AnalyticsEvent.REQUEST_AN_FAIL);
                    }
                }
            }
        }
    }

    /**
     * Each lap first returns true if an earlier lap showed an ad or the placement is inactive; an
     * inactive placement counts as handled and raises no error. With 2 laps, if lap 0 fails and
     * lap 1 shows, the loop ends and show (true) is returned below. A null activity or 0 laps
     * leaves show false.
     */
    protected boolean internalShow(@NonNull final Activity activity, @NonNull final String extra, @NonNull final MediationType type) {
        boolean show = false;

        if (activity != null) {
            for (int i = 0; i < DEFAULT_SHOW_LAPS; i++) {
                if (show || !PlacementManager.INSTANCE.isPlacementActive(type, extra)) {
                    return true;
                } else {
                    if (PlacementManager.INSTANCE.placementHasCampaign(type, extra)) {
                        show = showCustomCampaign(activity, extra);
                    } else {
                        show = showMediation(activity, extra);
                    }
                }
            }
        }

        // The error delegate is notified only when no lap produced a show.
        if (!show) {
            DelegateManager.INSTANCE.notifyOnError("No ads available", type, extra);
        }

        return show;
    }

    /**
     * Only providers named NETWORK_CUSTOM that hold the placement's campaign are considered.
     */
    private boolean showCustomCampaign(@NonNull final Activity activity, @NonNull final String extra) {
        for (final MEDIATION mediation : mediations) {
            if (mediation.getName() == NoGarmeDexMediation.NETWORK_CUSTOM) {
                if (mediation.hasCampaign(PlacementManager.INSTANCE.getPlacementCampaign(mediation.getType(), extra))) {
                    if (!mediation.isLoaded()) {
                        // Returns true at once, before anything has loaded; the show is attempted
                        // in onLoad whatever the load state is.
                        mediation.init(activity, new MediationAdapterLoadListener() {
                            @Override
                            public void onLoad(boolean state) {
                                mediation.show(activity, extra);
                            }

                            @Override
                            public void load() {

                            }
                        });

                        return true;
                    } else {
                        // An already loaded provider emits no load callback, so an event is sent
                        // here to record the load; if show fails, the next provider is tried.
                        sendFakeLoadEvent(mediation, activity, extra);

                        if (mediation.show(activity, extra)) {
                            return true;
                        }
                    }
                }
            }
        }

        return false;
    }

    /**
     * Providers are tried in list order. checkAttempts is tested first, so show is never called on
     * a provider whose attempts are used up. The winner's currentAttempt is then raised for later
     * checks.
     */
    private boolean showMediation(@NonNull final Activity activity, @NonNull final String extra) {

        for (final MEDIATION mediation : mediations) {

            if (mediation.checkAttempts() && mediation.show(activity, extra)) {
                mediation.currentAttempt++;
                return true;
            }
        }

        return false;
    }

    /**
     * Runs on the UI thread and picks one of four cases by the loaded and active flags. An
     * unloaded active provider is initialised. An unloaded or loaded inactive provider is skipped
     * to the next position. A loaded active provider is reported as successful without loading
     * again.
     */
    private void loadAdapter(@NonNull final MEDIATION adapter, final @NonNull Activity activity, final int loadPosition) {

        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (!adapter.isLoaded() && Boolean.parseBoolean(adapter.getConfig().get("active").toString())) {
                    adapter.init(activity, new MediationAdapterLoadListener() {
                        @Override
                        public void onLoad(boolean state) {
                            Logger.INSTANCE.d("Load:", adapter.getType(), adapter.getHumanReadableName(), (adapter.isPremium() ? "premium" : ""), state);
                            Analytics.INSTANCE.send(adapter, (state) ? AnalyticsEvent.REQUEST_SUCCESSFUL : AnalyticsEvent.REQUEST_FAILED, adapter.getExtra());

                            if (!state) {
                                // A failed load advances the walk; a successful one stops it and
                                // tells the delegates this type is available.
                                internalInit(activity, loadPosition + 1, mediations.size());
                            } else {
                                DelegateManager.INSTANCE.notifyOnMediationTypeLoad(adapter.getType());
                            }
                        }

                        @Override
                        public void load() {
                            if (waterFalls) {
                                internalInit(activity, 0, mediations.size());
                            } else {
                                internalInit(activity, loadPosition, mediations.size());
                            }
                        }
                    });
                } else if (!adapter.isLoaded() && !Boolean.parseBoolean(adapter.getConfig().get("active").toString())) {
                    internalInit(activity, loadPosition + 1, mediations.size());
                } else if (adapter.isLoaded() && Boolean.parseBoolean(adapter.getConfig().get("active").toString())) {
                    Logger.INSTANCE.d("Load:", adapter.getType(), adapter.getHumanReadableName(), (adapter.isPremium() ? "premium" : ""), true);
                    Analytics.INSTANCE.send(adapter, AnalyticsEvent.REQUEST_SUCCESSFUL, adapter.getExtra());
                    DelegateManager.INSTANCE.notifyOnMediationTypeLoad(adapter.getType());
                } else if (!Boolean.parseBoolean(adapter.getConfig().get("active").toString())) {
                    internalInit(activity, loadPosition + 1, mediations.size());
                }
            }
        });
    }

    /**
     * Only loaded providers are paused or resumed.
     */
    public void pause() {
        for (MEDIATION adapter : mediations) {
            if (adapter.isLoaded()) {
                adapter.pause();
            }
        }
    }

    public void resume() {
        for (MEDIATION adapter : mediations) {
            if (adapter.isLoaded()) {
                adapter.resume();
            }
        }
    }

    /**
     * True as soon as any one provider reports loaded.
     */
    public boolean isLoaded() {
        for (MEDIATION adapter : mediations) {
            if (adapter.isLoaded()) {
                return true;
            }
        }

        return false;
    }

    protected boolean contains(@NonNull MediationType mediationType) {
        for (MEDIATION adapter : mediations) {
            if (adapter.getType() == mediationType) {
                return true;
            }
        }
        return false;
    }

    /**
     * Returns the live list, so changes made by the caller affect this adapter.
     */
    public List<MEDIATION> getItems() {
        return mediations;
    }

    /**
     * The event type follows the provider's current loaded state. The analytics params come from
     * an ad config built from the provider's config, as a NETWORK_CUSTOM interstitial with its
     * floor.
     */
    public void sendFakeLoadEvent(@NonNull Provider mediation, @NonNull Activity activity, @NonNull String extra) {
        Logger.INSTANCE.d("Load:", mediation.getType(), MediationNames.convertMediationIntToStringName(mediation.getName()), (mediation.isPremium() ? " premium" : ""), mediation.isLoaded());
        Analytics.INSTANCE.send(mediation, (mediation.isLoaded()) ? AnalyticsEvent.REQUEST_SUCCESSFUL : AnalyticsEvent.REQUEST_FAILED,
                extra,
                NoGarmeDexMediation.INSTANCE.createCustomAnalyticsParams(NoGarmeDexMediation.INSTANCE.getAdConfig(activity, mediation.getConfig(), NoGarmeDexMediation.NETWORK_CUSTOM, MediationType.INTERSTITIAL, mediation.getFloor()), mediation.getConfig()));
    }
}
