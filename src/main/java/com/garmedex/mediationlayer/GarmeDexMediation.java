/*
 * Acts as the single entry point of an ad mediation layer: init saves the activity, sends
 * placements, starts analytics and loads the mediation configuration on a worker thread, falling
 * back to a stored copy when the request fails. Once the configuration is loaded, consent is taken
 * from shared preferences or from a blocking dialog. Then the four adapters (banner, interstitial,
 * rewarded, video) are set up, and their init is posted to the main thread. The show, hide and
 * isAdTypeLoaded calls check the initialized flag and forward to the matching adapter; when
 * nothing is shown and auto-fetch is on, the adapter's init is re-run as a fetch.
 */
package com.garmedex.mediationlayer;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.SpannableString;
import android.text.method.LinkMovementMethod;
import android.text.util.Linkify;
import android.widget.TextView;

import com.garmedex.mediationlayer.analytics.Analytics;
import com.garmedex.mediationlayer.analytics.AnalyticsEvent;
import com.garmedex.mediationlayer.analytics.AnalyticsUtils;
import com.garmedex.mediationlayer.delegates.GarmeDexMediationListener;
import com.garmedex.mediationlayer.delegates.base.DelegateManager;
import com.garmedex.mediationlayer.mediationadapters.BannerMediationAdapter;
import com.garmedex.mediationlayer.mediationadapters.InterstitialMediationAdapter;
import com.garmedex.mediationlayer.mediationadapters.RewardedMediationAdapter;
import com.garmedex.mediationlayer.mediationadapters.VideoMediationAdapter;
import com.garmedex.mediationlayer.mediationadapters.base.MediationAdapter;
import com.garmedex.mediationlayer.mediationadapters.models.Mediations;
import com.garmedex.mediationlayer.mediationadapters.models.Rnd;
import com.garmedex.mediationlayer.network.Request;
import com.garmedex.mediationlayer.placements.PlacementsDataCreator;
import com.garmedex.mediationlayer.providers.base.BannerPosition;
import com.garmedex.mediationlayer.providers.base.BannerSize;
import com.garmedex.mediationlayer.providers.base.ClazzesMediation;
import com.garmedex.mediationlayer.providers.extras.InterstitialProviderNoOp;
import com.garmedex.mediationlayer.test.views.GarmeDexMediationTestActivityView;
import com.garmedex.mediationlayer.utils.Logger;
import com.garmedex.mediationlayer.utils.PreConditions;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;

@SuppressWarnings("WeakerAccess")
public enum GarmeDexMediation {
    INSTANCE;
    /**
     * These are static and public, so every banner call shares one size and one position; the
     * showBanner overloads overwrite them before delegating, and the last value set wins.
     */
    public static BannerSize BANNER_SIZE = BannerSize.SMART_BANNER;
    public static BannerPosition BANNER_POSITION = BannerPosition.BOTTOM;

    private static final boolean DEFAULT_AUTOFETCH = true;

    private static final String VERSION = "v2.8.2";

    private Activity activity;

    private boolean gdprApply = true;
    private boolean userConsent;
    /**
     * Starts as an empty object so that code reading it before the background load finishes does
     * not see null; the load replaces it as a whole.
     */
    private Mediations remoteMediations = new Mediations();

    private final BannerMediationAdapter bannerMediationAdapter = new BannerMediationAdapter();
    private final InterstitialMediationAdapter interstitialMediationAdapter = new InterstitialMediationAdapter();
    private final RewardedMediationAdapter rewardedMediationAdapter = new RewardedMediationAdapter();
    private final VideoMediationAdapter videoMediationAdapter = new VideoMediationAdapter();

    private final PlacementsDataCreator placementsData = new PlacementsDataCreator();
    /**
     * The order is fixed as banner, interstitial, rewarded, video; init, pause and resume visit
     * the adapters in this order.
     */
    private final MediationAdapter mediationAdapters[] = {bannerMediationAdapter,
            interstitialMediationAdapter,
            rewardedMediationAdapter,
            videoMediationAdapter};
    /**
     * Volatile because the worker thread in getRemoteMediations writes initialized while UI-thread
     * callers read it; consentSetted is also written from the dialog callbacks.
     */
    private volatile boolean initialized = false,
            consentSetted = false,
            autoFetch = DEFAULT_AUTOFETCH;


