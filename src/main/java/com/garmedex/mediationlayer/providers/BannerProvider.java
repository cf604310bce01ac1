/*
 * Places a loaded ad view either into a given banner container or into an activity's window, and
 * reports each show to delegates and analytics. Both show paths first clear the container and
 * detach the ad view from any earlier parent, then add it and call resume(); the hide paths clear
 * the container and call pause(). For an activity, an existing container is looked up by walking
 * the window's view tree, so one already in the tree is reused rather than duplicated. Unity
 * activities get the container inside a popup window, kept in a field until hide dismisses it.
 * Subclasses supply the ad view and extra analytics parameters.
 */
package com.garmedex.mediationlayer.providers;

import android.app.Activity;
import android.os.Build;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.Pair;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.PopupWindow;

import com.garmedex.mediationlayer.GarmeDexMediation;
import com.garmedex.mediationlayer.GarmeDexMediationBannerView;
import com.garmedex.mediationlayer.MediationType;
import com.garmedex.mediationlayer.analytics.Analytics;
import com.garmedex.mediationlayer.analytics.AnalyticsEvent;
import com.garmedex.mediationlayer.delegates.base.DelegateManager;
import com.garmedex.mediationlayer.mediationadapters.interfaces.BannerInterface;
import com.garmedex.mediationlayer.mediationadapters.models.Info;
import com.garmedex.mediationlayer.providers.base.Provider;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import static android.view.ViewGroup.LayoutParams.MATCH_PARENT;
import static android.view.ViewGroup.LayoutParams.WRAP_CONTENT;

@SuppressWarnings({"unused", "WeakerAccess", "SameReturnValue"})
public abstract class BannerProvider extends Provider implements BannerInterface {

    // Matched as a substring of the activity's class name to detect a Unity player activity.
    private static final String UNITY_ACTIVITY_PREFIX_6_5 = "com.unity3d.player";

    private static final String KEY_GRAVITY = "position";
    // Keys of the width and height entries in the Info map sent with each show notification.
    public static final String KEY_WIDTH = "width";
    public static final String KEY_HEIGHT = "height";
    protected static final int BANNER_HEIGHT_NORMAL = 50;
    protected static final int BANNER_HEIGHT_LARGE = 90;

    // Set only on the Unity path and cleared by hide(Activity); while set, later shows reuse the
    // same popup instead of building another.
    private PopupWindow popupWindow;

    protected BannerProvider() {
        super();
    }

    @Override
    @NonNull public MediationType getType() {
        return MediationType.BANNER;
    }

    @Override
    public boolean isRandom() {
        // Taken from the shared analytics flag, so every banner provider answers the same.
        return Analytics.INSTANCE.bannerRnd;
    }

    @Override
    public boolean show(@NonNull GarmeDexMediationBannerView garmeDexMediationBannerView, @NonNull String extra) {
        setExtra(extra);

        boolean shown = false;
        // Returns false and changes nothing on screen unless an ad view exists and isLoaded() is
        // true; extra is stored either way.
        if (getViewAd() != null && isLoaded()) {
            // hide() clears the container and pauses the ad before the view moves, so the resume()
            // at the end balances that pause.
            hide(garmeDexMediationBannerView);
            // The ad view may still sit in another container, and Android lets a view have only
            // one parent, so it is detached before being added here.
            clearMobusiMediationBannerView(garmeDexMediationBannerView);
            garmeDexMediationBannerView.add(getViewAd());
            // The size is read at once, so a container not yet laid out reports 0 by 0; the
            // activity overload defers this read with post().
            DelegateManager.INSTANCE.notifyOnShow(getType(), getHumanReadableName(), isPremium(), getExtra(), createInfo(garmeDexMediationBannerView.getWidth(), garmeDexMediationBannerView.getHeight()));
            Analytics.INSTANCE.send(getMediation(), AnalyticsEvent.SHOW, getExtra(), getCustomAnalyticsParams());
            resume();
            shown = true;
        }
        return shown;
    }

