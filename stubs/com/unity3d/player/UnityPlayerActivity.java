/*
 * Stand-in for Unity's player activity (the Unity engine is not in this project).
 */
package com.unity3d.player;

import android.app.Activity;

public class UnityPlayerActivity extends Activity {
}
