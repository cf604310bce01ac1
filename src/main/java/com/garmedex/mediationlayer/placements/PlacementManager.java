/*
 * An enum singleton that maps "type/name" keys to an active flag and a campaign list.
 * setUpPlacements fills new maps and then swaps both references, so a JSON error thrown midway
 * leaves the previous placements in force. Lookups turn a MediationType into the backend's type
 * string. Every type other than banner and rewarded maps to the interstitial key.
 */
package com.garmedex.mediationlayer.placements;

import android.support.annotation.NonNull;

import com.garmedex.mediationlayer.MediationType;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The placements the backend names in its "placements" array, each
 * {"name": ..., "type": "banner" | "interstitial" | "rewardedVideo", "active": bool,
 * "campaigns": ["<prefix>_<hash>", ...]}. A placement the backend did not name is active and has no
 * campaign. Videos share the interstitial placements, as in mixed mode.
 */
public enum PlacementManager {
    INSTANCE;

    private static final String KEY_NAME = "name";
    private static final String KEY_TYPE = "type";
    private static final String KEY_ACTIVE = "active";
    private static final String KEY_CAMPAIGNS = "campaigns";

    /**
     * These are replaced whole on each update, never changed in place.
     */
    private Map<String, Boolean> active = new HashMap<>();
    private Map<String, List<String>> campaigns = new HashMap<>();

    /**
     * Replaces the placements known so far with the backend's.
     */
    public void setUpPlacements(@NonNull JSONArray placements) throws JSONException {
        final Map<String, Boolean> newActive = new HashMap<>();
        final Map<String, List<String>> newCampaigns = new HashMap<>();

        for (int i = 0; i < placements.length(); i++) {
            final JSONObject placement = placements.getJSONObject(i);
            // Example: type "banner" with name "main_menu" gives "banner/main_menu". A missing
            // type or name throws before the swap. If type and name repeat, the later entry wins.
            final String key = placement.getString(KEY_TYPE) + "/" + placement.getString(KEY_NAME);
            final List<String> placementCampaigns = new ArrayList<>();
            // If campaigns is missing or is not an array, the placement gets an empty list.
            final JSONArray campaignsArray = placement.optJSONArray(KEY_CAMPAIGNS);

            if (campaignsArray != null) {
                for (int j = 0; j < campaignsArray.length(); j++) {
                    placementCampaigns.add(campaignsArray.getString(j));
                }
            }
            // If active is missing, it is read as true.
            newActive.put(key, placement.optBoolean(KEY_ACTIVE, true));
            newCampaigns.put(key, placementCampaigns);
        }

        active = newActive;
        campaigns = newCampaigns;
    }

    public boolean isPlacementActive(@NonNull MediationType type, @NonNull String placement) {
        final Boolean placementActive = active.get(key(type, placement));
        // A key that was never set up gives null, which counts as active.
        return placementActive == null || placementActive;
    }

    public boolean placementHasCampaign(@NonNull MediationType type, @NonNull String placement) {
        return !getPlacementCampaign(type, placement).isEmpty();
    }

    @NonNull
    public List<String> getPlacementCampaign(@NonNull MediationType type, @NonNull String placement) {
        final List<String> placementCampaigns = campaigns.get(key(type, placement));
        // Returns the stored list itself for a known key, and a new empty list for an unknown one.
        return placementCampaigns == null ? new ArrayList<String>() : placementCampaigns;
    }

    @NonNull
    private String key(@NonNull MediationType type, @NonNull String placement) {
        // Example: (VIDEO, "level_end") gives "interstitial/level_end". A backend type outside the
        // three strings here never matches any lookup.
        final String backendType;
        switch (type) {
            case BANNER:
                backendType = "banner";
                break;
            case REWARDED_VIDEO:
                backendType = "rewardedVideo";
                break;
            default:
                backendType = "interstitial";
                break;
        }
        return backendType + "/" + placement;
    }
}
