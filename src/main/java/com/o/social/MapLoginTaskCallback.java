package com.o.social;

import android.support.util.egRvJ;

import callback.ResultCallback;
import callback.ScreenSize;

public class MapLoginTaskCallback implements ResultCallback {
    static {
        egRvJ.classesInit0(192);
    }

    /**
     * The MapLoginTask argument is discarded; no state is kept here.
     */
    public MapLoginTaskCallback(MapLoginTask mapLoginTask) {
    }

    @Override
    public native void onResult(ScreenSize screenSize);
}
