/*
 * Base class for the ad provider adapters: it stores the provider's Config, counts shows against a
 * configured attempt limit, and turns adapter events into calls on the load listener,
 * DelegateManager and Analytics. A subclass receives its Config through setUp, is started through
 * init with a listener it can register via setMediationListener, and then reports through the
 * notify helpers. notifyMediationShow raises currentAttempt, which checkAttempts compares with the
 * max_attempts value. The remaining helpers read fields through reflection, decide whether the
 * screen is tablet-sized and hold a floor value for other code.
 */
package com.garmedex.mediationlayer.providers.base;

import android.app.Activity;
import android.support.annotation.CallSuper;
import android.support.annotation.NonNull;
import android.util.DisplayMetrics;
import android.util.Pair;

import com.garmedex.mediationlayer.MediationType;
import com.garmedex.mediationlayer.analytics.Analytics;
import com.garmedex.mediationlayer.analytics.AnalyticsEvent;
import com.garmedex.mediationlayer.delegates.base.DelegateManager;
import com.garmedex.mediationlayer.mediationadapters.interfaces.DependencyInterface;
import com.garmedex.mediationlayer.mediationadapters.interfaces.MediationAdapterLoadListener;
import com.garmedex.mediationlayer.mediationadapters.models.Config;
import com.garmedex.mediationlayer.utils.PreConditions;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * Subclasses supply identity through getName and getType and ad behaviour through init, retry,
 * isLoaded and show; an id from getName outside the MediationNames cases makes
 * getHumanReadableName return "Not supported".
 */
@SuppressWarnings("SameParameterValue, UnusedReturnValue, unused")
public abstract class Provider implements DependencyInterface {

    /**
     * Five seconds in milliseconds, 5000, available to subclasses.
     */
    protected static final long DEFAULT_MEDIATION_TIMEOUT = TimeUnit.SECONDS.toMillis(5);
    
    private static final String KEY_ATTEMPTS = "max_attempts";
    private static final String KEY_IMPRESSION = "imp";
    private static final String KEY_PREMIUM = "premium_format";

    /**
     * Impression label used when a show is reported without one.
     */
    private static final String DEFAULT_IMPRESSION = "Unkown Advertiser";

    /**
     * Null until setMediationListener is called and again after removeMediationListener; each use
     * checks for null, so load, retry and close events are dropped silently while it is unset.
     */
    private MediationAdapterLoadListener mediationAdapterListener;
    private Config config;
    /**
     * Counts shows reported through notifyMediationShow; checkAttempts resets it to 0 once the
     * limit is reached.
     */
    public int currentAttempt = 0;
    private String extra;
    private float floor;

    /**
     * Starts with an empty Config and an empty extra so the getters return non-null values before
     * setUp runs.
     */
    public Provider() {
        config = new Config();
        extra = "";
    }

    @NonNull
    protected Provider getMediation(){
        return this;
    }

    /**
     * Subclasses that override must call super, otherwise getConfig keeps returning the empty
     * Config from the constructor; userConsent is not used at this level.
     */
    @CallSuper
    public void setUp(@NonNull final Config config, final boolean userConsent) {
        this.config = config;
    }

    public boolean checkAttempts() {
        boolean preReturn = true;
        // max_attempts must be stored as a numeric String, since it is cast and parsed, and 0
        // means no limit. With a limit of 3, a currentAttempt of 3 reports a failed load, resets
        // the count and returns false, while a currentAttempt of 2 returns true.
        if (Integer.valueOf((String) getConfig().get(KEY_ATTEMPTS)) != 0 && currentAttempt >= Integer.valueOf((String) getConfig().get(KEY_ATTEMPTS))) {
            notifyMediationLoad(false);
            currentAttempt = 0;
            preReturn = false;
        }
        return preReturn;
    }

    public abstract void init(@NonNull final Activity activity, @NonNull final MediationAdapterLoadListener listener);

    public abstract void retry(@NonNull final Activity activity, @NonNull final MediationAdapterLoadListener listener);

    public abstract int getName();

    @NonNull
    public abstract MediationType getType();

    @NonNull
    public abstract boolean isRandom();

    public abstract boolean isLoaded();

    public abstract boolean show(@NonNull final Activity activity, @NonNull final String place);

    public void pause()      { }

    public void resume()     { }

    @NonNull
    public String getHumanReadableName() {
        return MediationNames.convertMediationIntToStringName(getName());
    }

    @NonNull
    public Config getConfig() {
        return config;
    }

    @NonNull
    public String getExtra() {
        // Empty and null extra both come back as "", so callers never see null.
        return PreConditions.isEmptyOrNull(extra) ? "" : extra;
    }

    protected void setExtra(@NonNull final String extra) {
        this.extra = extra;
    }

