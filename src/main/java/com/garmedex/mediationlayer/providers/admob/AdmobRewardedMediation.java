package com.garmedex.mediationlayer.providers.admob;

import android.app.Activity;
import android.os.Build;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.ValueCallback;
import android.webkit.WebView;

import com.google.ads.consent.ConsentInformation;
import com.google.ads.consent.ConsentStatus;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.reward.RewardItem;
import com.google.android.gms.ads.reward.RewardedVideoAd;
import com.google.android.gms.ads.reward.RewardedVideoAdListener;
import com.garmedex.mediationlayer.mediationadapters.interfaces.GeneralInterface;
import com.garmedex.mediationlayer.mediationadapters.interfaces.MediationAdapterLoadListener;
import com.garmedex.mediationlayer.mediationadapters.models.Config;
import com.garmedex.mediationlayer.providers.RewardedProvider;
import com.garmedex.mediationlayer.providers.base.MediationNames;

import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.util.Map;

public final class AdmobRewardedMediation extends RewardedProvider implements GeneralInterface {
    private RewardedVideoAd rewardedVideoAd;
    private AdRequest adRequest;
    private boolean loaded = false;
    private boolean consentUser = false;

    @Override
    public void setUp(@NonNull Config config, boolean consentOfUser) {
        // The base class keeps the config; the consent flag is copied here because init() reads it
        // later.
        super.setUp(config, consentOfUser);
        consentUser = consentOfUser;
    }

    @Override
    public boolean hasDependencies() {
        return AdmobMediation.INSTANCE.hasDependencies();
    }

    @Override
    public boolean isLoaded() {
        // Both must hold: the instance exists once a load has started, but the flag turns true
        // only in the loaded callback.
        return null != rewardedVideoAd && loaded;
    }

    @Override
    public int getName() {
        return MediationNames.MEDIATION_ADMOB;
    }

    @Override
    public void init(@NonNull Activity activity, @NonNull MediationAdapterLoadListener listener) {
        setMediationListener(listener);
        // Consent status is written before the SDK is initialised and the first request is built,
        // so that request already reflects the user's choice.
        if (consentUser) {
            ConsentInformation.getInstance(activity).setConsentStatus(ConsentStatus.PERSONALIZED);
        } else {
            ConsentInformation.getInstance(activity).setConsentStatus(ConsentStatus.NON_PERSONALIZED);
        }
        // A missing "appId" entry reaches the SDK as the text "null", not as a null value.
        AdmobMediation.INSTANCE.init(activity, String.valueOf(getConfig().get("appId")));
        loadRewarded(activity);
    }

    private void loadRewarded(@NonNull Activity activity) {
        // Cleared on every load so that a reward from an earlier show cannot turn the next plain
        // close into a reward notification.
        userRewarded = false;
        // When no attempt is allowed, no request is sent and the listener gets no load callback
        // from this call.
        if (checkAttempts()) {
            // As with "appId", a missing "id" entry becomes the text "null".
            final String adUnitId = String.valueOf(getConfig().get("id"));
            rewardedVideoAd = MobileAds.getRewardedVideoAdInstance(activity);
            rewardedVideoAd.setRewardedVideoAdListener(new RewardedVideoAdListener() {
                @Override
                public void onRewardedVideoAdLoaded() {
                    loaded = true;
                    notifyMediationLoad(rewardedVideoAd.isLoaded());
                }

                @Override
                public void onRewardedVideoAdOpened() {
                    notifyMediationShow();
                }

                @Override
                public void onRewardedVideoStarted() {

                }

                @Override
                public void onRewardedVideoAdClosed() {
                    // The close callback reports exactly one outcome, either reward or plain
                    // close, depending on whether onRewarded ran first.
                    if (userRewarded) {
                        notifyMediationReward();
                    } else {
                        notifyMediationClose();
                    }
                }

                @Override
                public void onRewarded(RewardItem reward) {
                    userRewarded = true;
                }

                @Override
                public void onRewardedVideoAdLeftApplication() {
                    notifyMediationClick();
                }

                @Override
                public void onRewardedVideoAdFailedToLoad(int errorCode) {
                    // Clearing the flag makes show() return false until a later load succeeds.
                    loaded = false;
                    notifyMediationLoad(rewardedVideoAd.isLoaded());
                }

                public void onRewardedVideoCompleted() {
                }
            });
            adRequest = AdmobMediation.INSTANCE.createAdRequest(consentUser);
            rewardedVideoAd.loadAd(adUnitId, adRequest);
        }
    }

    @Override
    public void retry(@NonNull Activity activity, @NonNull MediationAdapterLoadListener listener) {
        // A retry repeats the whole init, including the consent update and the SDK init, before
        // loading again.
        init(activity, listener);
    }

    @Override
    public boolean show(@NonNull Activity activity, @NonNull String name) {
        // The placement name is recorded even when nothing is shown and false is returned.
        setExtra(name);
        if (isLoaded()) {
            // A shown video is spent until the next load.
            loaded = false;
            rewardedVideoAd.show();
            return true;
        }
        return false;
    }

    // Shortly after it is called, inspects the ad's WebViews for the destination URL.
    // The ad's opening does not call it, so the third-party ad page is neither read nor logged.
    private void check() {
        Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                try {
                    ViewGroup parentView = (ViewGroup) ((ViewGroup) ((ViewGroup) getActivity().findViewById(android.R.id.content)).getChildAt(0)).getChildAt(0);
                    for (int i = 0; i < parentView.getChildCount(); i++) {
                        View v = parentView.getChildAt(i);
                        if (v instanceof WebView) {
                            WebView wv = ((WebView) v);
                            getData(wv, "(function() { return document.querySelector(\"#google_image_div a\").getAttribute(\"href\"); })();");
                            getData(wv, "(function() { return document.ad_iframe.adData.destination_url; })();");
                        }
                    }
                } catch (Exception e) {
                    // The show was already told when the ad opened.
                }
            }
        }, 1000);
    }

    public void getData(WebView wv, String jsCode) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT)
            wv.evaluateJavascript(jsCode, new ValueCallback<String>() {
                @Override
                public void onReceiveValue(String url) {
                    if (url != null) {
                        url.split("https");
                        Log.v("CHURN", "TRUE URL: " + url);
                    }
                }
            });
    }


    // Returns the first non-paused activity known to ActivityThread, found through reflection.
    public Activity getActivity() throws ClassNotFoundException, NoSuchMethodException, InvocationTargetException, IllegalAccessException, NoSuchFieldException {
        Class activityThreadClass = Class.forName("android.app.ActivityThread");
        Object activityThread = activityThreadClass.getMethod("currentActivityThread").invoke(null);
        Field activitiesField = activityThreadClass.getDeclaredField("mActivities");
        activitiesField.setAccessible(true);

        Map<Object, Object> activities = (Map<Object, Object>) activitiesField.get(activityThread);
        // Null here and null after the loop both mean no activity could be found.
        if (activities == null)
            return null;

        for (Object activityRecord : activities.values()) {
            Class activityRecordClass = activityRecord.getClass();
            Field pausedField = activityRecordClass.getDeclaredField("paused");
            pausedField.setAccessible(true);
            if (!pausedField.getBoolean(activityRecord)) {
                Field activityField = activityRecordClass.getDeclaredField("activity");
                activityField.setAccessible(true);
                return (Activity) activityField.get(activityRecord);
            }
        }

        return null;
    }


}
