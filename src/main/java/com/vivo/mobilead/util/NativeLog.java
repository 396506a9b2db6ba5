package com.vivo.mobilead.util;

import app.crypto.StringDecoderB;

import android.support.util.egRvJ;

public class NativeLog {
    private static String logTag;
    private static boolean logEnabled;

    static {
        egRvJ.classes3Init0(1);
        logTag = StringDecoderB.decode(new byte[]{}, 90);
        logEnabled = true;
    }

    public static native void a(String tag, String msg);

    public static native void a(String tag, String msg, Throwable throwable);

    public static native void a(String tag, Throwable throwable);

    public static native void a(Throwable t);

    public static native void b(String tag, String msg);

    public static native void b(String tag, String msg, Throwable throwable);

    public static native void c(String tag, String msg);

    public static native void c(String tag, String msg, Throwable throwable);

    public static native void d(String tag, String msg);

    public static native void e(String tag, String msg);
    
}
