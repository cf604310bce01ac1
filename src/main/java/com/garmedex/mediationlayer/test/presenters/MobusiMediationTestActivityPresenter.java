/*
 * Drives a test screen for the mediation layer: it keeps a sorted list of ItemTest rows, one per
 * supported network plus one per network that has a premium provider, and keeps each row's
 * per-format flags in step with four mediation adapters. bind registers a mediation listener,
 * forces logging on and sends Logger output to the view's console; unbind undoes all three,
 * restoring the saved logging flag. setUp must run before onViewReady, which picks one of three
 * start paths depending on whether mediation is initialized and on autoStart. Fetching walks each
 * adapter's providers one at a time on the UI thread and refreshes every row after each step.
 * Click handlers look up a row by position and show or fetch the providers that match its name and
 * premium flag.
 */
package com.garmedex.mediationlayer.test.presenters;

import android.app.Activity;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.Log;
import android.view.View;

import com.garmedex.mediationlayer.GarmeDexMediation;
import com.garmedex.mediationlayer.MediationType;
import com.garmedex.mediationlayer.delegates.GarmeDexMediationListener;
import com.garmedex.mediationlayer.mediationadapters.BannerMediationAdapter;
import com.garmedex.mediationlayer.mediationadapters.InterstitialMediationAdapter;
import com.garmedex.mediationlayer.mediationadapters.RewardedMediationAdapter;
import com.garmedex.mediationlayer.mediationadapters.VideoMediationAdapter;
import com.garmedex.mediationlayer.mediationadapters.base.MediationAdapter;
import com.garmedex.mediationlayer.mediationadapters.interfaces.MediationAdapterLoadListener;
import com.garmedex.mediationlayer.mediationadapters.models.Config;
import com.garmedex.mediationlayer.mediationadapters.models.Mediations;
import com.garmedex.mediationlayer.providers.BannerProvider;
import com.garmedex.mediationlayer.providers.base.MediationNames;
import com.garmedex.mediationlayer.providers.base.Provider;
import com.garmedex.mediationlayer.test.ReflectionTest;
import com.garmedex.mediationlayer.test.adapters.ItemTestAdapter;
import com.garmedex.mediationlayer.test.base.BasePresenter;
import com.garmedex.mediationlayer.test.base.BaseView;
import com.garmedex.mediationlayer.test.models.ItemTest;
import com.garmedex.mediationlayer.test.models.ItemTestBuilder;
import com.garmedex.mediationlayer.utils.Logger;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class MobusiMediationTestActivityPresenter extends BasePresenter<MobusiMediationTestActivityPresenter.Contract> {
    /**
     * When mediation is not yet initialized at onViewReady, true calls init directly instead of
     * showing the init control and a console message.
     */
    private boolean autoStart;
    /**
     * When true, onViewReady starts fetching if mediation is already initialized, initAutoFetching
     * fetches, and a successful onInit detaches the mediation listener.
     */
    private boolean autoFetch;
    private String appId;
    /**
     * Last "Load:" message written; internalFetching compares against it so the same message is
     * not logged twice in a row.
     */
    private String lastLog = "";
    /**
     * Rows shown by the view; click positions index into this list after sorting, so they refer to
     * sorted order.
     */
    private final List<ItemTest> list = new ArrayList<>();

    private BannerMediationAdapter bannerMediationAdapter;
    private InterstitialMediationAdapter interstitialMediationAdapter;
    private RewardedMediationAdapter rewardedMediationAdapter;
    private VideoMediationAdapter videoMediationAdapter;
    /**
     * Remote configs used for the dashboard flag; checkIfHasDashboardInfo may replace it with the
     * value read from GarmeDexMediation.
     */
    private Mediations remoteMediations;
    /**
     * Logger's logging state saved in bind so unbind can put it back.
     */
    private boolean logging;

    /**
     * Reacts only to successful init: switches the init control for the fetch control, appends
     * premium rows and refreshes all flags; a false result leaves the screen unchanged.
     */
    private final GarmeDexMediationListener garmeDexMediationListener = new GarmeDexMediationListener() {
        @Override
        public void onInit(boolean isInit) {
            if (isInit) {
                getView().setInitVisibility(View.GONE);
                getView().setFetchVisibility(View.VISIBLE);

                // Appends premium rows after the non-premium rows built by createList in
                // onViewReady.
                fillListWithPremium();

                updateLoaded();

                if (autoFetch) {
                    // After removal, later onMediationTypeLoad events no longer refresh rows
                    // through this listener; fetch steps still call updateLoaded themselves.
                    GarmeDexMediation.INSTANCE.removeListener(garmeDexMediationListener);
                }

                getView().onInitialized(true);
            }
        }

        @Override
        public void onMediationTypeLoad(@NonNull MediationType mediationType) {
            updateLoaded();
        }
    };

    /**
     * Sends each Logger debug line to the view's console, ending it with a new line.
     */
    private final Logger.LoggerDelegate debugLogListener = new Logger.LoggerDelegate() {
        @Override
        public void d(String log) {
            getView().logToConsole(log, true);
        }
    };

    @Override
    public void bind(@NonNull Contract contract) {
        // Bind the view first, since the listener and log delegate call getView as soon as they
        // fire.
        super.bind(contract);
        GarmeDexMediation.INSTANCE.addListener(garmeDexMediationListener);
        // Read before the next line forces logging on, so unbind restores the state the app had
        // before this screen.
        logging = Logger.INSTANCE.isLogging();
        GarmeDexMediation.INSTANCE.setLogging(true);
        Logger.INSTANCE.setListener(debugLogListener);
    }

    @Override
    public void unbind() {
        super.unbind();
        GarmeDexMediation.INSTANCE.removeListener(garmeDexMediationListener);
        GarmeDexMediation.INSTANCE.setLogging(logging);
        Logger.INSTANCE.clearListener();
    }

    /**
     * Operations the presenter needs from its screen; createItemTest also casts the view to
     * Activity, so the implementation must be one.
     */
    public interface Contract extends BaseView {
        void setTitle(@NonNull String title);

        void logToConsole(@NonNull String log, boolean newLine);

        void setInitVisibility(int visibility);

        void setFetchVisibility(int visibility);

        void updateList(@NonNull List<ItemTest> list);

        void onInitialized(boolean isInit);

        void setFetchEnabled(boolean enable);
    }

    public MobusiMediationTestActivityPresenter() {
    }

    /**
     * Stores the app id, both flags, remote configs and the four adapters; every other method
     * reads these fields, so this must be called before onViewReady and any click.
     */
    public void setUp(@NonNull String appId, boolean autoStart, boolean autoFetch,
                      @NonNull Mediations remoteMediations,
                      @NonNull BannerMediationAdapter bannerMediationAdapter,
                      @NonNull InterstitialMediationAdapter interstitialMediationAdapter,
                      @NonNull VideoMediationAdapter videoMediationAdapter,
                      @NonNull RewardedMediationAdapter rewardedMediationAdapter) {
        this.appId = appId;
        this.autoStart = autoStart;
        this.autoFetch = autoFetch;
        this.remoteMediations = remoteMediations;
        this.bannerMediationAdapter = bannerMediationAdapter;
        this.interstitialMediationAdapter = interstitialMediationAdapter;
        this.videoMediationAdapter = videoMediationAdapter;
        this.rewardedMediationAdapter = rewardedMediationAdapter;
    }

    /**
     * Sets the title with the library version and rebuilds the non-premium rows, then chooses a
     * path: already initialized shows fetch controls and premium rows, optionally fetching;
     * otherwise autoStart calls init, or the init control is shown.
     */
    public void onViewReady(@NonNull Activity activity) {
        getView().setTitle(String.format("GarmeDexMediation version %1$s", GarmeDexMediation.INSTANCE.getVersion()));
        createList();

        if (GarmeDexMediation.INSTANCE.isInitialized()) {
            getView().setInitVisibility(View.GONE);
            getView().setFetchVisibility(View.VISIBLE);

            fillListWithPremium();

            updateLoaded();

            if (autoFetch) {
                initFetching(activity);
            }
        } else {
            if (autoStart) {
                if (!GarmeDexMediation.INSTANCE.isInitialized()) {
                    initMediation(activity);
                }
            } else {
                getView().logToConsole("GarmeDexMediation hasn't been initialized yet", true);
                getView().setInitVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Starts initialization with the app id given to setUp; the result handled here arrives
     * through the listener registered in bind.
     */
    public void initMediation(@NonNull Activity activity) {
        GarmeDexMediation.INSTANCE.init(activity, appId);
    }

    public void initAutoFetching(@NonNull Activity activity) {
        if (autoFetch) {
            initFetching(activity);
        }
    }

    /**
     * Starts four independent chains, one per format, each at index 0; each chain advances through
     * its adapter's providers one by one.
     */
    public void initFetching(@NonNull Activity activity) {
        internalFetching(activity, bannerMediationAdapter.getItems(), 0);
        internalFetching(activity, interstitialMediationAdapter.getItems(), 0);
        internalFetching(activity, videoMediationAdapter.getItems(), 0);
        internalFetching(activity, rewardedMediationAdapter.getItems(), 0);
    }

    /**
     * position indexes the sorted list with no bounds check; only the row's name is used, while
     * isPremium comes from the caller. A mediationType not among the four cases does nothing.
     */
    public void onMediationClick(@NonNull Activity activity, int position, int mediationType, boolean isPremium) {
        ItemTest selectedItemTest = list.get(position);

        switch (mediationType) {
            case ItemTestAdapter.TYPE_BANNER:
                show(activity, bannerMediationAdapter.getItems(), selectedItemTest.getName(), isPremium);
                break;
            case ItemTestAdapter.TYPE_INTERSTITIAL:
                show(activity, interstitialMediationAdapter.getItems(), selectedItemTest.getName(), isPremium);
                break;
            case ItemTestAdapter.TYPE_VIDEO:
                show(activity, videoMediationAdapter.getItems(), selectedItemTest.getName(), isPremium);
                break;
            case ItemTestAdapter.TYPE_REWARDED:
                show(activity, rewardedMediationAdapter.getItems(), selectedItemTest.getName(), isPremium);
                break;
        }
    }

    /**
     * Positions past the end are ignored; otherwise the row's providers in all four adapters that
     * match its name and the given premium flag are fetched.
     */
    public void onMediationFetchClick(@NonNull Activity activity, int position, boolean isPremium) {
        if (position < list.size()) {
            Logger.INSTANCE.d("Fetching " + MediationNames.convertMediationIntToStringName(list.get(position).getName()));

            fetchSelectedMediation(activity, bannerMediationAdapter.getItems(), position, isPremium);
            fetchSelectedMediation(activity, interstitialMediationAdapter.getItems(), position, isPremium);
            fetchSelectedMediation(activity, videoMediationAdapter.getItems(), position, isPremium);
            fetchSelectedMediation(activity, rewardedMediationAdapter.getItems(), position, isPremium);
        }
    }

    /**
     * Clears and rebuilds one non-premium row per known name, skipping four names, then sorts with
     * ItemTest's own ordering and pushes the list to the view.
     */
    private void createList() {
        list.clear();
        for (int mediationName : MediationNames.getMediationNames()) {
            if (mediationName == MediationNames.MEDIATION_GARMEDEX
                    || mediationName == MediationNames.MEDIATION_CUSTOMCAMPAIGN
                    || mediationName == MediationNames.MEDIATION_INMOBI
                    || mediationName == MediationNames.MEDIATION_STARTAPP) {
                continue;
            }
            list.add(createItemTest(mediationName, false));
        }
        Collections.sort(list);
        getView().updateList(list);
    }

    /**
     * Merges providers of all four formats; for each name it adds at most one premium row, because
     * the inner loop stops at the first premium match. For example, a name with a premium banner
     * and a premium video gives one row. The four names skipped by createList are not skipped
     * here.
     */
    private void fillListWithPremium() {
        List<Provider> providerList = new ArrayList<>();
        providerList.addAll(bannerMediationAdapter.getItems());
        providerList.addAll(interstitialMediationAdapter.getItems());
        providerList.addAll(videoMediationAdapter.getItems());
        providerList.addAll(rewardedMediationAdapter.getItems());

        for (int mediationName : MediationNames.getMediationNames()) {
            for (Provider provider : providerList) {
                if (provider.getName() == mediationName && provider.isPremium()) {
                    list.add(createItemTest(mediationName, true));
                    break;
                }
            }
        }

        Collections.sort(list);
        getView().updateList(list);
    }

    @NonNull
    private ItemTest createItemTest(int mediationName, boolean isPremium) {
        return new ItemTestBuilder()
                .setName(mediationName)
                .setHumanReadableName(MediationNames.convertMediationIntToStringName(mediationName))
                .setVersion(ReflectionTest.getVersionFromClass(MediationNames.convertMediationIntToClassMain(mediationName), ((Activity) getView()).getApplicationContext()))
                .setAvailable(ReflectionTest.getHasDependenciesFromClass(MediationNames.convertMediationIntToClassMain(mediationName)))
                .setHasDashboardInfo(checkIfHasDashboardInfo(mediationName))
                .setPremium(isPremium)
                .setHasBanner(isContains(bannerMediationAdapter, mediationName, isPremium))
                .setHasInterstitial(isContains(interstitialMediationAdapter, mediationName, isPremium))
                .setHasVideo(isContains(videoMediationAdapter, mediationName, isPremium))
                .setHasRewarded(isContains(rewardedMediationAdapter, mediationName, isPremium))
                .setLoadedBanner(isLoaded(bannerMediationAdapter, mediationName, isPremium))
                .setLoadedInterstitial(isLoaded(interstitialMediationAdapter, mediationName, isPremium))
                .setLoadedVideo(isLoaded(videoMediationAdapter, mediationName, isPremium))
                .setLoadedRewarded(isLoaded(rewardedMediationAdapter, mediationName, isPremium))
                .createItemTest();
    }

    /**
     * Recomputes every flag of every existing row in place and marks it initialized; rows are
     * neither added nor removed, and the view gets the whole list again.
     */
    private void updateLoaded() {
        for (ItemTest itemTest : list) {
            int mediationName = itemTest.getName();

            itemTest.setInit(true);
            itemTest.setHasDashboardInfo(checkIfHasDashboardInfo(mediationName));
            itemTest.setHasBanner(isContains(bannerMediationAdapter, mediationName, itemTest.isPremium()));
            itemTest.setHasInterstitial(isContains(interstitialMediationAdapter, mediationName, itemTest.isPremium()));
            itemTest.setHasVideo(isContains(videoMediationAdapter, mediationName, itemTest.isPremium()));
            itemTest.setHasRewarded(isContains(rewardedMediationAdapter, mediationName, itemTest.isPremium()));
            itemTest.setLoadedBanner(isLoaded(bannerMediationAdapter, mediationName, itemTest.isPremium()));
            itemTest.setLoadedInterstitial(isLoaded(interstitialMediationAdapter, mediationName, itemTest.isPremium()));
            itemTest.setLoadedVideo(isLoaded(videoMediationAdapter, mediationName, itemTest.isPremium()));
            itemTest.setLoadedRewarded(isLoaded(rewardedMediationAdapter, mediationName, itemTest.isPremium()));
        }
        getView().updateList(list);
    }

    /**
     * True when any remote config of any format carries this name; the scan stops at the first
     * match.
     */
    private boolean checkIfHasDashboardInfo(int mediationName) {
        boolean result = false;

        List<Config> remoteMediationsList = getAllRemoteMediations();
        // When setUp was given no remote configs, it reads GarmeDexMediation's private
        // remoteMediations field and overwrites this presenter's copy. Later calls then use that
        // copy. If reflection fails, the list stays empty and the result is false.
        if (remoteMediationsList.size() == 0) {
            // Fall back to the mediations held privately by GarmeDexMediation
            try {
                Field field = GarmeDexMediation.INSTANCE.getClass().getDeclaredField("remoteMediations");
                field.setAccessible(true);
                remoteMediations = (Mediations) field.get(GarmeDexMediation.INSTANCE);
                remoteMediationsList = getAllRemoteMediations();
            } catch (NoSuchFieldException | IllegalAccessException e) {
            }
        }

        for (Config config : remoteMediationsList) {
            if (config.getName() == mediationName) {
                result = true;
                break;
            }
        }

        return result;
    }

    @NonNull
    private List<Config> getAllRemoteMediations() {
        List<Config> remoteMediationsList = new ArrayList<>();
        remoteMediationsList.addAll(remoteMediations.getMediationBanners());
        remoteMediationsList.addAll(remoteMediations.getMediationInterstitials());
        remoteMediationsList.addAll(remoteMediations.getMediationVideos());
        remoteMediationsList.addAll(remoteMediations.getMediationRewardedVideos());
        return remoteMediationsList;
    }

    /**
     * A provider counts only when both name and premium flag match, so a premium provider never
     * sets the flag on the non-premium row of the same name.
     */
    private <MEDIATION extends Provider> boolean isContains(@NonNull MediationAdapter<MEDIATION> mediationAdapter, int mediationName, boolean isPremium) {
        boolean result = false;

        for (MEDIATION mediation : mediationAdapter.getItems()) {
            if (mediation.getName() == mediationName && mediation.isPremium() == isPremium) {
                result = true;
                break;
            }
        }

        return result;
    }

    /**
     * Returns the loaded state of the first provider matching name and premium flag, or false when
     * none matches.
     */
    private <MEDIATION extends Provider> boolean isLoaded(@NonNull MediationAdapter<MEDIATION> mediationAdapter, int mediationName, boolean isPremium) {
        boolean result = false;

        for (MEDIATION mediation : mediationAdapter.getItems()) {
            if (mediation.getName() == mediationName && mediation.isPremium() == isPremium) {
                result = mediation.isLoaded();
                break;
            }
        }

        return result;
    }

    /**
     * Unlike isLoaded, this does not stop at the first match, so every matching provider in the
     * list is fetched.
     */
    private <MEDIATION extends Provider> void fetchSelectedMediation(@NonNull Activity activity, @NonNull List<MEDIATION> mediations, int position, boolean isPremium) {
        if (position < list.size()) {
            for (final MEDIATION mediation : mediations) {
                if (mediation.getName() == list.get(position).getName() && mediation.isPremium() == isPremium) {
                    internalFetchingSelectedMediation(activity, mediation);
                }
            }
        }
    }

    /**
     * Disables fetching, then on the UI thread either logs and refreshes at once if the provider
     * is already loaded, or inits it and refreshes and re-enables fetching when onLoad fires,
     * whatever the status.
     */
    private <MEDIATION extends Provider> void internalFetchingSelectedMediation(@NonNull final Activity activity, @Nullable final MEDIATION mediation) {
        if (activity != null && mediation != null) {
            getView().setFetchEnabled(false);

            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (mediation.isLoaded()) {
                        // Always logged here; lastLog is updated but not compared, unlike in
                        // internalFetching.
                        String log = "Load: " + mediation.getType() + " " + MediationNames.convertMediationIntToStringName(mediation.getName()) + " " + (mediation.isPremium() ? " premium" : "") + " " + true;
                        MobusiMediationTestActivityPresenter.this.lastLog = log;
                        Logger.INSTANCE.d(log);

                        updateLoaded();

                        getView().setFetchEnabled(true);
                    } else {
                        mediation.init(activity, new MediationAdapterLoadListener() {
                            @Override
                            public void onLoad(boolean status) {
                                // Only the load status is written, to the platform log under the
                                // tag "TEST".
                                Log.v("TEST", status + "");
                                updateLoaded();
                                getView().setFetchEnabled(true);
                            }

                            @Override
                            public void load() {

                            }
                        });
                    }
                }
            });
        }
    }

    /**
     * Recursive chain over one adapter's providers: the step for position + 1 starts only once the
     * current provider is loaded or its init reports onLoad. With three providers the chain runs
     * positions 0, 1 and 2, and the call with position 3 only refreshes the rows; an empty list
     * refreshes at once.
     */
    private <MEDIATION extends Provider> void internalFetching(@NonNull final Activity activity, @NonNull final List<MEDIATION> mediations, final int position) {
        if (activity == null) {
            return;
        }

        // Guards both an empty list and the end of the chain.
        if (mediations.size() > 0 && position < mediations.size()) {
            getView().setFetchEnabled(false);
            final MEDIATION item = mediations.get(position);

            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (item.isLoaded()) {
                        String log = "Load: " + item.getType() + " " + MediationNames.convertMediationIntToStringName(item.getName()) + " " + (item.isPremium() ? " premium" : "") + " " + true;
                        // Skips logging when it equals the previous message, for example when the
                        // same provider is reported by two chains in a row.
                        if (!log.equals(MobusiMediationTestActivityPresenter.this.lastLog)) {
                            MobusiMediationTestActivityPresenter.this.lastLog = log;
                            Logger.INSTANCE.d(log);
                        }

                        internalFetching(activity, mediations, position + 1);
                        getView().setFetchEnabled(true);
                    } else {
                        item.init(activity, new MediationAdapterLoadListener() {
                            @Override
                            public void onLoad(boolean status) {
                                internalFetching(activity, mediations, position + 1);
                                getView().setFetchEnabled(true);
                            }

                            @Override
                            public void load() {

                            }
                        });
                    }

                    // Runs after either branch, so an unloaded provider's row is refreshed before
                    // its init finishes and again once onLoad advances the chain.
                    updateLoaded();
                }
            });
        } else {
            updateLoaded();
        }
    }

    /**
     * id is a row's name value; each matching provider's show is called, and a false return is
     * reported in the console.
     */
    private <MEDIATION extends Provider> void show(@NonNull Activity activity, @NonNull List<MEDIATION> mediations, int id, boolean isPremium) {
        if (activity == null) {
            return;
        }

        // Calls show on every provider matching the name and premium flag, not just the first.
        // "TEST" is passed as the second argument to every show call. A banner shown before is
        // hidden first, so the new one stays in view.
        for (MEDIATION mediation : mediations) {
            if (mediation.getName() == id && mediation.isPremium() == isPremium) {
                if (mediation instanceof BannerProvider) {
                    ((BannerProvider) mediation).hide(activity);
                }
                if (!mediation.show(activity, "TEST")) {
                    Logger.INSTANCE.d("No ads available");
                }
            }
        }
    }
}
