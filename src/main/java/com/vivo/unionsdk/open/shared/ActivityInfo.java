package com.vivo.unionsdk.open.shared;

import android.app.Activity;

/**
 * An activity of the game and its last lifecycle state, as the tracker saw it before the client was loaded.
 */
public class ActivityInfo {

    public Activity mActivity;
    public int mState;

    public ActivityInfo(Activity activity, int state) {
        this.mActivity = activity;
        this.mState = state;
    }
}
