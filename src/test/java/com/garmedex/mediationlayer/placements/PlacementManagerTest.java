/*
 * Exercises the PlacementManager singleton with placement arrays shaped as the backend sends them,
 * and Provider.hasCampaign on the campaign lists it returns. Placements are keyed by format and
 * name, VIDEO reads the interstitial ones, names never sent count as active with no campaign, and
 * each setUpPlacements call replaces the previous set. Both tests begin with setUpPlacements
 * because INSTANCE is shared across the JVM and would otherwise keep what an earlier test left.
 */
package com.garmedex.mediationlayer.placements;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.garmedex.mediationlayer.MediationType;
import com.garmedex.mediationlayer.cc.adapters.GarmeDexCustomVideoMediation;
import com.garmedex.mediationlayer.mediationadapters.models.Config;

import org.json.JSONArray;
import org.junit.Test;

import java.util.Collections;
import java.util.HashMap;

/**
 * PlacementManager's rules on the backend's "placements", and Provider.hasCampaign on them.
 */
public class PlacementManagerTest {

    @Test
    public void placementsAreActiveUnlessTheBackendSwitchesThemOff() throws Exception {
        PlacementManager.INSTANCE.setUpPlacements(new JSONArray(
                "[{\"name\":\"pause\",\"type\":\"interstitial\",\"active\":false,\"campaigns\":[]},"
                        + "{\"name\":\"pause\",\"type\":\"banner\",\"active\":true}]"));

        assertFalse(PlacementManager.INSTANCE.isPlacementActive(MediationType.INTERSTITIAL, "pause"));
        // Videos share the interstitial placements.
        assertFalse(PlacementManager.INSTANCE.isPlacementActive(MediationType.VIDEO, "pause"));
        // The same name in another format is another placement.
        assertTrue(PlacementManager.INSTANCE.isPlacementActive(MediationType.BANNER, "pause"));
        assertTrue(PlacementManager.INSTANCE.isPlacementActive(MediationType.REWARDED_VIDEO, "pause"));
        // A name the backend never sent counts as active, yet has no campaign.
        assertTrue(PlacementManager.INSTANCE.isPlacementActive(MediationType.INTERSTITIAL, "never_named"));
        assertFalse(PlacementManager.INSTANCE.placementHasCampaign(MediationType.INTERSTITIAL, "never_named"));

        // A later response replaces the earlier placements.
        PlacementManager.INSTANCE.setUpPlacements(new JSONArray());
        // An empty array clears the switched-off pause placement, so it is active again.
        assertTrue(PlacementManager.INSTANCE.isPlacementActive(MediationType.INTERSTITIAL, "pause"));
    }

    @Test
    public void aPlacementsCampaignIsMatchedByTheProvidersCampaignHash() throws Exception {
        PlacementManager.INSTANCE.setUpPlacements(new JSONArray(
                "[{\"name\":\"level_end\",\"type\":\"interstitial\",\"active\":true,\"campaigns\":[\"cmp_9f1c2e\"]}]"));
        final HashMap<String, Object> values = new HashMap<>();
        // The placement lists "cmp_9f1c2e"; this hash, without that prefix, is expected to match
        // it.
        values.put("hashcmpg", "9f1c2e");
        final GarmeDexCustomVideoMediation custom = new GarmeDexCustomVideoMediation();
        custom.setUp(new Config(1011, values), false);
        final GarmeDexCustomVideoMediation other = new GarmeDexCustomVideoMediation();
        // The shared map changes after custom's setUp, yet custom is still expected to match, so
        // it must keep the hash it was set up with.
        values.put("hashcmpg", "0000aa");
        other.setUp(new Config(1011, values), false);

        // VIDEO finds the interstitial placement level_end together with its campaign.
        assertTrue(PlacementManager.INSTANCE.placementHasCampaign(MediationType.VIDEO, "level_end"));
        assertEquals(Collections.singletonList("cmp_9f1c2e"),
                PlacementManager.INSTANCE.getPlacementCampaign(custom.getType(), "level_end"));
        assertTrue(custom.hasCampaign(PlacementManager.INSTANCE.getPlacementCampaign(custom.getType(), "level_end")));
        assertFalse(other.hasCampaign(PlacementManager.INSTANCE.getPlacementCampaign(other.getType(), "level_end")));
        // No rewarded placement is named level_end, so the list handed to hasCampaign has nothing
        // to match.
        assertFalse(custom.hasCampaign(PlacementManager.INSTANCE.getPlacementCampaign(MediationType.REWARDED_VIDEO, "level_end")));
    }
}
