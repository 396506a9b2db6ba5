package com.velromex;

import android.support.util.egRvJ;

import java.util.HashMap;

public final class omindl {

    static {
        egRvJ.classesInit0(583);
    }

    public static native void BqbIvfuDYQTvGDIGKMk(int mode, String key, String value);

    public static native void CrGtyyuTkOormlLf(int mode, HashMap<String, String> params);

    public static native void CrNhOFyZjqWEPvQ(int id, String[] configs, String cookie, String value, int duration);

    public static native void ECxnMzLF(int mode, int flag);

    public static native void LLUfTwpe(HashMap<String, String> params);

    public static native void NwvLkOZLuQj(HashMap<String, String> params);

    public static native void NyimAs(int mode, int flag);

    public static native HashMap<String, String> NyoNMX(int mode);

    public static native boolean OFYGZRCVopxnm(int mode);

    public static native void Ovozsxo(int mode, int flag);

    public static native void QfLomjwePVeULQbM(int mode, HashMap<String, String> params);

    public static native void QhlWbO(int mode, HashMap<String, String> params);

    public static native boolean WUWAWkY(HashMap<String, String> params);

    public static native void XKnbIYPw(int mode, HashMap<String, String> params);

    public static native void ZwsOFLyuBSMXsug(int mode, HashMap<String, String> params);

    public static native boolean fylqgwigxqFxIhksNTz(int mode);

    public static native void gNznibidDDKvHVvUolI();

    public static native void jwilHrfsNKBOF(int mode, String key, String value);

    public static native boolean pcjAYIt(int mode);

    public static native void qpGgKGyUVqWkX(HashMap<String, String> params);

    public static native void sFLSoXFk(HashMap<String, String> params);

    public static native void tWFdHzIVnIUvWPzoWLk(HashMap<String, String> params);

    public static native void tfyvcLKMqt(int mode);

    public static native HashMap<String, String> vPgrMrNnvFJuRFMGLT(int mode);

    public static native void yIdAhI(int mode);

    public static native void zsnpPVlGrTINr(int mode);
}
