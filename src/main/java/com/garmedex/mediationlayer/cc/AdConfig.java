package com.garmedex.mediationlayer.cc;

import android.content.Context;
import android.os.Build;
import android.support.annotation.NonNull;
import android.util.Pair;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.garmedex.mediationlayer.MediationType;

import java.lang.reflect.Constructor;
import java.util.ArrayList;
import java.util.List;

/**
 * Request parameters kept as an ordered key/value list. Every config starts with "so"="2" and a
 * "format" code derived from the ad type.
 */
public final class AdConfig {
    private static final String KEY_BUNDLE = "bundle";
    public static final String KEY_CAMPAIGN = "hashcmpg";
    private static final String KEY_FILTER_UA = "filtroUA";
    private static final String KEY_FORMAT = "format";
    public static final String KEY_HASHAPP = "hashapp";
    public static final String KEY_NETWORK = "idnetwork";
    private static final String KEY_SO = "so";
    private static final String KEY_SO_ANDROID = "2";
    private final MediationType adType;
    private final List<Pair<String, String>> pairs = new ArrayList<>();

    /**
     * Constructor for internal use of the library.
     * Needed of a valid MediationType for the backend requests.
     *
     * @param adType info to create the ad request
     */
    private AdConfig(@NonNull Context context, @NonNull MediationType adType) {
        this.adType = adType;
        pairs.clear();
        pairs.add(new Pair<>(KEY_SO, KEY_SO_ANDROID));
        pairs.add(new Pair<>(KEY_FORMAT, convertAdTypeToBackendType(adType)));
        // Only the context constructors add the user agent (under "filtroUA"). The context-less
        // ones never do.
        addUserAgent(context);
    }

    @Deprecated
    private AdConfig(@NonNull MediationType adType) {
        this.adType = adType;
        pairs.clear();
        pairs.add(new Pair<>(KEY_SO, KEY_SO_ANDROID));
        pairs.add(new Pair<>(KEY_FORMAT, convertAdTypeToBackendType(adType)));
    }

    /**
     * Constructor intended for use from the external library.
     * Needed of a valid MediationType and a valid bundle ID that identify our application.
     *
     * @param adType info to create the ad request
     * @param id     from your app
     */
    @Deprecated
    public AdConfig(@NonNull MediationType adType, @NonNull String id) {
        this(adType);
        // Appended directly, not through add(), so an existing "bundle" pair is not replaced.
        pairs.add(new Pair<>(KEY_BUNDLE, id));
    }

    /**
     * Constructor intended for use from the external library.
     * Needed a valid MediationType and a valid bundle ID that identify our application.
     *
     * @param adType info to create the ad request
     * @param id     from your app
     */
    public AdConfig(@NonNull Context context, @NonNull MediationType adType, @NonNull String id) {
        this(context, adType);
        pairs.add(new Pair<>(KEY_BUNDLE, id));
    }

    /**
     * Constructor intended for use from the external library, that create an object representing the Ad Config Params.
     * This config is used by the mediation to manage the ad request.
     * The access to this object must be through a MediationType, an internal identification
     * and a List<Pair<String,String> with custom configuration
     */
    @Deprecated
    public AdConfig(@NonNull MediationType adType, @NonNull List<Pair<String, String>> pairs) {
        this(adType);
        // Caller pairs are appended without de-duplication. A caller "so" or "format" pair sits
        // after the built-in one, and both are kept.
        this.pairs.addAll(pairs);
    }

    /**
     * Constructor intended for use from the external library, that create an object representing the Ad Config Params.
     * This config is used by the mediation to manage the ad request.
     * The access to this object must be through a MediationType, an internal identification
     * and a List<Pair<String,String> with custom configuration
     */
    public AdConfig(@NonNull Context context, @NonNull MediationType adType, @NonNull List<Pair<String, String>> pairs) {
        this(context, adType);
        this.pairs.addAll(pairs);
    }

    /**
     * Access to the AdType to identify by the usage of the library.
     *
     * @return the AdType from this object AdConfig
     */
    @NonNull
    public MediationType getType() {
        return adType;
    }

    /**
     * Access to the NetworkType identified by the network id parameter.
     *
     * @return the NetworkType from this object AdConfig
     */
    @NonNull
    public NetworkType getNetwork() {
        // The first "idnetwork" pair whose value matches CROSS or CUSTOM wins. Any other value, or
        // no such pair, gives GENERAL.
        for (Pair<String, String> pair : pairs) {
            if (KEY_NETWORK.equals(pair.first)) {
                try {
                    if (String.valueOf(NetworkType.CROSS.getType()).equals(pair.second)) {
                        return NetworkType.CROSS;
                    } else if (String.valueOf(NetworkType.CUSTOM.getType()).equals(pair.second)) {
                        return NetworkType.CUSTOM;
                    }
                } catch (Exception ignored) {
                }
            }
        }
        return NetworkType.GENERAL;
    }

