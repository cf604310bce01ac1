/*
 * Adapts AdColony interstitials with rewards to the rewarded provider contract. setUp stores the
 * app and zone ids and registers the zone with the shared AdColony singleton; init configures the
 * SDK if needed and requests an ad, and the interstitial listener stores a filled ad and reports
 * load success or failure. A separate reward listener sets userRewarded, which onClosed reads to
 * report either a reward or a plain close. The stored ad is cleared on close, and AdColony's
 * expiry warning triggers a fresh request.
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
import com.adcolony.sdk.AdColonyAdOptions;
import com.adcolony.sdk.AdColonyInterstitial;
import com.adcolony.sdk.AdColonyInterstitialListener;
import com.adcolony.sdk.AdColonyReward;
import com.adcolony.sdk.AdColonyRewardListener;
import com.adcolony.sdk.AdColonyZone;
import com.garmedex.mediationlayer.mediationadapters.interfaces.GeneralInterface;
import com.garmedex.mediationlayer.mediationadapters.interfaces.MediationAdapterLoadListener;
import com.garmedex.mediationlayer.mediationadapters.models.Config;
import com.garmedex.mediationlayer.providers.RewardedProvider;
import com.garmedex.mediationlayer.providers.base.MediationNames;

import java.util.HashMap;
import java.util.Map;

@SuppressWarnings("SameReturnValue")
public final class AdColonyRewardedMediation extends RewardedProvider implements GeneralInterface {

    private String key_appId;
    private String key_id;
    private boolean consent;

    @Nullable private AdColonyInterstitial adColonyInterstitial;

    public AdColonyRewardedMediation() {
        super();
    }

    @Override
    public int getName() {
        return MediationNames.MEDIATION_ADCOLONY;
    }

    @Override
    public void setUp(@NonNull Config config, boolean consent) {
        super.setUp(config, consent);
        // String.valueOf turns a missing config entry into the text "null" instead of a null
        // field.
        this.key_appId = String.valueOf(config.get(AdColonyMediation.KEY_APP_ID));
        this.key_id = String.valueOf(config.get(AdColonyMediation.KEY_ID));
        this.consent = consent;

        // Must run before the first shared init so this zone is in the list passed to
        // AdColony.configure.
        AdColonyMediation.INSTANCE.setup(getType(), this.key_id);
    }

    @Override
    public void init(@NonNull Activity activity, @NonNull MediationAdapterLoadListener mediationAdapterLoadListener) {
        setMediationListener(mediationAdapterLoadListener);

        // Configures AdColony only if no provider has done so since the last reset, then always
        // tries to load.
        AdColonyMediation.INSTANCE.init(activity, this.key_appId, this.consent);
        loadRewarded();
    }

    @Override
    public void retry(@NonNull Activity activity, @NonNull MediationAdapterLoadListener mediationAdapterLoadListener) {
        // Clearing the shared flag makes the next init configure AdColony again for every provider
        // that uses the singleton.
        AdColonyMediation.INSTANCE.reset();
        init(activity, mediationAdapterLoadListener);
    }

    private void loadRewarded() {
        // Cleared before each request so a reward earned on an earlier ad cannot be reported for
        // the next one.
        userRewarded = false;

        // When checkAttempts() refuses, no request is made and no listener call follows.
        if (checkAttempts()) {
            Map<String, Object> params = createParams();
            // createParams always puts both keys as Boolean, so these casts never meet null.
            boolean confirmationDialog = (boolean) params.get(AdColonyMediation.KEY_PARAMS_CONFIRMATION_DIALOG);
            boolean resultDialog = (boolean) params.get(AdColonyMediation.KEY_PARAMS_RESULT_DIALOG);

            AdColonyAdOptions adColonyAdOptions = new AdColonyAdOptions()
                    .enableConfirmationDialog(confirmationDialog)
                    .enableResultsDialog(resultDialog);

            AdColony.requestInterstitial(key_id, adColonyInterstitialListener, adColonyAdOptions);
            // The reward listener is registered with AdColony again on every load request.
            AdColony.setRewardListener(adColonyRewardListener);
        }
    }

    @Override
    public boolean hasDependencies() {
        return AdColonyMediation.INSTANCE.hasDependencies();
    }

    @Override
    public boolean isLoaded() {
        // An ad AdColony reports as expired counts as not loaded even while it is still stored.
        return adColonyInterstitial != null && !adColonyInterstitial.isExpired();
    }

    @Override
    public boolean show(@NonNull Activity activity, @NonNull String extra) {
        setExtra(extra);
        // The short-circuit keeps show() from being called on a null or expired ad; otherwise the
        // result is AdColony's own show result.
        return isLoaded() && adColonyInterstitial.show();
    }

    /**
     * Reads the two dialog options from the remote config, where the string "1" enables and any
     * other number disables, and a missing key leaves false. A value that fails to parse stops
     * reading at once, so for example a confirmationDialog of "x" leaves both options false even
     * if resultDialog is "1".
     */
    @NonNull
    private Map<String, Object> createParams() {
        HashMap<String,Object> externalConfig = getConfig().getConfig();

        boolean resultDialog = false;
        boolean confirmationDialog = false;
        try {
            if (externalConfig.containsKey(AdColonyMediation.KEY_PARAMS_CONFIRMATION_DIALOG)) {
                confirmationDialog = (Integer.valueOf((String) externalConfig.get(AdColonyMediation.KEY_PARAMS_CONFIRMATION_DIALOG))) == 1;
            }
            if (externalConfig.containsKey(AdColonyMediation.KEY_PARAMS_RESULT_DIALOG)) {
                resultDialog = (Integer.valueOf((String) externalConfig.get(AdColonyMediation.KEY_PARAMS_RESULT_DIALOG))) == 1;
            }
        } catch (Exception ignored){}

        Map<String, Object> params = new HashMap<>();
        params.put(AdColonyMediation.KEY_PARAMS_CONFIRMATION_DIALOG, confirmationDialog);
        params.put(AdColonyMediation.KEY_PARAMS_RESULT_DIALOG, resultDialog);
        return params;
    }

    /*listeners*/
    private final AdColonyRewardListener adColonyRewardListener = new AdColonyRewardListener() {
        // Only records the reward; reporting waits until onClosed.
        @Override
        public void onReward(AdColonyReward adColonyReward) {
            userRewarded = true;
        }
    };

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
            // Waits three seconds after opening before inspecting the ad, using a Handler on the
            // current thread's looper.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    check(ad);
                }
            }, 3000L);
        }

        // Reaches members of the ad by name through getImp to find its WebView, then runs a script
        // returning product_id from the page's device info and reports that value as the show;
        // evaluateJavascript hands it back as a JSON-encoded string. Any failure on the way, such
        // as a missing member or a null, falls back to notifyMediationShow() with no value.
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
            // Exactly one of reward or close is reported for each closing.
            // A shown ad is spent; the close reloads a new one.
            adColonyInterstitial = null;
            if (userRewarded) {
                notifyMediationReward();
            } else {
                notifyMediationClose();
            }
        }

        @Override
        public void onClicked(AdColonyInterstitial ad) {
            notifyMediationClick();
        }

        @Override
        public void onExpiring(AdColonyInterstitial ad) {
            // Requests a replacement when AdColony warns of expiry; the old ad stays stored until
            // the new request fills or fails.
            loadRewarded();
        }
    };
}
