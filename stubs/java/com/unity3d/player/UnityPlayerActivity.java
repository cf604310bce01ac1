/*
 * Stand-in for Unity's player activity (Unity, the host engine, is not rebuilt here): a plain
 * Activity in Unity's package, which BannerProvider treats as a Unity game's activity.
 */
package com.unity3d.player;

import android.app.Activity;

public class UnityPlayerActivity extends Activity {
}