    /**
     * Updates the data included in the request
     */
    public void add(@NonNull String key, @NonNull Object value) {
        // Removes only the first pair with this key, then appends the new one, so the key moves to
        // the end of the list. The break right after remove keeps the for-each iterator from
        // throwing ConcurrentModificationException.
        for (Pair<String, String> pair : pairs)
            if (pair.first.equals(key)) {
                pairs.remove(pair);
                break;
            }
        pairs.add(new Pair<>(key, String.valueOf(value)));
    }

    /**
     * Retrieve the information into a List<Pair<String,String>
     * including all the parameters to use into the request.
     *
     * @return List<Pair<String, String> with all request parameters
     */
    @NonNull
    public List<Pair<String, String>> get() {
        // Returns the live list, so changes made through it alter this config.
        return pairs;
    }

    /**
     * Add the UA to the configuration.
     */
    @Deprecated
    public void addUserAgent(@NonNull Context context) {
        // The user agent is added only when the context passes checkContext.
        if (PreConditions.checkContext(context)) {
            String ua;
            // API 17+ has the public static getDefaultUserAgent. Older versions call the hidden
            // (Context, WebView) constructor by reflection, and fall back to a throwaway WebView
            // if that fails.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
                ua = WebSettings.getDefaultUserAgent(context);
            } else {
                try {
                    Constructor<WebSettings> ctor = WebSettings.class.getDeclaredConstructor(Context.class, WebView.class);
                    ctor.setAccessible(true);
                    try {
                        WebSettings webSettings = ctor.newInstance(context, null);
                        ua = webSettings.getUserAgentString();
                    } finally {
                        // Accessibility is reset even when newInstance throws.
                        ctor.setAccessible(false);
                    }
                } catch (Exception e) {
                    ua = new WebView(context).getSettings().getUserAgentString();
                }
            }
            add(KEY_FILTER_UA, ua);
        }
    }

    /**
     * Convert the AdType object to the type id that listens backend
     *
     * @return String with the id that listening the backend
     */
    @NonNull
    static String convertAdTypeToBackendType(@NonNull MediationType adType) {
        // Backend format codes: BANNER 1, INTERSTITIAL 2, VIDEO 3, REWARDED_VIDEO 4, AUTO 5. Any
        // other type gives -1.
        String backendAdFormat;
        switch (adType) {
            case BANNER:
                backendAdFormat = "1";
                break;
            case INTERSTITIAL:
                backendAdFormat = "2";
                break;
            case VIDEO:
                backendAdFormat = "3";
                break;
            case REWARDED_VIDEO:
                backendAdFormat = "4";
                break;
            case AUTO:
                backendAdFormat = "5";
                break;
            default:
                backendAdFormat = "-1";
        }
        return backendAdFormat;
    }

    @Deprecated
    static AdConfig createBanner() {
        return new AdConfig(MediationType.BANNER);
    }

    static AdConfig createBanner(@NonNull Context context) {
        return new AdConfig(context, MediationType.BANNER);
    }

    @Deprecated
    static AdConfig createInterstitial() {
        return new AdConfig(MediationType.INTERSTITIAL);
    }

    static AdConfig createInterstitial(@NonNull Context context) {
        return new AdConfig(context, MediationType.INTERSTITIAL);
    }

    @Deprecated
    static AdConfig createVideo() {
        return new AdConfig(MediationType.VIDEO);
    }

    static AdConfig createVideo(@NonNull Context context) {
        return new AdConfig(context, MediationType.VIDEO);
    }

    static AdConfig createRewarded(@NonNull Context context) {
        return new AdConfig(context, MediationType.REWARDED_VIDEO);
    }

    /**
     * Builder pattern for AdConfig
     *
     */
    public static final class Builder {
        private final MediationType adType;
        private final List<Pair<String, String>> pairs = new ArrayList<>();
        private final Context context;

        public Builder(@NonNull Context context, @NonNull MediationType adType) {
            this.context = context;
            this.adType = adType;
        }

        @Deprecated
        public Builder(@NonNull MediationType adType) {
            this.context = null;
            this.adType = adType;
        }

        /**
         * Add pairs <String,String>
         *
         * @return the builder adding each pair
         */
        @NonNull
        public Builder add(@NonNull String key, @NonNull String value) {
            // Builder pairs are appended as given. Repeated keys are all kept and passed on to the
            // list constructor.
            pairs.add(new Pair<>(key, value));
            return this;
        }

        /**
         * Create the AdConfig with all params added.
         *
         * @return AdConfig
         */
        @NonNull
        public AdConfig build() {
            // The context constructor, and with it the user agent, is used only when the builder
            // was given a context.
            return context != null ? new AdConfig(context, adType, pairs) : new AdConfig(adType, pairs);
        }
    }
}
