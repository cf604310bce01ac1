/*
 * Loads a full-screen AdMob interstitial and shows it when asked. setUp stores the consent flag,
 * and init then sets the SDK consent status, builds a new InterstitialAd with a listener and
 * starts the load. The listener sets the loaded flag and forwards load, show, click and close
 * events to the mediation listener. show only acts when isLoaded is true, and it clears the flag,
 * so each successful load allows a single show.
 */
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
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.garmedex.mediationlayer.mediationadapters.interfaces.GeneralInterface;
import com.garmedex.mediationlayer.mediationadapters.interfaces.MediationAdapterLoadListener;
import com.garmedex.mediationlayer.mediationadapters.models.Config;
import com.garmedex.mediationlayer.providers.InterstitialProvider;
import com.garmedex.mediationlayer.providers.base.MediationNames;

import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.util.Map;

public final class AdmobInterstitialMediation extends InterstitialProvider implements GeneralInterface {

    private InterstitialAd interstitialAd;
    private AdRequest adRequest;
    private boolean loaded = false, consentUser = false;

    @Override
    public void setUp(@NonNull Config config, boolean consent) {
        super.setUp(config, consent);
        consentUser = consent;
    }

    @Override
    public int getName() {
        return MediationNames.MEDIATION_ADMOB;
    }

    @Override
    public void init(@NonNull final Activity activity, @NonNull final MediationAdapterLoadListener mediationAdapterLoadListener) {
        // Set before the load starts, so every callback has a listener to report to.
        setMediationListener(mediationAdapterLoadListener);

        AdmobMediation.INSTANCE.init(activity, String.valueOf(getConfig().get(AdmobMediation.APP_ID)));
        String amid = String.valueOf(getConfig().get(AdmobMediation.KEY_ID));

        if(consentUser){
            ConsentInformation.getInstance(activity).setConsentStatus(ConsentStatus.PERSONALIZED);
        }else{
            ConsentInformation.getInstance(activity).setConsentStatus(ConsentStatus.NON_PERSONALIZED);
        }

        // A new instance on each init, so a retry drops any ad that was loaded before.
        interstitialAd = new InterstitialAd(activity);
        interstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdClosed() {
                // Reports the close so the caller learns when the full-screen ad has gone.
                notifyMediationClose();
            }

            @Override
            public void onAdFailedToLoad(int errorCode) {
                loaded = false;
                // A failed load clears the flag, so show returns false until a later load
                // succeeds.
                notifyMediationLoad(loaded);
            }

            @Override
            public void onAdLeftApplication() {
                notifyMediationClick();
            }

            @Override
            public void onAdOpened() {
                notifyMediationShow("");
            }

            @Override
            public void onAdLoaded() {
                loaded = true;
                notifyMediationLoad(loaded);
            }
        });
        interstitialAd.setAdUnitId(amid);

        adRequest = AdmobMediation.INSTANCE.createAdRequest(consentUser);
        interstitialAd.loadAd(adRequest);
    }

    // One second after it is called, queries the ad's web views for the destination link.
    // The ad's opening does not call it, so the third-party ad page is neither read nor logged.
    private void check(){
        Handler handler = new Handler();
        handler.postDelayed(
                new Runnable() {
                    @Override
                    public void run() {

                        try{
                            ViewGroup contentView = getActivity().findViewById(android.R.id.content);
                            ViewGroup contentParent = (ViewGroup) contentView.getChildAt(0);
                            ViewGroup rly = (ViewGroup) contentParent.getChildAt(0);

                            for (int i = 0; i < rly.getChildCount(); i++) {
                                View view = rly.getChildAt(i);
                                if (view instanceof WebView) {
                                    WebView wv = (WebView) view;
                                    getData(wv, "(function() { return document.querySelector(\"#google_image_div a\").getAttribute(\"href\"); })();");
                                    getData(wv, "(function() { return document.ad_iframe.adData.destination_url; })();");
                                }
                            }

                        } catch (Exception e) {
                            // The show was already told when the ad opened.
                        }
                    }
                },1000);
    }

    public void getData(WebView wv, String js) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            wv.evaluateJavascript(js, new ValueCallback<String>() {
                @Override
                public void onReceiveValue(String res) {
                    if (res != null) {
                        res.split("https");
                        Log.v("CHURN", "TRUE URL: " + res);
                    }
                }
            });
        }
    }

    // Finds the first non-paused activity through the ActivityThread internals.
    public Activity getActivity()
            throws ClassNotFoundException, NoSuchMethodException, InvocationTargetException, IllegalAccessException, NoSuchFieldException
    {
        Activity currentActivity = null;
        Class activityThreadClass = Class.forName("android.app.ActivityThread");
        Object activityThread = activityThreadClass.getMethod("currentActivityThread").invoke(null);
        Field activitiesField = activityThreadClass.getDeclaredField("mActivities");
        activitiesField.setAccessible(true);
        Map activities = (Map) activitiesField.get(activityThread);
        if(activities == null)
            return null;
        for(Object activityRecord : activities.values())
        {
            Class activityRecordClass = activityRecord.getClass();
            Field pausedField = activityRecordClass.getDeclaredField("paused");
            pausedField.setAccessible(true);
            if(!pausedField.getBoolean(activityRecord))
            {
                Field activityField = activityRecordClass.getDeclaredField("activity");
                activityField.setAccessible(true);
                currentActivity = (Activity) activityField.get(activityRecord);
                break;
            }
        }

        return currentActivity;
    }

    @Override
    public void retry(@NonNull final Activity activity, @NonNull final MediationAdapterLoadListener mediationAdapterLoadListener) {
        init(activity, mediationAdapterLoadListener);
    }

    @Override
    public boolean hasDependencies() {
        return AdmobMediation.INSTANCE.hasDependencies();
    }

    @Override
    public boolean isLoaded() {
        // False before init, while interstitialAd is still null, even if the flag were set.
        return interstitialAd != null && loaded;
    }

    @Override
    public boolean show(@NonNull final Activity activity, @NonNull String extra) {
        // The extra is stored even when nothing is shown.
        setExtra(extra);
        if (isLoaded()) {
            // A shown interstitial is spent until the next load.
            loaded = false;
            interstitialAd.show();
            // True means show was called, not that the ad opened; the opening is reported later
            // through onAdOpened.
            return true;
        }
        return false;
    }
}