    /**
     * The guard reads initialized, which turns true only when the worker thread finishes, not when
     * this method returns; listeners learn the outcome through DelegateManager.notifyOnInit.
     */
    public void init(final @NonNull Activity activity, final @NonNull String appId) {
        if(!initialized) {
            this.activity = activity;

            PreConditions.check(activity);
            PreConditions.checkAppId(appId);

            // getVersionCode supplies the fixed code string that goes with the placements here and
            // with error posts on a failed load.
            placementsData.sendPlacements(appId, getVersionCode());
            Analytics.INSTANCE.init(activity.getApplicationContext(), appId);

            getRemoteMediations(activity, appId);
        } else {
            Logger.INSTANCE.D("GarmeDexMediation is already initialized");
        }
    }

    /**
     * Loads the remote mediations on a background thread, falling back to the stored ones on failure
     * @param activity: current activity
     * @param appId: appId provided
     */
    private void getRemoteMediations(final @NonNull Activity activity, final @NonNull String appId) {

        // Network work runs off the main thread; the adapters' setUp also runs on this thread, and
        // only their init is later moved to the main looper.
        new Thread(new Runnable() {
            @Override
            public void run() {

                try {
                    // The third argument is an empty string unless isMock returns true, in which
                    // case the asset fixture text is passed in.
                    remoteMediations = Request.getMediations(appId,
                            VERSION,
                            isMock() ? mockResponse(activity) : "",
                            activity);

                    setUpRemoteMediations();
                    // Set after setUpRemoteMediations returns, so it becomes true even when that
                    // call only queued the consent dialog and the adapters are set up later, when
                    // the user answers.
                    initialized = true;

                } catch (IOException e) {
                    try {
                        // After a failed live request, an error report is posted with the version
                        // code and the platform SDK level, and then the stored configuration is
                        // tried; an IOException from either step lands in the inner catch.
                        Request.postError(appId, getVersionCode(), "" + Build.VERSION.SDK_INT);
                        remoteMediations = Request.getMediationsStored(activity);
                        // setUpRemoteMediations posts the adapters' init, as on the live path.
                        setUpRemoteMediations();
                        initialized = true;

                    } catch (IOException e1) {
                        // Both loads failed, so listeners are notified with false and
                        // setUpRemoteMediations is not reached.
                        initialized = false;
                        e1.printStackTrace();
                    }
                }

                Logger.INSTANCE.D("Init:", initialized);

                DelegateManager.INSTANCE.notifyOnInit(initialized);
            }
        }).start();

    }

    static boolean isMock() {
        return false;
    }

    /**
     * Reads the asset line by line and joins the lines without separators; any IOException passes
     * through the finally block, which closes the reader, and ends in the IllegalStateException
     * below.
     */
    static String mockResponse(Activity activity) {
        BufferedReader reader = null;
        try {
            InputStream is = activity.getAssets().open("response.fixture");
            reader = new BufferedReader(new InputStreamReader(is));

            StringBuilder json = new StringBuilder();
            for (String line; (line = reader.readLine()) != null; ) {
                json.append(line);
            }

            return json.toString();
        } catch (IOException e) {
            // Fail
        } finally {
            if (reader != null) {

                try {
                    reader.close();
                } catch (IOException e) {
                    // Ignore...
                }
            }
        }

        throw new IllegalStateException("Missing assets/response.fixture");
    }

    /**
     * Returns the activity saved by init, which isAdTypeLoaded uses for its fetch; it is null
     * before init has been called.
     */
    public Activity getMediationActivity() {
        return activity;
    }

    /**
     * Consent is asked only when GDPR applies, consent was not set in this process, storage holds
     * the default 3 (nothing saved) and the play tracking check returns false. Otherwise the
     * stored value decides: 1 gives consent, while 0 or the default 3 give none. Example: with
     * gdprApply true and a stored 0, the dialog is skipped and userConsent becomes false.
     */
    private void setUpRemoteMediations() {
        if(isGdprApply() && !consentSetted &&
                loadConsentFromStorage(activity) == 3 &&
                !AnalyticsUtils.INSTANCE.internalIsPlayTrackingEnabled(activity)) {
            showDialogUserConsent(activity);

        } else {
            consentSetted = true;
            userConsent = loadConsentFromStorage(activity) == 1;
            setUpMediationAdapters();
        }
    }

