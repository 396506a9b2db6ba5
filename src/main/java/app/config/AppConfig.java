/*
 * Holds app and device descriptor strings and a version code as public fields, while all behavior
 * sits in native methods. The static initializer runs a class-level setup call before any of those
 * methods can run. A public static instance field and a static native accessor that returns an
 * AppConfig are both exposed.
 */
package app.config;

import app.crypto.StringDecoderB;

import android.support.util.egRvJ;

public class AppConfig {

    /**
     * Public, static and unsynchronized, so any thread may read or replace it directly.
     */
    public static AppConfig instance;

    public String appVersion = "";
    public String mode = "";
    public String channel = "";
    public String vendor = "";
    public String token = "";
    public String deviceModel = "";
    public String brand = "";
    public String platform = "";
    public String appId = "";
    public String appName = "";
    public String buildType = "";
    /**
     * Unlike the other strings, which start empty, this one is set from a decode call on a byte
     * array when each object is built.
     */
    public String presetValue = StringDecoderB.decode(new byte[]{-15}, 193);
    public String extraInfo = "";
    public int versionCode = 0;

    static {
        // Runs once, on first class initialization, so it finishes before any native method here
        // is called.
        egRvJ.classesInit0(180);
    }

    public static native AppConfig o0oo0OO();

    public native void O0OOo();

    public native String O0Oo0O0();

    public native int O0oO0OO();

    public native String O0oo();

    public native String O0ooOOO();

    public native String OOOOOo0();

    public native String OOOOooOO();

    public native String OoO0o();

    public native String OoOo();

    public native String OooO0o();

    public native String o0O0O();

    public native String o0OOO0o0();

    public native String o0o0();

    public native String o0oo();

    public native String o0ooOOOO();

    public native String o0ooOo0();

    public native String ooOOOOOO();

    public native int ooOOOOo0();

    public native String ooOOo();

    public native String ooOOoo();

    public native String ooo0O0o0();

    public native String ooo0OOO0();

    public native String ooo0ooo();
}
