/*
 * Banner adapter that picks which provider shows a banner, either into a
 * GarmeDexMediationBannerView or for an Activity. Each show overload asks PlacementManager whether
 * the placement in extra is active and whether it carries a campaign. Campaign placements go only
 * to NETWORK_CUSTOM providers holding that campaign, loading one on demand, while other placements
 * try every provider in list order until one shows. If no attempt succeeds, DelegateManager
 * reports an error; hide fans out to every provider.
 */
package com.garmedex.mediationlayer.mediationadapters;

import android.app.Activity;
import android.support.annotation.NonNull;

import com.garmedex.mediationlayer.GarmeDexMediation;
import com.garmedex.mediationlayer.GarmeDexMediationBannerView;
import com.garmedex.mediationlayer.MediationType;
import com.garmedex.mediationlayer.cc.adapters.NoGarmeDexMediation;
import com.garmedex.mediationlayer.delegates.base.DelegateManager;
import com.garmedex.mediationlayer.mediationadapters.base.MediationAdapter;
import com.garmedex.mediationlayer.mediationadapters.base.ReflectionMediationAdapter;
import com.garmedex.mediationlayer.mediationadapters.interfaces.BannerInterface;
import com.garmedex.mediationlayer.mediationadapters.interfaces.MediationAdapterLoadListener;
import com.garmedex.mediationlayer.mediationadapters.models.Config;
import com.garmedex.mediationlayer.placements.PlacementManager;
import com.garmedex.mediationlayer.providers.BannerProvider;

import java.util.List;

public final class BannerMediationAdapter extends MediationAdapter<BannerProvider> implements BannerInterface {

    @Override
    @NonNull
    public List<BannerProvider> internalGetMediation(@NonNull String[] mediationClazz, @NonNull List<Config> list) {
        // Delegates provider creation to the inherited overload with a new
        // ReflectionMediationAdapter.
        return internalGetMediation(new ReflectionMediationAdapter(), mediationClazz, list);
    }

    @Override
    public boolean show(@NonNull final GarmeDexMediationBannerView garmeDexMediationBannerView, @NonNull final String extra) {

        boolean success = false;

        // Repeats up to DEFAULT_SHOW_LAPS passes; once a pass succeeds the rest do nothing, and an
        // inactive placement makes every pass skip straight to the error below.
        for (int i = 0; i < DEFAULT_SHOW_LAPS; i++) {

            if (!success && PlacementManager.INSTANCE.isPlacementActive(MediationType.BANNER, extra)) {

                // A placement with a campaign never falls back to ordinary providers, even when no
                // provider holds that campaign.
                if (PlacementManager.INSTANCE.placementHasCampaign(MediationType.BANNER, extra)) {
                    success = showCustomCampaign(extra, garmeDexMediationBannerView);
                } else {
                    success = showMediation(extra, garmeDexMediationBannerView);
                }
            }
        }

        if (!success) {
            // Sent once after all passes, not per failed pass.
            DelegateManager.INSTANCE.notifyOnError("No ads available", MediationType.BANNER, extra);
        }

        return success;
    }

    @Override
    public boolean show(@NonNull Activity activity, @NonNull String extra) {

        boolean success = false;

        for (int i = 0; i < DEFAULT_SHOW_LAPS; i++) {

            if (!success && PlacementManager.INSTANCE.isPlacementActive(MediationType.BANNER, extra)) {

                if (PlacementManager.INSTANCE.placementHasCampaign(MediationType.BANNER, extra)) {
                    success = showCustomCampaign(activity, extra);
                } else {
                    success = showMediation(activity, extra);
                }
            }
        }

        if (!success) {
            DelegateManager.INSTANCE.notifyOnError("No ads available", MediationType.BANNER, extra);
        }

        return success;
    }

