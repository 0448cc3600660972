// Stand-in for the Unity engine's player activity: a plain Activity, so that MainActivity's overrides reach Android.
package com.unity3d.player;

import android.app.Activity;

/**
 * Adds nothing to Activity, unlike Unity's UnityPlayerActivity, which creates the engine's player
 * view and forwards lifecycle events to it.
 */
public class UnityPlayerActivity extends Activity {
}
