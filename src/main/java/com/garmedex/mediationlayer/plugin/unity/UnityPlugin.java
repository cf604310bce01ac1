/*
 * Static bridge that lets a Unity game drive the GarmeDexMediation singleton with plain values and
 * receive its events. Calls go straight to GarmeDexMediation.INSTANCE, with int ordinals turned
 * into BannerPosition, BannerSize and MediationType values. Events come back through one shared
 * GarmeDexMediationListener, which turns enums into ordinals and reduces Info to width and height.
 * It then posts them on the stored Activity's UI thread to the one UnityPluginListener kept in a
 * static field. The listener-taking init and setListener both store that receiver and re-register
 * the shared listener after clearing the others.
 */
package com.garmedex.mediationlayer.plugin.unity;

import android.app.Activity;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.garmedex.mediationlayer.GarmeDexMediation;
import com.garmedex.mediationlayer.MediationType;
import com.garmedex.mediationlayer.delegates.GarmeDexMediationListener;
import com.garmedex.mediationlayer.mediationadapters.models.Info;
import com.garmedex.mediationlayer.providers.base.BannerPosition;
import com.garmedex.mediationlayer.providers.base.BannerSize;

import java.util.ArrayList;
import java.util.HashMap;

public class UnityPlugin {

  /**
   * The single Unity-side receiver; while it is null, every mediation event is dropped.
   */
  private static UnityPluginListener unityPluginListenerStatic;
  /**
   * Registered by the listener-taking init and by setListener. Each callback checks for a receiver
   * and posts to unityActivity's UI thread, so that field must already hold an Activity when
   * events arrive.
   */
  private static final GarmeDexMediationListener LAB_CAVE_MEDIATION_LISTENER = new GarmeDexMediationListener() {
    @Override
    public void onInit(final boolean state) {
      if (unityPluginListenerStatic != null)
        unityActivity.runOnUiThread(new Runnable() {
          @Override
          public void run() {
            unityPluginListenerStatic.onInit(state);
          }
        });
    }

    @Override
    public void onMediationTypeLoad(final @NonNull MediationType type) {
      if (unityPluginListenerStatic != null)
        unityActivity.runOnUiThread(new Runnable() {
          @Override
          public void run() {
            // Enums cross to Unity as ordinal ints, so the Unity side depends on MediationType
            // keeping its declaration order.
            unityPluginListenerStatic.onMediationTypeLoad(type.ordinal());
          }
        });
    }

    @Override
    public void onError(final @NonNull String description, final @NonNull MediationType type, final @NonNull String extra) {
      if (unityPluginListenerStatic != null)
        unityActivity.runOnUiThread(new Runnable() {
          @Override
          public void run() {
            unityPluginListenerStatic.onError(description, type.ordinal(), extra);
          }
        });
    }

    @Override
    public void onClose(final @NonNull MediationType type, final @NonNull String name, final @Nullable String extra) {
      if (unityPluginListenerStatic != null)
        unityActivity.runOnUiThread(new Runnable() {
          @Override
          public void run() {
            // extra may be null and is passed on unchanged.
            unityPluginListenerStatic.onClose(type.ordinal(), name, extra);
          }
        });
    }

    @Override
    public void onClick(final @NonNull MediationType type, final @NonNull String name, final @Nullable String extra) {
      if (unityPluginListenerStatic != null)
        unityActivity.runOnUiThread(new Runnable() {
          @Override
          public void run() {
            unityPluginListenerStatic.onClick(type.ordinal(), name, extra);
          }
        });
    }

    @Override
    public void onShow(final @NonNull MediationType type, final @NonNull String name, final @NonNull String extra, @NonNull Info info) {
      if (unityPluginListenerStatic != null)
        try {
          // Width and height entries are optional and default to 0; for example, info holding only
          // width 320 gives onShow(..., 320, 0).
          HashMap<String, Object> infoHashMap = info.getInfo();

          int width = 0;
          if (infoHashMap.containsKey("width"))
            width = (int) infoHashMap.get("width");

          int height = 0;
          if (infoHashMap.containsKey("height"))
            height = (int) infoHashMap.get("height");

          final int finalWidth = width;
          final int finalHeight = height;

          UnityPlugin.unityActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
              unityPluginListenerStatic.onShow(type.ordinal(), name, extra, finalWidth, finalHeight);
            }
          });
        } catch (Exception e) {
          // Malformed size info: the show callback is skipped
        }
    }

    @Override
    public void onReward(final @NonNull MediationType type, final @NonNull String name, final @NonNull String extra) {
      if (unityPluginListenerStatic != null)
        unityActivity.runOnUiThread(new Runnable() {
          @Override
          public void run() {
            unityPluginListenerStatic.onReward(type.ordinal(), name, extra);
          }
        });
    }
  };
  /**
   * Its UI thread runs every Unity callback; only the two init overloads set it, not initTest or
   * setListener.
   */
  private static Activity unityActivity;

  /**
   * Leaves the registered mediation listeners unchanged, so Unity gets events only through an
   * earlier or later setListener call.
   */
  public static void init(@NonNull Activity activity, @NonNull String appId) {
    GarmeDexMediation.INSTANCE.init(activity, appId);
    unityActivity = activity;
  }

  /**
   * The receiver, Activity and shared listener are all in place before mediation starts, so
   * callbacks raised during init can reach Unity.
   */
  public static void init(@NonNull Activity activity, @NonNull String appId, @NonNull UnityPluginListener unityPluginListener) {
    unityPluginListenerStatic = unityPluginListener;
    unityActivity = activity;
    // Clearing first removes any listener added earlier before the shared one is added again.
    GarmeDexMediation.INSTANCE.clearListener();
    GarmeDexMediation.INSTANCE.addListener(LAB_CAVE_MEDIATION_LISTENER);
    GarmeDexMediation.INSTANCE.init(activity, appId);
  }

  /**
   * The test overloads only pass through and store neither the Activity nor a listener.
   */
  public static void initTest(@NonNull Activity activity, @NonNull String appId) {
    GarmeDexMediation.INSTANCE.initTest(activity, appId);
  }

  public static void initTest(@NonNull Activity activity, @NonNull String appId, boolean autoStart) {
    GarmeDexMediation.INSTANCE.initTest(activity, appId, autoStart);
  }

  public static void initTest(@NonNull Activity activity, @NonNull String appId, boolean autoStart, boolean autoFetch) {
    GarmeDexMediation.INSTANCE.initTest(activity, appId, autoStart, autoFetch);
  }

  public static void showBanner(@NonNull Activity activity, @NonNull String extra) {
    GarmeDexMediation.INSTANCE.showBanner(activity, extra);
  }

  /**
   * Ordinals index values(); for example, bannerPosition 1 picks BannerPosition.values()[1], and
   * an index past the end throws ArrayIndexOutOfBoundsException.
   */
  public static void showBanner(@NonNull Activity activity, @Nullable String extra, @NonNull int bannerPosition, @NonNull int bannerSize) {
    GarmeDexMediation.INSTANCE.showBanner(activity, extra, BannerPosition.values()[bannerPosition], BannerSize.values()[bannerSize]);
  }

  public static void hideBanner(@NonNull Activity activity) {
    GarmeDexMediation.INSTANCE.hideBanner(activity);
  }

  public static void showInterstitial(@NonNull Activity activity, @Nullable String extra) {
    GarmeDexMediation.INSTANCE.showInterstitial(activity, extra);
  }

  public static void showRewardedVideo(@NonNull Activity activity, @Nullable String extra) {
    GarmeDexMediation.INSTANCE.showRewardedVideo(activity, extra);
  }

  public static void showVideo(@NonNull Activity activity, @Nullable String extra) {
    GarmeDexMediation.INSTANCE.showVideo(activity, extra);
  }

  public static void pause() {
    GarmeDexMediation.INSTANCE.pause();
  }

  public static void resume() {
    GarmeDexMediation.INSTANCE.resume();
  }

  public static boolean isAdTypeLoaded(int adTypeOrdinal) {
    // An ordinal at or above the count returns false, and the short-circuit && skips the array
    // access in that case.
    return adTypeOrdinal < MediationType.values().length && GarmeDexMediation.INSTANCE.isAdTypeLoaded(MediationType.values()[adTypeOrdinal]);
  }

  public static void setLogging(boolean enabled) {
    GarmeDexMediation.INSTANCE.setLogging(enabled);
  }

  public static void setUserConsent(boolean hasUserConsent) {
    GarmeDexMediation.INSTANCE.setUserConsent(hasUserConsent);
  }

  public static void setAutoFetch(boolean autoFetch) {
    GarmeDexMediation.INSTANCE.setAutoFetch(autoFetch);
  }

  public static void setListener(@NonNull UnityPluginListener unityPluginListener) {
    // Swaps the receiver at any time but leaves unityActivity as an earlier init set it.
    unityPluginListenerStatic = unityPluginListener;
    GarmeDexMediation.INSTANCE.clearListener();
    GarmeDexMediation.INSTANCE.addListener(LAB_CAVE_MEDIATION_LISTENER);
  }

  public static void setBannerAdPlacements(ArrayList<String> bannerPlacements) {
    // The list is passed to the mediation singleton as given; sending it is left to that object.
    GarmeDexMediation.INSTANCE.setBannerAdPlacements(bannerPlacements);
  }

  public static void setInterstitialAdPlacements(ArrayList<String> interstitialPlacements) {
    GarmeDexMediation.INSTANCE.setInterstitialAdPlacements(interstitialPlacements);
  }

  public static void setRewardedAdPlacements(ArrayList<String> rewardedPlacements) {
    GarmeDexMediation.INSTANCE.setRewardedAdPlacements(rewardedPlacements);
  }


  /**
   * Unity-facing callbacks, with every enum given as its ordinal and show info reduced to width
   * and height.
   */
  interface UnityPluginListener {
    void onInit(boolean state);

    void onMediationTypeLoad(int mediationTypeOrdinal);

    void onError(@NonNull String description, int mediationTypeOrdinal, @NonNull String extra);

    void onClose(int mediationTypeOrdinal, @NonNull String name, @Nullable String extra);

    void onClick(int mediationTypeOrdinal, @NonNull String name, @Nullable String extra);

    void onShow(int mediationTypeOrdinal, @NonNull String name, @NonNull String extra, int width, int height);

    void onReward(int mediationTypeOrdinal, @NonNull String name, @NonNull String extra);

  }
}
