package com.o.social;

import android.support.util.egRvJ;

import app.ads.bridge.AdResultCallback;
import app.ads.bridge.AdResponse;

public class UserInfoCallback implements AdResultCallback {
    static {
        egRvJ.classesInit0(273);
    }

    /**
     * The UserInfoTask argument is discarded; this callback has no fields.
     */
    public UserInfoCallback(UserInfoTask agent) {
    }

    @Override
    public native void onResult(AdResponse screenSize);
}
