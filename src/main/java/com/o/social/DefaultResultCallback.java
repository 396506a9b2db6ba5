package com.o.social;

import android.support.util.egRvJ;

import callback.ResultCallback;
import callback.ScreenSize;

public class DefaultResultCallback implements ResultCallback {
    static {
        egRvJ.classesInit0(103);
    }

    @Override
    public native void onResult(ScreenSize screenSize);
    /**
     * Takes the manager but keeps nothing, so instances hold no state.
     */
    public DefaultResultCallback(SocialManager agent) {
    }
}
