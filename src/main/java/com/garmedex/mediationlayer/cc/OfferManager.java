/*
 * Keeps one process-wide list of parsed offers ordered by bid and picks the best live offer for a
 * requested ad type and network. addOffer drops offers without html and re-sorts after each
 * insert, so getCurrentOffer can return the first match.
 */
package com.garmedex.mediationlayer.cc;

import com.garmedex.mediationlayer.MediationType;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public enum OfferManager {
    INSTANCE;

    private List<AdInfo> offers = new ArrayList<>();

    public void addOffer(AdInfo offer) {
        if (offer.getHtml() != null) {
            offers.add(offer);
            sortOffers();
        }
    }

    // Highest bid first
    private void sortOffers() {
        Collections.sort(offers, new Comparator<AdInfo>() {
            @Override
            public int compare(AdInfo one, AdInfo other) {
                // Arguments are reversed, so bids 0.5 and 2.0 sort as 2.0 then 0.5; equal bids
                // keep insertion order because Collections.sort is stable.
                return Float.compare(other.getBid(), one.getBid());
            }
        });
    }

    /**
     * Returns the highest-bid match because the list is sorted descending; with no match it
     * returns a placeholder of type UNKNOWN with empty html and GENERAL, never null.
     */
    public AdInfo getCurrentOffer(MediationType adType, NetworkType adNetwork) {
        for (AdInfo offer : offers) {
            if (offer.getType() == adType && adNetwork == offer.getNetworkType() && !isOfferExpired(offer)) {
                return offer;
            }
        }
        return new AdInfo.Builder().type(MediationType.UNKNOWN).html("").networkType(NetworkType.GENERAL).build();
    }

    private boolean isOfferExpired(AdInfo offerModel) {
        long date = System.currentTimeMillis();
        // The expiry string is parsed as epoch milliseconds and compared with the current time.
        return Long.valueOf(offerModel.getExpireDate()) < date;
    }
}
