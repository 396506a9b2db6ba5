package com.lanbevik;

import android.support.util.egRvJ;

import java.util.HashMap;

public final class poghig {

    static {
        egRvJ.classesInit0(495);
    }

    private poghig() {
    }

    public static native void IjezWqIywvmIfkcvVAd(String key, String value);

    public static native void LCvCRciUdLef();

    public static native void VOoIbbjzCRhh(double latitude, double longitude, int accuracy);

    public static native void XqXpcW(String name, HashMap<String, String> data);

    public static native void eAOOiBInRzAgDCwQq(double altitude, String provider, int status, double speed, int time);

    private static native HashMap<String, String> ooOOOOo0(String key);

    public static native void tbXVrD(String key, String value);
}
