/*
 * Defines the integer ids that identify each ad provider and translates an id into either a
 * display name or the entry class name kept in ClazzesMediation. getMediationNames gives the
 * active ids and leaves out the deprecated ones. The two converters use switch statements with a
 * fallback for ids they do not cover. They do not cover the same ids, so callers should not assume
 * that an id with a display name also has a class.
 */
package com.garmedex.mediationlayer.providers.base;

import android.support.annotation.NonNull;

public final class MediationNames {

    /**
     * Ids run consecutively from 1001 to 1017; a new provider needs an unused value here plus
     * matching cases in the converters below if it is to be named or resolved.
     */
    public static final int MEDIATION_GARMEDEX     = 1001;
    public static final int MEDIATION_ADMOB       = 1002;
    public static final int MEDIATION_ADCOLONY    = 1003;
    public static final int MEDIATION_UNITYADS    = 1004;
    public static final int MEDIATION_VUNGLE      = 1005;
    @Deprecated
    private static final int MEDIATION_KIIP       = 1006;
    public static final int MEDIATION_CHARTBOOST  = 1007;
    public static final int MEDIATION_APPLOVIN    = 1008;
    public static final int MEDIATION_FACEBOOK    = 1009;
    @Deprecated
    public static final int MEDIATION_CROSSPROMO  = 1010;
    public static final int MEDIATION_CUSTOMCAMPAIGN = 1011;
    public static final int MEDIATION_INMOBI      = 1012;
    public static final int MEDIATION_STARTAPP    = 1013;
    @Deprecated
    public static final int MEDIATION_MOBVISTA    = 1014;
    @Deprecated
    public static final int MEDIATION_HYPRMX      = 1015;
    @Deprecated
    public static final int MEDIATION_MOPUB       = 1016;
    public static final int MEDIATION_IRONSOURCE  = 1017;

    /**
     * Private constructor keeps this a holder of constants with no instances.
     */
    private MediationNames(){}

    public static int[] getMediationNames(){
        // Builds a new array on each call, twelve ids in all, with every deprecated constant left
        // out; callers may change the result freely.
        return new int[] {
                MEDIATION_GARMEDEX, MEDIATION_ADMOB, MEDIATION_ADCOLONY, MEDIATION_UNITYADS, MEDIATION_VUNGLE,
                MEDIATION_CHARTBOOST, MEDIATION_APPLOVIN, MEDIATION_FACEBOOK,
                MEDIATION_CUSTOMCAMPAIGN, MEDIATION_INMOBI, MEDIATION_STARTAPP, MEDIATION_IRONSOURCE
        };
    }

    /**
     * Convert Mediation integer to mediation constant return
     * @param mediation     Mediation integer
     * @return              String
     */
    @NonNull
    public static String convertMediationIntToStringName(final int mediation) {
        String preReturn;
        // Each active id from getMediationNames has a case here, so only deprecated or unknown ids
        // reach the default; for example 1011 gives "Custom Campaign" and 1015 gives "Not
        // supported".
        switch (mediation) {
            case MEDIATION_ADMOB:
                preReturn = "Admob";
                break;
            case MEDIATION_ADCOLONY:
                preReturn = "AdColony";
                break;
            case MEDIATION_UNITYADS:
                preReturn = "UnityAds";
                break;
            case MEDIATION_VUNGLE:
                preReturn = "Vungle";
                break;
            case MEDIATION_CHARTBOOST:
                preReturn = "Chartboost";
                break;
            case MEDIATION_FACEBOOK:
                preReturn = "Facebook";
                break;
            case MEDIATION_APPLOVIN:
                preReturn = "Applovin";
                break;
            case MEDIATION_IRONSOURCE:
                preReturn = "Ironsource";
                break;
            case MEDIATION_GARMEDEX:
                preReturn = "Garmedex";
                break;
            case MEDIATION_CUSTOMCAMPAIGN:
                preReturn = "Custom Campaign";
                break;
            case MEDIATION_INMOBI:
                preReturn = "Inmobi";
                break;
            case MEDIATION_STARTAPP:
                preReturn = "StartApp";
                break;
            default:
                // Every path assigns a literal, so the result is never null, as the @NonNull
                // contract requires.
                preReturn       = "Not supported";
        }
        return preReturn;
    }

    @NonNull
    public static String convertMediationIntToClassMain(final int name) {
        String preReturn;
        // Resolves an id to the entry class name in ClazzesMediation; INMOBI and STARTAPP have
        // display names but no case here, so 1012 and 1013 fall to the default.
        switch (name) {
            case MediationNames.MEDIATION_ADMOB:
                preReturn = ClazzesMediation.MAIN_ADMOB;
                break;
            case MediationNames.MEDIATION_ADCOLONY:
                preReturn = ClazzesMediation.MAIN_ADCOLONY;
                break;
            case MediationNames.MEDIATION_UNITYADS:
                preReturn = ClazzesMediation.MAIN_UNITYADS;
                break;
            case MediationNames.MEDIATION_VUNGLE:
                preReturn = ClazzesMediation.MAIN_VUNGLE;
                break;
            case MediationNames.MEDIATION_APPLOVIN:
                preReturn = ClazzesMediation.MAIN_APPLOVIN;
                break;
            case MediationNames.MEDIATION_CHARTBOOST:
                preReturn = ClazzesMediation.MAIN_CHARTBOOST;
                break;
            case MediationNames.MEDIATION_FACEBOOK:
                preReturn = ClazzesMediation.MAIN_FACEBOOK;
                break;
            // Falls through, so both ids resolve to MAIN_GARMEDEX.
            case MediationNames.MEDIATION_GARMEDEX:
            case MediationNames.MEDIATION_CUSTOMCAMPAIGN:
                preReturn = ClazzesMediation.MAIN_GARMEDEX;
                break;
            case MediationNames.MEDIATION_IRONSOURCE:
                preReturn = ClazzesMediation.MAIN_IRONSOURCE;
                break;
            default:
                // Unmapped ids yield an empty string rather than null, so callers must test for
                // emptiness before treating the result as a class name; for example 1012 returns
                // "".
                preReturn = "";
        }
        return preReturn;
    }

}
