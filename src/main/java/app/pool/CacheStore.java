/*
 * Holds three public string-keyed HashMaps (plain values, objects and nested maps) and a static
 * instance slot. Every method is declared native, so all reads and writes of keys, paths and int
 * values run outside Java. The same goes for the byte-array results and the Context-taking calls.
 * Callers reach that behaviour only through these signatures.
 */
package app.pool;

import android.content.Context;
import android.support.util.egRvJ;

import java.util.HashMap;
import java.util.Map;

public class CacheStore {
    public static CacheStore instance;
    /**
     * A plain HashMap, so callers sharing it across threads must order their own access.
     */
    public HashMap<String, Object> stringCache = new HashMap<>();
    public HashMap<String, Object> objectCache = new HashMap<>();
    public HashMap<String, Map<String, Object>> mapCache = new HashMap<>();

    static {
        // Runs once when the class is first initialised, before any static or instance native
        // method can be called.
        egRvJ.classesInit0(602);
    }

    // Method bodies are supplied by native code.
    public static native CacheStore O0oO0OO();

    public static native byte[] oOoOO(byte[] data);

    public native void O0OOo(Map<String, Object> map);

    public native void O0OOo0o0(String key);

    public native void O0Oo0O0();

    public native String O0oo();

    public native byte[] O0ooOOO(String path);

    public native void OOOOOo0();

    public native void OOOOooOO();

    public native int OoO0o(String key, int defaultValue);

    public native int OoOo();

    public native void OooO0o(String key, int value);

    public native int o0O0O();

    public native byte[] o0OOO0o0(String path, Context context);

    public native void o0o(String key, HashMap<String, String> values);

    public native String o0o0(Context context);

    public final native HashMap<String, Object> o0oo(String key);

    public native String o0oo0OO(String key);

    public native void o0ooOOOO();

    public native void o0ooOo0();

    public native int ooOOOOOO();

    public native void ooOOOOo0(String key, Map<String, Object> map);

    public native void ooOOo();

    public native String ooOOoo();

    public native boolean ooo0O0o0(Context context);

    public native boolean ooo0OOO0();

    public native void ooo0ooo();
}