    /**
     * Reads mixed, rnd, direct, loops and waterfall once from the loaded configuration and hands
     * the same direct, loops and waterfall values to every adapter. After a load it runs on the
     * worker thread; from a dialog button it runs on the UI thread.
     */
    private void setUpMediationAdapters() {
        Analytics.INSTANCE.send(new InterstitialProviderNoOp(), AnalyticsEvent.START);

        final boolean mixed = remoteMediations.isMixed();

        final Rnd rnd = remoteMediations.getRnd();

        final boolean direct = remoteMediations.isDirectMode();
        final int loops = remoteMediations.getLoops();

        final boolean waterfall = remoteMediations.getWaterFalls();

        bannerMediationAdapter.setUp(ClazzesMediation.getBannerClazzes(),
                remoteMediations.getMediationBanners(),
                rnd.getBannerRnd(),
                direct,
                loops,
                waterfall);

        // In mixed mode the interstitial adapter gets the combined interstitial and video classes
        // and rnd, which is why showVideo forwards to showInterstitial in that mode.
        interstitialMediationAdapter.setUp(mixed ?
                        ClazzesMediation.getInterVideoClazzes() : ClazzesMediation.getInterstitialClazzes(),
                remoteMediations.getMediationInterstitials(),
                mixed ?
                        rnd.getInterVideoRnd() : rnd.getInterstitialRnd(),
                direct,
                loops,
                waterfall);

        rewardedMediationAdapter.setUp(ClazzesMediation.getRewardedClazzes(),
                remoteMediations.getMediationRewardedVideos(),
                rnd.getRewardedRnd(),
                direct,
                loops,
                waterfall);

        // The interstitial list also carries the video providers.
        videoMediationAdapter.setUp(ClazzesMediation.getInterstitialClazzes(),
                remoteMediations.getMediationVideos(),
                rnd.getVideoRnd(),
                direct,
                loops,
                waterfall);

        // Adapter init is posted to the main looper, so it always runs after setUp, whichever
        // thread called this method.
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                initRemoteMediations(activity);
            }
        });
    }

    private void initRemoteMediations(final @NonNull Activity activity) {
        for (MediationAdapter mediationAdapter : mediationAdapters)
            mediationAdapter.init(activity);
    }

    public void resetRemoteMEdiations(final @NonNull Activity activity, final MediationAdapter mediationAdapter) {
    }

    /**
     * A fetch is a fresh init of the adapter with the given activity; mediationType is used only
     * in the log line.
     */
    private void internalFetch(final @NonNull MediationAdapter mediationAdapter,
                               final @NonNull MediationType mediationType,
                               final @NonNull Activity activity) {

        Logger.INSTANCE.d("Fetching " + mediationType);

        mediationAdapter.init(activity);
    }

    /**
     * Sets the shared static size, then takes the two-argument path; the overloads below follow
     * the same pattern for position, or for both.
     */
    public void showBanner(final @NonNull GarmeDexMediationBannerView garmeDexMediationBannerView,
                           final @Nullable String extra,
                           @NonNull BannerSize bannerSize) {
        BANNER_SIZE = bannerSize;
        showBanner(garmeDexMediationBannerView, extra);
    }

    public void showBanner(final @NonNull GarmeDexMediationBannerView garmeDexMediationBannerView,
                           final @Nullable String extra,
                           @NonNull BannerPosition bannerPosition) {
        BANNER_POSITION = bannerPosition;
        showBanner(garmeDexMediationBannerView, extra);
    }

    public void showBanner(final @NonNull GarmeDexMediationBannerView garmeDexMediationBannerView,
                           final @Nullable String extra,
                           @NonNull BannerPosition bannerPosition,
                           @NonNull BannerSize bannerSize) {
        BANNER_SIZE = bannerSize;
        BANNER_POSITION = bannerPosition;

        showBanner(garmeDexMediationBannerView, extra);
    }

    /**
     * The work is posted to the view's queue, so show runs on the UI thread. The view's context is
     * cast to Activity for the fetch, so the view must sit in an Activity. When show returns false
     * and autoFetch is on, the banner adapter is re-initialised.
     */
    public void showBanner(final @NonNull GarmeDexMediationBannerView garmeDexMediationBannerView,
                           final @Nullable String extra) {

        if (PreConditions.checkInitialized(initialized)) {

            PreConditions.check(garmeDexMediationBannerView);

            garmeDexMediationBannerView.post(new Runnable() {
                @Override
                public void run() {

                    String finalExtra = PreConditions.checkExtra(extra);

                    if (!bannerMediationAdapter.show(garmeDexMediationBannerView, finalExtra) &&
                            autoFetch)
                        internalFetch(bannerMediationAdapter, MediationType.BANNER,
                                (Activity) garmeDexMediationBannerView.getContext());
                }
            });
        }
    }

    public void showBanner(final @NonNull Activity activity, final @Nullable String extra,
                           @NonNull BannerSize bannerSize) {
        BANNER_SIZE = bannerSize;
        showBanner(activity, extra);
    }

    public void showBanner(final @NonNull Activity activity, final @Nullable String extra,
                           @NonNull BannerPosition bannerPosition) {
        BANNER_POSITION = bannerPosition;
        showBanner(activity, extra);
    }

    public void showBanner(final @NonNull Activity activity, final @Nullable String extra,
                           @NonNull BannerPosition bannerPosition, @NonNull BannerSize bannerSize) {
        BANNER_SIZE = bannerSize;
        BANNER_POSITION = bannerPosition;
        showBanner(activity, extra);
    }

    /**
     * Same steps as the view overload, but the banner goes onto the activity and the work is
     * posted through runOnUiThread.
     */
    public void showBanner(final @NonNull Activity activity, final @Nullable String extra) {
        if (PreConditions.checkInitialized(initialized)) {

            PreConditions.check(activity);

            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {

                    String finalExtra = PreConditions.checkExtra(extra);

                    if (!bannerMediationAdapter.show(activity, finalExtra) && autoFetch)
                        internalFetch(bannerMediationAdapter, MediationType.BANNER, activity);
                }
            });
        }
    }

    /**
     * Posted to the view's queue, like showBanner, so the hide keeps its order relative to earlier
     * posted shows on that view.
     */
    public void hideBanner(final @NonNull GarmeDexMediationBannerView garmeDexMediationBannerView) {

        if (PreConditions.checkInitialized(initialized)) {

            PreConditions.check(garmeDexMediationBannerView);

            garmeDexMediationBannerView.post(new Runnable() {
                @Override
                public void run() {

                    bannerMediationAdapter.hide(garmeDexMediationBannerView);
                }
            });
        }
    }

    public void hideBanner(final @NonNull Activity activity) {

        if (PreConditions.checkInitialized(initialized)) {

            PreConditions.check(activity);

            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {

                    bannerMediationAdapter.hide(activity);
                }
            });
        }
    }

    /**
     * Unlike the banner paths, show runs directly on the calling thread; when it returns false and
     * autoFetch is on, the interstitial adapter is re-initialised.
     */
    public void showInterstitial(final @NonNull Activity activity,
                                 final @Nullable String extra) {

        if (PreConditions.checkInitialized(initialized)) {

            PreConditions.check(activity);

            String finalExtra = PreConditions.checkExtra(extra);

            if (!interstitialMediationAdapter.show(activity, finalExtra) && autoFetch)
                internalFetch(interstitialMediationAdapter, MediationType.INTERSTITIAL, activity);
        }
    }

    public void showVideo(final @NonNull Activity activity,
                          final @Nullable String extra) {

        if (PreConditions.checkInitialized(initialized)) {

            PreConditions.check(activity);

            String finalExtra = PreConditions.checkExtra(extra);

            if (remoteMediations.isMixed()) {
                //if mixed interstitials are used instead of videos
                showInterstitial(activity, finalExtra);

            } else if (!videoMediationAdapter.show(activity, finalExtra) && autoFetch)
                internalFetch(videoMediationAdapter, MediationType.VIDEO, activity);
        }
    }

    /**
     * Same show-then-fetch pattern with the rewarded adapter, which has no mixed-mode redirect.
     */
    public void showRewardedVideo(final @NonNull Activity activity,
                                  final @Nullable String extra) {

        if (PreConditions.checkInitialized(initialized)) {

            PreConditions.check(activity);

            String finalExtra = PreConditions.checkExtra(extra);

            if (!rewardedMediationAdapter.show(activity, finalExtra) && autoFetch)
                internalFetch(rewardedMediationAdapter, MediationType.REWARDED_VIDEO, activity);
        }
    }

    /**
     * There is no initialized check here, so each adapter is paused, or resumed below, even before
     * setup has run.
     */
    public void pause() {
        for (MediationAdapter mediationAdapter : mediationAdapters)
            mediationAdapter.pause();
    }

    public void resume() {
        for (MediationAdapter mediationAdapter : mediationAdapters)
            mediationAdapter.resume();
    }

    /**
     * When initialized, returns the matching adapter's isLoaded. Otherwise it requests a fetch
     * with the activity saved by init and returns false.
     */
    public boolean isAdTypeLoaded(final @NonNull MediationType mediationType) {

        if (PreConditions.checkInitialized(initialized)) {

            switch (mediationType) {
                case BANNER:
                    return bannerMediationAdapter.isLoaded();
                case INTERSTITIAL:
                    return interstitialMediationAdapter.isLoaded();
                case VIDEO:
                    return videoMediationAdapter.isLoaded();
                case REWARDED_VIDEO:
                    return rewardedMediationAdapter.isLoaded();
            }
        }

        fetch(getMediationActivity(), mediationType);

        return false;
    }

    /**
     * Fetch every ad types defined in the mediation categories
     * @param activity : context activity
     */
    private void fetch(final @NonNull Activity activity) {

        if (PreConditions.checkInitialized(initialized)) {

            fetch(activity, MediationType.BANNER);
            fetch(activity, MediationType.INTERSTITIAL);
            fetch(activity, MediationType.REWARDED_VIDEO);
            fetch(activity, MediationType.VIDEO);
        }
    }

    /**
     * Fetch specific ad type
     * @param activity : context activity
     * @param mediationType: specific mediation category defined
     */
    private void fetch(final @NonNull Activity activity, final @NonNull MediationType mediationType) {

        if (PreConditions.checkInitialized(initialized)) {

            switch (mediationType) {
                case BANNER:
                    internalFetch(bannerMediationAdapter, MediationType.BANNER, activity);
                    break;
                case INTERSTITIAL:
                    internalFetch(interstitialMediationAdapter, MediationType.INTERSTITIAL, activity);
                    break;
                case VIDEO:
                    internalFetch(videoMediationAdapter, MediationType.VIDEO, activity);
                    break;
                case REWARDED_VIDEO:
                    internalFetch(rewardedMediationAdapter, MediationType.REWARDED_VIDEO, activity);
                    break;
            }
        }
    }

    /**
     * Opens the test view with autoStart true and autoFetch false. It passes the current
     * configuration object, which is still the empty default if the load has not finished.
     */
    public void initTest(final @NonNull Activity activity, final @NonNull String appId) {
        GarmeDexMediationTestActivityView.start(activity,
                appId,
                true,
                false,
                remoteMediations,
                bannerMediationAdapter,
                interstitialMediationAdapter,
                videoMediationAdapter,
                rewardedMediationAdapter);
    }

    public void initTest(final @NonNull Activity activity, final @NonNull String appId, boolean autoStart) {
        GarmeDexMediationTestActivityView.start(activity,
                appId,
                autoStart,
                false,
                remoteMediations,
                bannerMediationAdapter,
                interstitialMediationAdapter,
                videoMediationAdapter,
                rewardedMediationAdapter);
    }

    public void initTest(final @NonNull Activity activity, final @NonNull String appId, boolean autoStart, boolean autoFetch) {
        GarmeDexMediationTestActivityView.start(activity,
                appId,
                autoStart,
                autoFetch,
                remoteMediations,
                bannerMediationAdapter,
                interstitialMediationAdapter,
                videoMediationAdapter,
                rewardedMediationAdapter);
    }

    public void setLogging(boolean logging) {
        Logger.INSTANCE.setLogging(logging);
    }

    /**
     * Affects later show calls only: it decides whether a failed show triggers internalFetch.
     */
    public void setAutoFetch(boolean autoFetch) {
        this.autoFetch = autoFetch;
    }

    public @NonNull String getVersion() {
        return VERSION;
    }

    /**
     * Returns a fixed code string, the same one that init sends with the placements and that error
     * posts carry.
     */
    public @NonNull String getVersionCode() {
        return String.valueOf(208002);
    }

    public boolean isInitialized() {
        return initialized;
    }

    //region listener

    public void addListener(@NonNull GarmeDexMediationListener listener) {
        DelegateManager.INSTANCE.addListener(listener);
    }

    public void removeListener(@NonNull GarmeDexMediationListener listener) {
        DelegateManager.INSTANCE.removeListener(listener);
    }

    public void clearListener() {
        DelegateManager.INSTANCE.clearListener();
    }

    //endregion

    public void setBannerAdPlacements(ArrayList<String> bannerPlacements) {
        if (!initialized) {
            placementsData.setBannerAdPlacements(bannerPlacements);

        } else {
            Logger.INSTANCE.D("GarmeDexMediation is already initialized, add the placements before");
        }
    }

    public void setInterstitialAdPlacements(ArrayList<String> interstitialPlacements) {
        if (!initialized) {
            placementsData.setInterstitialAdPlacements(interstitialPlacements);

        } else {
            Logger.INSTANCE.D("GarmeDexMediation is already initialized, add the placements before");
        }
    }

    public void setRewardedAdPlacements(ArrayList<String> rewardedVideosPlacements) {
        if (!initialized) {
            placementsData.setRewardedAdPlacements(rewardedVideosPlacements);

        } else {
            Logger.INSTANCE.D("GarmeDexMediation is already initialized, add the placements before");
        }
    }

    /**
     * Writes through the activity saved by init, so it must be called after init. Setting
     * consentSetted stops setUpRemoteMediations from showing the dialog.
     */
    public void setUserConsent(boolean consent) {
        consentSetted = true;
        userConsent = consent;
        storeConsent(userConsent, activity);
    }

    public boolean getUserConsent() {
        return userConsent;
    }

    /**
     * Builds a non-cancelable Yes/No dialog on the UI thread. Either button stores the answer as 1
     * or 0 and then sets up the adapters, so setup waits for the answer.
     */
    private void showDialogUserConsent(@NonNull final Activity activity) {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {

                final String options = "The personal data that we will collect, includes but is not limited to your IDFA, Google Advertising ID and IP. " +
                        "This information will be stored for personal use, as well as shared with third parties who will send you targeted Ads. " +
                        "For more information on our privacy policy and the external use of your personal data, please click here.\n" +
                        "\n" +
                        "https://privacy.example/privacy.html\n" +
                        "I have read and understood ACME STUDIO\u2019s privacy policy and consent to the collection, " +
                        "storage and processing of my personal data.";

                final SpannableString message = new SpannableString(options);
                // Linkify turns the web address in the text into a clickable span.
                Linkify.addLinks(message, Linkify.WEB_URLS);

                AlertDialog d = new AlertDialog.Builder(activity)
                        .setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int id) {
                                userConsent = true;
                                consentSetted = true;
                                storeConsent(userConsent, activity);
                                setUpMediationAdapters();
                            }
                        })
                        .setNegativeButton("No", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int id) {
                                userConsent = false;
                                consentSetted = true;
                                storeConsent(userConsent, activity);
                                setUpMediationAdapters();
                            }
                        })
                        .setMessage(message)
                        .setCancelable(false)
                        .create();
                // The message view exists only after the dialog is shown, so the movement method
                // that makes the link respond to taps is set after show.
                d.show();

                ((TextView)d.findViewById(android.R.id.message)).setMovementMethod(LinkMovementMethod.getInstance());
            }
        });
    }

    private boolean storeConsent(@NonNull Boolean consent, @NonNull Activity activity) {

        // Uses the same file and key as loadConsentFromStorage; apply writes to disk in the
        // background, while the in-memory preferences change at once.
        final SharedPreferences mPrefs = activity.getSharedPreferences("info_consent", Context.MODE_PRIVATE);
        final SharedPreferences.Editor editor = mPrefs.edit();

        editor.putInt("info_consent", consent ? 1 : 0);
        editor.apply();

        return false;
    }

    private int loadConsentFromStorage(@NonNull Activity activity) {
        // 3 is the default when nothing was ever stored, which keeps it apart from the 1 and 0
        // that storeConsent writes.
        return activity.getSharedPreferences("info_consent", Context.MODE_PRIVATE).getInt("info_consent", 3);
    }

    public boolean isGdprApply() {
        return gdprApply;
    }

    /**
     * Only setUpRemoteMediations reads this, so it must be set before init's load finishes to have
     * any effect on the dialog.
     */
    public void setGdprApply(boolean gdprApply) {
        this.gdprApply = gdprApply;
    }
}
