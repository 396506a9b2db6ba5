/*
 * Static-only surface: every operation is a static native method. It also has a one-method string
 * callback interface and two public static fields shared by every caller.
 */
package app.core;

import android.support.util.egRvJ;

import java.util.Map;

public final class EventTracker {

    public interface StringCallback {
        void onResult(String result);
    }

    /**
     * Starts at -1 and lastTimestamp at 0 until assigned.
     */
    public static int logLevel = -1;
    public static long lastTimestamp;

    static {
        egRvJ.classes2Init0(30);
    }

    public static native void O0ooOOO(String value);

    public static native void OoOo(int value);

    public static native void o0O0O(String value, Map<String, String> params, boolean flag);

    public static native void o0OOO0o0(String first, String second);

    /**
     * The only method here that takes a StringCallback.
     */
    public static native void ooOOOOo0(String value, StringCallback callback);

    public static native void ooOOoo(String value, Map<String, String> params);

    public static native long ooo0ooo();
}