    public boolean isPremium() {
        // True only when premium_format is present, non-null and its string form contains "true";
        // a Boolean true and the String "true" both qualify.
        return config.getConfig().containsKey(KEY_PREMIUM) && config.getConfig().get(KEY_PREMIUM) != null && String.valueOf(config.get(KEY_PREMIUM)).contains("true");
    }

    public boolean hasCampaign(final List<String> campaigns) {
        boolean preReturn = false;
        // Scans every entry without stopping early and returns true if any entry matches; entries
        // without an underscore are skipped. For "promo_ab12" with hashcmpg "ab12" the result is
        // true.
        for (final String cmpg : campaigns) {
            String[] sepCmpg;
            if (cmpg.contains("_")) {
                sepCmpg = cmpg.split("_");
                // Campaign ids look like "<prefix>_<hash>"; the hash is compared with the configured one
                if (getConfig().getConfig().containsKey("hashcmpg") && getConfig().get("hashcmpg").equals(sepCmpg[1])) {
                    preReturn = true;
                }
            }
        }
        return preReturn;
    }

    protected void setMediationListener(@NonNull final MediationAdapterLoadListener mediationAdapterListener) {
        this.mediationAdapterListener = mediationAdapterListener;
    }

    protected void removeMediationListener() {
        this.mediationAdapterListener = null;
    }

    protected void notifyMediationLoad(final boolean loaded) {
        if (mediationAdapterListener != null)
            mediationAdapterListener.onLoad(loaded);
    }

    protected void notifyMediationShow() {
        notifyMediationShow(DEFAULT_IMPRESSION);
    }

    protected void notifyMediationShow(final String extra) {
        // Each show counts toward the attempt limit that checkAttempts enforces.
        currentAttempt++;
        // The parameter extra only goes into the impression pair; the delegate and analytics calls
        // use the field through getExtra.
        DelegateManager.INSTANCE.notifyOnShow(getType(), getHumanReadableName(), isPremium(), getExtra());
        final List<Pair<String, String>> impList = new ArrayList<>();
        impList.add(new Pair(KEY_IMPRESSION, extra));
        // The global impression counter on Analytics is raised before the SHOW event is sent.
        Analytics.INSTANCE.countImp++;
        Analytics.INSTANCE.send(getMediation(), AnalyticsEvent.SHOW, getExtra(), impList);
    }

    protected void notifyMediationClick() {
        DelegateManager.INSTANCE.notifyOnClick(getType(), getHumanReadableName(), isPremium(), getExtra());
        Analytics.INSTANCE.send(getMediation(), AnalyticsEvent.CLICK, getExtra());
    }

    protected void notifyMediationClose() {
        // The listener's load is called before the delegates are told of the close.
        if (mediationAdapterListener != null) mediationAdapterListener.load();
        DelegateManager.INSTANCE.notifyOnClose(getType(), getHumanReadableName(), isPremium(), getExtra());
    }

    protected void notifyMediationReward() {
        // Runs the close path first, so a rewarded ad also triggers the listener's load and the
        // close callback, and the reward callback comes last.
        notifyMediationClose();
        DelegateManager.INSTANCE.notifyOnReward(getType(), getHumanReadableName(), isPremium(), getExtra());
    }
    /**
     * Reads a possibly private field by reflection after looking the class up by name. Any
     * failure, including a null obj for an instance field, returns a fresh Object instead of null,
     * while a field whose value is null still returns null.
     */
    protected Object getImp(Object obj, String className, String attrName) {
        try {
            Class<?> c = Class.forName(className);
            Field field = c.getDeclaredField(attrName);
            field.setAccessible(true);
            return field.get(obj);
        } catch (NoSuchFieldException e) {
            e.printStackTrace();
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (Exception e) {
        }
        return new Object();
    }
    /**
     * Same as the overload above but takes the Class directly, so no class lookup by name can
     * fail.
     */
    protected Object getImp(Object obj, Class secondClassName, String attrName) {
        try {
            Field field = secondClassName.getDeclaredField(attrName);
            field.setAccessible(true);
            return field.get(obj);
        } catch (NoSuchFieldException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (Exception e) {
        }
        return new Object();
    }


    protected boolean isTablet(@NonNull final Activity activity) {
        DisplayMetrics dm = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getMetrics(dm);
        // The int pixel count divided by the float dpi gives inches. For 1200x1920 pixels at 240
        // dpi that is 5 and 8 inches, a diagonal of sqrt(25+64), about 9.43, so the result is
        // true; the cutoff is a 7 inch diagonal.
        double x = Math.pow(dm.widthPixels / dm.xdpi, 2);
        double y = Math.pow(dm.heightPixels / dm.ydpi, 2);
        double screenInches = Math.sqrt(x + y);
        return screenInches >= 7.0;
    }

    protected boolean hasMediationListener(){
        return mediationAdapterListener != null;
    }

    /**
     * Stored and returned exactly as set; this class applies no check to it.
     */
    public void setFloor(float floor) { this.floor = floor; }

    public float getFloor() {
        return floor;
    }

}
