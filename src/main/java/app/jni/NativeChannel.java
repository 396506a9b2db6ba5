/*
 * Keeps a static name-to-instance HashMap, created in the static block right after
 * egRvJ.classesInit0 runs, and declares native methods that take a name or key. The three static
 * helpers only forward: sendTagged goes to o0O0O, attachCallback to ooOOoo, and queryValue to
 * ooo0ooo.
 */
package app.jni;

import android.support.util.egRvJ;

import java.util.HashMap;

import response.Response2;

public class NativeChannel {

    /**
     * A plain HashMap, so concurrent reads and writes need outside synchronization.
     */
    public static final HashMap<String, NativeChannel> instances;

    static {
        egRvJ.classesInit0(614);
        instances = new HashMap<>();
    }

    public static native void o0o0(String name, NativeChannel instance);

    public static native NativeChannel O0oo(String name);

    public native void o0oo0OO(String name);

    public native void ooOOOOOO(String name);

    public final native void o0O0O(String name, String value, int flag);

    public final native void ooOOoo(String name, Response2 callback);

    public final native String ooo0ooo(String key);

    public final native void O0oO0OO(String name);

    public final native boolean OoOo(String name);

    public static void sendTagged(NativeChannel instance, String name, String value, int flag) {
        instance.o0O0O(name, value, flag);
    }

    public static void attachCallback(NativeChannel instance, String key, Response2 callback) {
        instance.ooOOoo(key, callback);
    }

    public static String queryValue(NativeChannel instance, String key) {
        return instance.ooo0ooo(key);
    }
}
