/*
 * Value object for one fetched ad: its format, HTML, end card, tag, tracking pixels, network type,
 * bid, SSP id and expire date. Instances are made only through Builder. isLoaded is the test other
 * classes use to decide whether an ad is present.
 */
package com.garmedex.mediationlayer.cc;

import android.support.annotation.NonNull;

import com.garmedex.mediationlayer.MediationType;

final class AdInfo {
    private final MediationType type;
    private final String html;
    private final String[] pixels;
    private final String endCard;
    private final String tag;
    private final NetworkType networkType;
    /**
     * These initial values are always overwritten by the constructor, so a Builder that never sets
     * ssp_id or expireDate yields null, not "0".
     */
    private float bid = 0f;
    private String ssp_id = "0";
    private String expireDate = "0";

    /**
     * The annotations are not enforced. An empty Builder passes nulls for every object field and 0
     * for bid.
     */
    private AdInfo(@NonNull MediationType type, @NonNull String html, @NonNull String endCard, @NonNull String tag, @NonNull String[] pixels, @NonNull NetworkType networkType, @NonNull float bid, @NonNull String ssp_id, @NonNull String expireDate) {
        this.type = type;
        this.html = html;
        this.endCard = endCard;
        this.tag = tag;
        this.pixels = pixels;
        this.networkType = networkType;
        this.bid = bid;
        this.ssp_id = ssp_id;
        this.expireDate = expireDate;
    }


    @NonNull
    MediationType getType() {
        return type;
    }

    @NonNull
    String getHtml() {
        return html;
    }

    @NonNull
    String getEndCard() {
        return endCard;
    }

    @NonNull
    String[] getPixels() {
        // Returns the stored array itself, so a caller that changes it changes this ad.
        return pixels;
    }

    @NonNull
    NetworkType getNetworkType() {
        return networkType;
    }
    @NonNull
    float getBid() {
        return bid;
    }

    @NonNull
    String getSsp_id() {
        return ssp_id;
    }

    @NonNull
    String getExpireDate() {
        return expireDate;
    }

    @NonNull
    public String getTag() {
        return tag;
    }

    /**
     * Loaded means the HTML is non-null and non-empty; no other field is checked. For example, an
     * ad with pixels but HTML "" is not loaded.
     */
    boolean isLoaded() {
        return html != null && !html.isEmpty();
    }

    /**
     * Every setter returns this for chaining. Fields left unset stay null, or 0 for bid.
     */
    static final class Builder {
        private MediationType type;
        private String html;
        private String endCard;
        private String tag;
        private String[] pixels;
        private NetworkType networkType;
        private float bid;
        private String ssp_id;
        private String expireDate;

        Builder type(MediationType type) {
            this.type = type;
            return this;
        }

        Builder html(String html) {
            this.html = html;
            return this;
        }

        Builder endCard(String endCard) {
            this.endCard = endCard;
            return this;
        }

        Builder tag(String tag) {
            this.tag = tag;
            return this;
        }

        Builder pixels(String[] pixels) {
            this.pixels = pixels;
            return this;
        }

        Builder networkType(NetworkType networkType) {
            this.networkType = networkType;
            return this;
        }


        Builder bid(float bid) {
            this.bid = bid;
            return this;
        }

        Builder ssp_id(String ssp_id) {
            this.ssp_id = ssp_id;
            return this;
        }

        Builder expireDate(String expireDate) {
            this.expireDate = expireDate;
            return this;
        }

        /**
         * Passes the fields straight through with no validation.
         */
        AdInfo build() {
            return new AdInfo(type, html, endCard, tag, pixels, networkType,bid,ssp_id,expireDate);
        }
    }
}
