package com.o.social;

import android.support.util.egRvJ;

import callback.ResultCallback;
import callback.ScreenSize;

public class MapTaskCallback implements ResultCallback {
    static {
        egRvJ.classesInit0(164);
    }

    /**
     * The MapTask argument is not stored; no state is kept.
     */
    public MapTaskCallback(MapTask mapTask) {
    }

    @Override
    public native void onResult(ScreenSize screenSize);
}
