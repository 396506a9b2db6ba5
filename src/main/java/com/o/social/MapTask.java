/*
 * Holds a raw HashMap, by reference, for its native run; the SocialManager passed to the
 * constructor is not stored.
 */
package com.o.social;

import android.support.util.egRvJ;

import java.util.HashMap;

public class MapTask implements Runnable {
    public final HashMap map;

    static {
        egRvJ.classesInit0(102);
    }

    @Override
    public native void run();
    public MapTask(SocialManager agent, HashMap map) {
        this.map = map;
    }
}
