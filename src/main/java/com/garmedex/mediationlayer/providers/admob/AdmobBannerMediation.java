/*
 * Loads an AdMob banner view and reports its load, show and click events to the mediation
 * listener. setUp must run first, because it stores the user's consent, which init turns into the
 * SDK consent status and the request's ad personalization. init initializes the SDK, builds a new
 * AdView with its listener, picks a size from the global banner-size setting and starts the load.
 * Listener callbacks update the loaded and isVisible flags that isLoaded and later loads read.
 * pause and resume pass lifecycle calls through to the current view.
 */
package com.garmedex.mediationlayer.providers.admob;

import android.app.Activity;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.Pair;
import android.view.ViewGroup;

import com.google.ads.consent.ConsentInformation;
import com.google.ads.consent.ConsentStatus;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.garmedex.mediationlayer.GarmeDexMediation;
import com.garmedex.mediationlayer.mediationadapters.interfaces.BannerInterface;
import com.garmedex.mediationlayer.mediationadapters.interfaces.MediationAdapterLoadListener;
import com.garmedex.mediationlayer.mediationadapters.models.Config;
import com.garmedex.mediationlayer.providers.BannerProvider;
import com.garmedex.mediationlayer.providers.base.MediationNames;

import java.util.ArrayList;
import java.util.List;

public final class AdmobBannerMediation extends BannerProvider implements BannerInterface {

    private boolean loaded = false, consentUser = false;
    /**
     * True from onAdOpened until onAdClosed, so a load finishing in that window also reports a
     * show.
     */
    private boolean isVisible;
    private AdView adView;

    @Override
    public void setUp(@NonNull Config config, boolean consent) {
        super.setUp(config, consent);
        consentUser = consent;
    }

    @Override
    public int getName() {
        return MediationNames.MEDIATION_ADMOB;
    }

    @Nullable
    @Override
    protected ViewGroup getViewAd() {
        // Null until init has run; after a retry this returns the new view.
        return adView;
    }

    @NonNull
    @Override
    protected List<Pair<String, String>> getCustomAnalyticsParams() {
        // A new empty list on each call, so the banner adds no analytics pairs of its own.
        return new ArrayList<>();
    }

    @Override
    public void init(@NonNull final Activity activity, @NonNull final MediationAdapterLoadListener mediationAdapterLoadListener) {
        // Runs on every init, retries included, with the app id read from the config.
        AdmobMediation.INSTANCE.init(activity, String.valueOf(getConfig().get(AdmobMediation.APP_ID)));
        setMediationListener(mediationAdapterLoadListener);

        // Written before the request is built, so the load uses this consent status.
        if(consentUser){
            ConsentInformation.getInstance(activity).setConsentStatus(ConsentStatus.PERSONALIZED);
        }else{
            ConsentInformation.getInstance(activity).setConsentStatus(ConsentStatus.NON_PERSONALIZED);
        }

        String amid = String.valueOf(getConfig().get(AdmobMediation.KEY_ID));
        adView = new AdView(activity);
        adView.setAdListener(new AdListener() {
            @Override
            public void onAdClosed() {
                isVisible = false;
            }

            @Override
            public void onAdFailedToLoad(int errorCode) {
                // A failure clears the flag even if an earlier load had succeeded.
                loaded = false;
                notifyMediationLoad(loaded);
            }

            @Override
            public void onAdLeftApplication() {
                notifyMediationClick();
            }

            @Override
            public void onAdOpened() {
                isVisible = true;
                notifyMediationShow("");
            }

            @Override
            public void onAdLoaded() {
                // The flags and listeners change only when checkAttempts() returns true; otherwise
                // the load is ignored and loaded keeps its old value.
                if(checkAttempts()) {
                    loaded = true;
                    if(isVisible)
                        notifyMediationShow();
                    notifyMediationLoad(loaded);
                }
            }
        });
        adView.setAdUnitId(amid);

        // BANNER gives LEADERBOARD on a tablet and BANNER elsewhere; SMART_BANNER and any other
        // value give SMART_BANNER.
        switch (GarmeDexMediation.BANNER_SIZE) {
            case BANNER:
                if (isTablet(activity)) {
                    adView.setAdSize(AdSize.LEADERBOARD);
                } else {
                    adView.setAdSize(AdSize.BANNER);
                }

                break;
            case SMART_BANNER:
            default:
                adView.setAdSize(AdSize.SMART_BANNER);
                break;
        }

        // With no consent, the request asks for non-personalized ads.
        AdRequest adRequest = AdmobMediation.INSTANCE.createAdRequest(consentUser);
        adView.loadAd(adRequest);
    }

    @Override
    public void retry(@NonNull final Activity activity, @NonNull final MediationAdapterLoadListener mediationAdapterLoadListener) {
        // Reruns init in full, so a new AdView replaces the old one.
        init(activity, mediationAdapterLoadListener);
    }

    @Override
    public boolean hasDependencies() {
        return AdmobMediation.INSTANCE.hasDependencies();
    }

    @Override
    public boolean isLoaded() {
        return loaded;
    }

    @Override
    public void pause() {
        // Null before the first init, so lifecycle calls made that early are ignored.
        if (adView != null) {
            adView.pause();
        }
    }

    @Override
    public void resume() {
        if (adView != null) {
            adView.resume();
        }
    }
}
