/*
 * Runnable keeping one raw HashMap for its native run; the SocialManager argument is discarded,
 * and the map is shared with the caller, not copied.
 */
package com.o.social;

import android.support.util.egRvJ;

import java.util.HashMap;

public class MapLoginTask implements Runnable {
    public final HashMap map;

    static {
        egRvJ.classesInit0(16);
    }

    @Override
    public native void run();
    public MapLoginTask(SocialManager agent, HashMap map) {
        this.map = map;
    }
}
