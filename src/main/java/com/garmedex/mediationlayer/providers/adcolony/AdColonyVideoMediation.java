/*
 * Adapts AdColony interstitials to the interstitial provider contract, with no reward handling.
 * setUp stores the app and zone ids and registers the zone with the shared AdColony singleton
 * before init configures the SDK and requests an ad. The listener stores a filled ad and reports
 * load results, reports the show after inspecting the opened ad, and reports clicks and closes; an
 * expiry warning triggers a new request.
 */
package com.garmedex.mediationlayer.providers.adcolony;

import android.app.Activity;
import android.os.Build;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.webkit.ValueCallback;
import android.webkit.WebView;
import android.widget.FrameLayout;

import com.adcolony.sdk.AdColony;
import com.adcolony.sdk.AdColonyInterstitial;
import com.adcolony.sdk.AdColonyInterstitialListener;
import com.adcolony.sdk.AdColonyZone;
import com.garmedex.mediationlayer.mediationadapters.interfaces.GeneralInterface;
import com.garmedex.mediationlayer.mediationadapters.interfaces.MediationAdapterLoadListener;
import com.garmedex.mediationlayer.mediationadapters.models.Config;
import com.garmedex.mediationlayer.providers.InterstitialProvider;
import com.garmedex.mediationlayer.providers.base.MediationNames;

import java.util.HashMap;

@SuppressWarnings("SameReturnValue")
public final class AdColonyVideoMediation extends InterstitialProvider implements GeneralInterface {

    private String key_appId;
    private String key_id;
    private boolean consent;

    @Nullable private AdColonyInterstitial adColonyInterstitial;

    public AdColonyVideoMediation() {
        super();
    }

    @Override
    public int getName() {
        return MediationNames.MEDIATION_ADCOLONY;
    }

    @Override
    public void setUp(@NonNull Config config, boolean consent) {
        super.setUp(config, consent);
        this.key_appId = String.valueOf(config.get(AdColonyMediation.KEY_APP_ID));
        // Missing config entries become the text "null" through String.valueOf.
        this.key_id = String.valueOf(config.get(AdColonyMediation.KEY_ID));
        this.consent = consent;

        // Registered here so the zone is included when the first shared init configures AdColony.
        AdColonyMediation.INSTANCE.setup(getType(), this.key_id);
    }

    @Override
    public void init(@NonNull Activity activity, @NonNull MediationAdapterLoadListener mediationAdapterLoadListener) {
        setMediationListener(mediationAdapterLoadListener);

        AdColonyMediation.INSTANCE.init(activity, this.key_appId, this.consent);
        loadVideo();
    }

    @Override
    public void retry(@NonNull Activity activity, @NonNull MediationAdapterLoadListener mediationAdapterLoadListener) {
        // Resetting the shared flag forces AdColony to be configured again, for the rewarded
        // provider as well.
        AdColonyMediation.INSTANCE.reset();
        init(activity, mediationAdapterLoadListener);
    }

    private void loadVideo() {
        if (checkAttempts()) {
            // Requested without ad options, unlike the rewarded provider, which sets the two
            // dialog options from remote config.
            AdColony.requestInterstitial(key_id, adColonyInterstitialListener);
        }
    }

    @Override
    public boolean hasDependencies() {
        return AdColonyMediation.INSTANCE.hasDependencies();
    }

    @Override
    public boolean isLoaded() {
        // A stored ad that AdColony marks expired is treated as not loaded.
        return adColonyInterstitial != null && !adColonyInterstitial.isExpired();
    }

    @Override
    public boolean show(@NonNull Activity activity, @NonNull String extra) {
        setExtra(extra);
        return isLoaded() && adColonyInterstitial.show();
    }

    /*listeners*/
    private final AdColonyInterstitialListener adColonyInterstitialListener = new AdColonyInterstitialListener() {

        @Override
        public void onRequestFilled(AdColonyInterstitial ad) {
            adColonyInterstitial = ad;
            notifyMediationLoad(true);
        }

        @Override
        public void onRequestNotFilled(AdColonyZone zone) {
            adColonyInterstitial = null;
            notifyMediationLoad(false);
        }

        @Override
        public void onOpened(final AdColonyInterstitial ad) {
            // The inspection runs three seconds after opening, on a Handler tied to the current
            // thread's looper.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    check(ad);
                }
            }, 3000L);
        }

        // Finds the ad's WebView through getImp by member name and reports the script's product_id
        // result, a JSON-encoded string, as the show; any exception instead reports a show without
        // a value.
        @SuppressWarnings("all")
        private void check(AdColonyInterstitial ad) {
            try {
                FrameLayout innerLayout = (FrameLayout) getImp(ad, ad.getClass(), "b");
                HashMap<Integer, Class<?>> webViewMap = (HashMap<Integer, Class<?>>) getImp(innerLayout, innerLayout.getClass(), "g");
                Object o = webViewMap.get(1);
                WebView webView = (WebView) o;

                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT)
                    webView.evaluateJavascript("(function() { return window.ADC_DEVICE_INFO.product_id; })();", new ValueCallback<String>() {
                        @Override
                        public void onReceiveValue(String s) {
                            notifyMediationShow(s);
                        }
                    });
            } catch (Exception e) {
                notifyMediationShow();
            }
        }

        @Override
        public void onClosed(AdColonyInterstitial ad) {
            // Closing never reports a reward here, unlike the rewarded provider.
            // A shown ad is spent; the close reloads a new one.
            adColonyInterstitial = null;
            notifyMediationClose();
        }

        @Override
        public void onClicked(AdColonyInterstitial ad) {
            notifyMediationClick();
        }

        @Override
        public void onExpiring(AdColonyInterstitial ad) {
            // Requests a replacement ad; the expiring one stays stored until that request fills or
            // fails.
            loadVideo();
        }
    };
}
