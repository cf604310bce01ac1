/*
 * Holds the fully qualified class names of the ad provider implementations, grouped by ad format,
 * so other code can refer to them as strings rather than by compile-time references. The MAIN_
 * constants name one entry class per provider, and MediationNames.convertMediationIntToClassMain
 * reads them. The three private arrays list the classes for each format and are handed out through
 * the static getters. Nothing here loads or checks the classes, so a name with no matching class
 * on the classpath only shows up where a caller resolves it.
 */
package com.garmedex.mediationlayer.providers.base;

import android.support.annotation.NonNull;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class ClazzesMediation {

    /**
     * Declaring all potential providers
     */
    public static final String PACKAGE_MEDIATION_PREFIX = "com.garmedex.mediationlayer.providers";
    /**
     * Second package root, used for the entries that do not live under PACKAGE_MEDIATION_PREFIX,
     * including MAIN_GARMEDEX and several entries in each format array.
     */
    public static final String PACKAGE_MEDIATION_SDK = "com.garmedex.mediationlayer.cc.adapters";

    /**
     * Unlike the other main classes, this one sits under PACKAGE_MEDIATION_SDK. MediationNames
     * maps both MEDIATION_GARMEDEX and MEDIATION_CUSTOMCAMPAIGN to it.
     */
    static final String MAIN_GARMEDEX = PACKAGE_MEDIATION_SDK + ".NoGarmeDexMediation";
    /**
     * Package-private, so only code in this package can read these entry class names;
     * MediationNames maps provider ids to them.
     */
    static final String MAIN_ADMOB = PACKAGE_MEDIATION_PREFIX + ".admob.AdmobMediation";
    static final String MAIN_ADCOLONY = PACKAGE_MEDIATION_PREFIX + ".adcolony.AdColonyMediation";
    static final String MAIN_UNITYADS = PACKAGE_MEDIATION_PREFIX + ".unityads.UnityAdsMediation";
    static final String MAIN_VUNGLE = PACKAGE_MEDIATION_PREFIX + ".vungle.VungleMediation";
    static final String MAIN_CHARTBOOST = PACKAGE_MEDIATION_PREFIX + ".chartboost.ChartboostMediation";
    static final String MAIN_APPLOVIN = PACKAGE_MEDIATION_PREFIX + ".applovin.ApplovinMediation";
    static final String MAIN_FACEBOOK = PACKAGE_MEDIATION_PREFIX + ".facebook.FacebookMediation";
    static final String MAIN_IRONSOURCE = PACKAGE_MEDIATION_PREFIX + ".ironsource.IronsourceMediation";

    /**
     * Banner class names, seven in all, kept in the order written, so any caller that walks the
     * array sees them in this sequence.
     */
    private static final String[] BANNER = new String[]{
            PACKAGE_MEDIATION_PREFIX + ".admob.AdmobBannerMediation",
            PACKAGE_MEDIATION_SDK + ".GarmeDexGeneralBannerMediation",
            PACKAGE_MEDIATION_PREFIX + ".facebook.FacebookBannerMediation",
            PACKAGE_MEDIATION_PREFIX + ".unityads.UnityAdsBannerMediation",
            PACKAGE_MEDIATION_PREFIX + ".applovin.ApplovinBannerMediation",
            PACKAGE_MEDIATION_SDK + ".GarmeDexCrossBannerMediation",
            PACKAGE_MEDIATION_SDK + ".GarmeDexCustomBannerMediation",
    };
    /**
     * Mixes the plain interstitial classes with the full-screen video classes of several
     * providers, thirteen names in all.
     */
    private static final String[] INTERSTITIAL = new String[]{
            PACKAGE_MEDIATION_PREFIX + ".admob.AdmobInterstitialMediation",
            PACKAGE_MEDIATION_SDK + ".GarmeDexGeneralInterstitialMediation",
            PACKAGE_MEDIATION_PREFIX + ".facebook.FacebookInterstitialMediation",
            PACKAGE_MEDIATION_SDK + ".GarmeDexCrossInterstitialMediation",
            PACKAGE_MEDIATION_SDK + ".GarmeDexCustomInterstitialMediation",
            PACKAGE_MEDIATION_PREFIX + ".ironsource.IronsourceInterstitialMediation",
            PACKAGE_MEDIATION_PREFIX + ".adcolony.AdColonyVideoMediation",
            PACKAGE_MEDIATION_PREFIX + ".unityads.UnityAdsVideoMediation",
            PACKAGE_MEDIATION_PREFIX + ".vungle.VungleVideoMediation",
            PACKAGE_MEDIATION_PREFIX + ".chartboost.ChartboostVideoMediation",
            PACKAGE_MEDIATION_PREFIX + ".applovin.ApplovinVideoMediation",
            PACKAGE_MEDIATION_SDK + ".GarmeDexCrossVideoMediation",
            PACKAGE_MEDIATION_SDK + ".GarmeDexCustomVideoMediation",
    };
    /**
     * Rewarded class names, ten in all, mixing both package roots.
     */
    private static final String[] REWARDED = new String[]{
            PACKAGE_MEDIATION_PREFIX + ".admob.AdmobRewardedMediation",
            PACKAGE_MEDIATION_PREFIX + ".adcolony.AdColonyRewardedMediation",
            PACKAGE_MEDIATION_PREFIX + ".unityads.UnityAdsRewardedMediation",
            PACKAGE_MEDIATION_PREFIX + ".vungle.VungleRewardedMediation",
            PACKAGE_MEDIATION_PREFIX + ".facebook.FacebookRewardedMediation",
            PACKAGE_MEDIATION_PREFIX + ".chartboost.ChartboostRewardedMediation",
            PACKAGE_MEDIATION_PREFIX + ".applovin.ApplovinRewardedMediation",
            PACKAGE_MEDIATION_PREFIX + ".ironsource.IronsourceRewardedMediation",
            PACKAGE_MEDIATION_SDK + ".GarmeDexCrossRewardedMediation",
            PACKAGE_MEDIATION_SDK + ".GarmeDexCustomRewardedMediation",
    };

    @NonNull
    public static String[] getBannerClazzes() {
        // Returns the shared static array itself, not a copy, so a write into the result changes
        // what every later caller of this getter sees.
        return BANNER;
    }

    @NonNull
    public static String[] getInterstitialClazzes() {
        // Also returns the shared array, with the same effect if a caller writes into it.
        return INTERSTITIAL;
    }

    @NonNull
    public static String[] getRewardedClazzes() {
        // Shared array again; callers must treat it as read-only to keep the rewarded list intact.
        return REWARDED;
    }

    @NonNull
    public static String[] getInterVideoClazzes() {
        // Unlike the other getters, this builds a new array by copying the interstitial names into
        // a list and back out, so the caller gets a separate thirteen-element array it can change
        // without touching INTERSTITIAL.
        final List<String> both = new ArrayList<>();
        Collections.addAll(both, INTERSTITIAL);
        return both.toArray(new String[both.size()]);
    }

}
