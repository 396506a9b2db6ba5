package com.o.social;

import android.support.util.egRvJ;

import java.util.HashMap;

public class UserInfoTask implements Runnable {
    public final HashMap map;

    static {
        egRvJ.classesInit0(240);
    }

    @Override
    public native void run();
    /**
     * Holds the caller's map itself, not a copy, so later changes show through.
     */
    public UserInfoTask(SocialManager agent, HashMap map) {
        this.map = map;
    }
}