    @Override
    public boolean show(@NonNull final Activity activity, @NonNull String extra) {
        boolean shown = false;
        if (getViewAd() != null && isLoaded()) {
            // Unlike the container overload, extra is stored only when the ad is ready to show.
            setExtra(extra);
            // hide removes a container that is a direct child of the parent view and dismisses any
            // popup, so the lookup below normally finds none and the Unity branch starts with
            // popupWindow null.
            hide(activity);

            GarmeDexMediationBannerView garmeDexMediationBannerView = getMobusiMediationBannerView(activity);
            if (garmeDexMediationBannerView == null) {
                garmeDexMediationBannerView = new GarmeDexMediationBannerView(activity);
            }

            clearMobusiMediationBannerView(garmeDexMediationBannerView);
            garmeDexMediationBannerView.add(getViewAd());
            ViewGroup parentView = getParentView(activity);
            int gravity = getGravity();

            if (isUnityGameEngine(activity)) {
                //Unity activities show the banner in a popup window
                if (popupWindow == null) {
                    // The popup holds the container as its content, full width and as tall as its
                    // content.
                    popupWindow = new PopupWindow(garmeDexMediationBannerView, MATCH_PARENT, WRAP_CONTENT);
                    popupWindow.setAnimationStyle(android.R.style.Animation);
                    // In immersive sticky mode the popup content gets the same hide-bars flags, so
                    // showing it does not bring the system bars back.
                    if (isImmersiveSticky(activity)) {
                        setImmersiveView(popupWindow.getContentView());
                    }
                }

                // Without a parent view there is no anchor, so the popup is built but not shown.
                if (parentView != null)
                    popupWindow.showAtLocation(parentView, gravity, 0, 0);
            } else {
                // Gravity in these FrameLayout params puts the full-width container at the top or
                // bottom of the parent.
                FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(MATCH_PARENT, WRAP_CONTENT);
                layoutParams.gravity = gravity;

                // A newly created container is added to the parent; one already found in the tree
                // only gets the new layout params.
                if (getMobusiMediationBannerView(activity) == null && parentView != null) {
                    parentView.addView(garmeDexMediationBannerView, layoutParams);
                } else {
                    garmeDexMediationBannerView.setLayoutParams(layoutParams);
                }
            }

            // post() queues the notification behind the layout that adding the view requests, so
            // the width and height sent to delegates are the laid-out size instead of 0.
            final GarmeDexMediationBannerView finalGarmeDexMediationBannerView = garmeDexMediationBannerView;
            garmeDexMediationBannerView.post(new Runnable() {
                @Override
                public void run() {
                    DelegateManager.INSTANCE.notifyOnShow(getType(), getHumanReadableName(), isPremium(), getExtra(), createInfo(finalGarmeDexMediationBannerView.getWidth(), finalGarmeDexMediationBannerView.getHeight()));
                }
            });
            // Analytics is sent right away, before the posted delegate notification runs.
            Analytics.INSTANCE.send(getMediation(), AnalyticsEvent.SHOW, getExtra(), getCustomAnalyticsParams());

            resume();
            shown = true;
        }
        return shown;
    }

    @Override
    public void hide(@NonNull GarmeDexMediationBannerView garmeDexMediationBannerView) {
        // Also called by both show paths; this pause() is what the resume() at the end of each
        // show undoes.
        garmeDexMediationBannerView.clear();
        pause();
    }

    @Override
    public void hide(@NonNull Activity activity) {
        // removeView only detaches a container that is a direct child of the parent view, and
        // pause() runs only when a container was found.
        GarmeDexMediationBannerView garmeDexMediationBannerView = getMobusiMediationBannerView(activity);
        if (garmeDexMediationBannerView != null) {
            garmeDexMediationBannerView.clear();
            ViewGroup parentView = getParentView(activity);
            if (parentView != null) {
                parentView.removeView(garmeDexMediationBannerView);
            }
            pause();
        }

        // The popup field is dropped even when dismiss throws, so the next Unity show always
        // builds a fresh popup.
        try {
            if (popupWindow != null) {
                popupWindow.dismiss();
                popupWindow = null;
            }
        } catch (Exception ignored) {
            popupWindow = null;
        }
    }

    // Returns the first container met in the pre-order walk of the parent view's descendants, or
    // null when there is none or no parent view could be resolved.
    @Nullable
    private GarmeDexMediationBannerView getMobusiMediationBannerView(@NonNull Activity activity) {
        GarmeDexMediationBannerView garmeDexMediationBannerView = null;

        ViewGroup parent = getParentView(activity);
        if (parent != null) {
            ArrayList<View> viewsList = getAllChildren(parent);

            for (int i = 0; i < viewsList.size(); i++) {
                if (viewsList.get(i) instanceof GarmeDexMediationBannerView) {
                    garmeDexMediationBannerView = (GarmeDexMediationBannerView) viewsList.get(i);
                    break;
                }
            }
        }

        return garmeDexMediationBannerView;
    }

    // Empties the container and detaches the ad view from whichever parent holds it, which may be
    // a different container than this one.
    private void clearMobusiMediationBannerView(@NonNull GarmeDexMediationBannerView garmeDexMediationBannerView) {
        garmeDexMediationBannerView.clear();
        if (getViewAd() != null && getViewAd().getParent() != null) {
            ((ViewGroup) getViewAd().getParent()).removeView(getViewAd());
        }
    }