    private boolean showCustomCampaign(@NonNull final Activity activity, @NonNull final String extra) {

        boolean success = false;

        for (final BannerProvider mediation : mediations) {

            // getName is compared as an int network id, and the provider must also hold the
            // campaign PlacementManager assigns to this placement.
            if (mediation.getName() == NoGarmeDexMediation.NETWORK_CUSTOM && mediation.hasCampaign(PlacementManager.INSTANCE.getPlacementCampaign(mediation.getType(), extra))) {
                if (!mediation.isLoaded()) {
                    // An unloaded provider is loaded on demand and the method returns true at
                    // once; the show runs on the UI thread when onLoad arrives, whatever the load
                    // result.
                    mediation.init(activity, new MediationAdapterLoadListener() {
                        @Override
                        public void onLoad(boolean load) {
                            activity.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    mediation.show(activity, extra);
                                }
                            });
                        }

                        @Override
                        public void load() {
                            // no op
                        }
                    });
                    success = true;
                    break;

                } else {
                    // An already loaded provider gets sendFakeLoadEvent before show; if show then
                    // returns false, the loop moves on to the next matching provider.
                    sendFakeLoadEvent(mediation, activity, extra);
                    if (mediation.show(activity, extra)) {
                        success = true;
                        break;
                    }
                }
            }
        }

        return success;
    }

    private boolean showMediation(@NonNull Activity activity, @NonNull String extra) {

        boolean success = false;

        for (BannerProvider mediation : mediations) {

            // Providers are tried in list order, so the order of mediations sets the priority; the
            // first show that returns true ends the search.
            if (mediation.show(activity, extra)) {
                success = true;
                break;
            }
        }

        return success;
    }

    private boolean showCustomCampaign(@NonNull final String extra, @NonNull final GarmeDexMediationBannerView garmeDexMediationBannerView) {

        boolean success = false;

        for (final BannerProvider mediation : mediations) {

            // Unlike the Activity overload, the first matching provider counts as success in both
            // branches and ends the loop, before its show has run or reported a result.
            if (mediation.getName() == NoGarmeDexMediation.NETWORK_CUSTOM && mediation.hasCampaign(PlacementManager.INSTANCE.getPlacementCampaign(mediation.getType(), extra))) {
                if (!mediation.isLoaded()) {
                    // Loading uses the activity held by GarmeDexMediation, since only a view is
                    // passed in.
                    mediation.init(GarmeDexMediation.INSTANCE.getMediationActivity(), new MediationAdapterLoadListener() {
                        @Override
                        public void onLoad(boolean load) {
                            // Posting to the view runs the show on its UI thread after the load
                            // callback, whatever load reported.
                            garmeDexMediationBannerView.post(new Runnable() {
                                @Override
                                public void run() {
                                    mediation.show(garmeDexMediationBannerView, extra);
                                }
                            });
                        }

                        @Override
                        public void load() {
                            // no op
                        }
                    });

                } else {
                    // Even for a loaded provider the show is posted rather than called directly,
                    // so it runs after this method has returned true.
                    sendFakeLoadEvent(mediation, GarmeDexMediation.INSTANCE.getMediationActivity(), extra);
                    garmeDexMediationBannerView.post(new Runnable() {
                        @Override
                        public void run() {
                            mediation.show(garmeDexMediationBannerView, extra);

                        }
                    });
                }
                success = true;
                break;
            }
        }

        return success;
    }

    private boolean showMediation(@NonNull String extra, @NonNull GarmeDexMediationBannerView garmeDexMediationBannerView) {

        boolean success = false;

        for (BannerProvider mediation : mediations) {

            if (mediation.show(garmeDexMediationBannerView, extra)) {
                success = true;
                break;
            }
        }

        return success;
    }

    @Override
    public void hide(@NonNull GarmeDexMediationBannerView garmeDexMediationBannerView) {

        for (BannerProvider bannerMediation : mediations) {
            // Every provider is asked to hide, not only the one that showed.
            bannerMediation.hide(garmeDexMediationBannerView);
        }
    }

    @Override
    public void hide(@NonNull Activity activity) {

        for (BannerProvider bannerMediation : mediations) {
            // Same fan-out for activity-based banners.
            bannerMediation.hide(activity);
        }
    }
}
