package com.o.social;

import android.support.util.egRvJ;

import callback.ResultCallback;
import callback.ScreenSize;

public class UserInfoCallback implements ResultCallback {
    static {
        egRvJ.classesInit0(273);
    }

    /**
     * The UserInfoTask argument is discarded; this callback has no fields.
     */
    public UserInfoCallback(UserInfoTask agent) {
    }

    @Override
    public native void onResult(ScreenSize screenSize);
}
