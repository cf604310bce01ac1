/*
 * Collects placement name lists for banner, interstitial and rewarded ads and posts them as one
 * JSON object through Request.postPlacements on a new thread. The setters replace the stored list
 * with the caller's own list object, and the JSON is built only when that thread runs.
 */
package com.garmedex.mediationlayer.placements;

import android.support.annotation.NonNull;

import com.garmedex.mediationlayer.network.Request;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PlacementsDataCreator {

  private ArrayList<String> bannerPlacements = new ArrayList<>();
  private ArrayList<String> interstitialsPlacements = new ArrayList<>();
  private ArrayList<String> rewardedPlacements = new ArrayList<>();

  public void setBannerAdPlacements(ArrayList<String> bannerPlacements) {
    this.bannerPlacements = bannerPlacements;
  }

  public void setInterstitialAdPlacements(ArrayList<String> interstitialPlacements) {
    this.interstitialsPlacements = interstitialPlacements;
  }

  public void setRewardedAdPlacements(ArrayList<String> rewardedVideosPlacements) {
    this.rewardedPlacements = rewardedVideosPlacements;
  }

  public void sendPlacements(final @NonNull String appId, final @NonNull String sdkVersion) {
    // No request is made when all three lists are empty; if any list has entries, the empty ones
    // are still sent as empty arrays.
    if (bannerPlacements.isEmpty() && interstitialsPlacements.isEmpty() && rewardedPlacements.isEmpty())
      return;

    new Thread(new Runnable() {
      @Override
      public void run() {
        // The JSON is built on the worker thread, so list changes made before it runs can end up
        // in the request.
        Request.postPlacements(appId, getPlacementJSON().toString(), sdkVersion);
      }
    }).start();
  }


  private JSONObject getPlacementJSON() {
    JSONObject jsonObject = new JSONObject();
    try {
      // With banner ["a"] and the others empty, the result holds banner ["a"], interstitial [] and
      // rewardedVideo [].
      jsonObject.put("banner", new JSONArray(bannerPlacements));
      jsonObject.put("interstitial", new JSONArray(interstitialsPlacements));
      jsonObject.put("rewardedVideo", new JSONArray(rewardedPlacements));

    } catch (JSONException e) {
      // On failure the trace is printed and the keys already put are still returned.
      e.printStackTrace();
    }
    return jsonObject;
  }

}
