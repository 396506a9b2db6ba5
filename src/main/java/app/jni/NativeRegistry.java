/*
 * Same shape as NativeChannel: a static name-keyed HashMap of instances, created after
 * egRvJ.classesInit0, with only native methods and no Java helpers.
 */
package app.jni;

import android.support.util.egRvJ;

import java.util.HashMap;

public class NativeRegistry {

    public static final HashMap<String, NativeRegistry> instances;

    static {
        egRvJ.classesInit0(598);
        instances = new HashMap<>();
    }

    public static native void ooOOoo(String name, NativeRegistry instance);

    public static native NativeRegistry O0ooOOO(String name);

    public final native boolean ooOOOOo0(String name);

    public final native boolean ooo0ooo(String name);

    public native void o0O0O(String name);

    public native void o0OOO0o0(String payload);
}