    // Returns null if reading the window throws; callers then skip attaching, removing or
    // anchoring the popup.
    @Nullable
    private ViewGroup getParentView(@NonNull Activity activity) {
        ViewGroup viewGroup = null;
        try {
            //Immersive sticky windows use the root view, others the content view
            if (isImmersiveSticky(activity)) {
                viewGroup = (ViewGroup) activity.getWindow()
                        .getDecorView()
                        .getRootView();
            } else {
                viewGroup = activity.getWindow()
                        .getDecorView()
                        .findViewById(android.R.id.content);
            }
        } catch (Exception ignored){}
        return viewGroup;
    }

    // Each child is listed before its descendants, and a non-group view returns a list of just
    // itself, so a leaf is added by its parent and again by its own call: a root with children A
    // (holding leaf A1) and leaf B yields [A, A1, A1, B, B].
    @NonNull
    private ArrayList<View> getAllChildren(@NonNull View view) {
        if (!(view instanceof ViewGroup)) {
            ArrayList<View> viewArrayList = new ArrayList<>();
            viewArrayList.add(view);
            return viewArrayList;
        }

        ArrayList<View> result = new ArrayList<>();

        ViewGroup viewGroup = (ViewGroup) view;
        for (int i = 0; i < viewGroup.getChildCount(); i++) {
            View child = viewGroup.getChildAt(i);

            result.add(child);
            result.addAll(getAllChildren(child));
        }
        return result;
    }

    // Defaults to bottom-start; only a TOP banner position in the global settings moves it to
    // top-start, and any other value keeps the bottom.
    private int getGravity() {
        int gravity = Gravity.BOTTOM | Gravity.START;

        switch (GarmeDexMediation.INSTANCE.BANNER_POSITION) {
            case TOP:
                gravity = Gravity.TOP | Gravity.START;
                break;
        }

        return gravity;
    }

    private int convertRemoteGravityToNativeGravity(@NonNull Object remoteGravity) {
        int gravity;
        try {
            int remoteGravityInt = Integer.valueOf((String) remoteGravity);
            switch (remoteGravityInt) {
                case 0:
                    gravity = Gravity.TOP | Gravity.START;
                    break;
                case 1:
                    gravity = Gravity.TOP | Gravity.CENTER_HORIZONTAL;
                    break;
                case 2:
                    gravity = Gravity.TOP | Gravity.END;
                    break;
                case 3:
                    gravity = Gravity.CENTER_VERTICAL | Gravity.START;
                    break;
                case 4:
                    gravity = Gravity.CENTER;
                    break;
                case 5:
                    gravity = Gravity.CENTER_VERTICAL | Gravity.END;
                    break;
                case 6:
                    gravity = Gravity.BOTTOM | Gravity.START;
                    break;
                case 8:
                    gravity = Gravity.BOTTOM | Gravity.END;
                    break;
                default:
                    gravity = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;
                    break;
            }
        } catch (Exception e) {
            gravity = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;
        }
        return gravity;
    }

    // Any activity whose class name contains the prefix anywhere counts as Unity.
    private boolean isUnityGameEngine(@NonNull Activity activity) {
        return activity.getClass()
                .getName()
                .contains(UNITY_ACTIVITY_PREFIX_6_5);
    }

    // Always false before KitKat; from KitKat on it checks the sticky bit in the decor view's
    // current system UI visibility.
    private boolean isImmersiveSticky (@NonNull Activity activity){
        boolean state = false;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            int uiOptions = activity.getWindow()
                    .getDecorView()
                    .getSystemUiVisibility();
            if ((uiOptions & View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY) == View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY) {
                state = true;
            }
        }
        return state;
    }

    // Applies stable, fullscreen, hide-navigation and sticky flags together so the view lays out
    // behind hidden bars; does nothing before KitKat.
    private void setImmersiveView(@NonNull View view) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT){
            int UI_OPTIONS = View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                    | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                    | View.SYSTEM_UI_FLAG_FULLSCREEN
                    | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                    | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                    | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY;

            view.setSystemUiVisibility(UI_OPTIONS);
        }
    }

    // For example, a 1080 by 150 container gives the map {width=1080, height=150}.
    @NonNull
    private Info createInfo(int width, int height) {
        HashMap<String, Object> adInfo = new HashMap<>();
        adInfo.put(KEY_WIDTH, width);
        adInfo.put(KEY_HEIGHT, height);
        return new Info(adInfo);
    }

    /*abstract*/
    @Nullable
    protected abstract ViewGroup getViewAd();

    // Pairs attached to every SHOW analytics event this class sends.
    @NonNull
    protected abstract List<Pair<String, String>> getCustomAnalyticsParams();
}
