/*
 * Central SDK object extending BaseAdBridge. It keeps application and activity references,
 * lifecycle flags, service handles, a config map and lists of pending callbacks. Nearly all
 * behavior, including the hooks that take Application and Activity arguments, is declared native.
 * The static methods invokeA and invokeWithValue are the only Java method bodies: each forwards to
 * a final native method on the instance it is given. A static native accessor also returns an
 * SdkCore.
 */
package app.core;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.support.util.egRvJ;

import com.app.api.NativeApi;
import com.app.bridge2.NativeBridge;
import com.events.EventSource;
import com.plugin.PluginModule;
import com.service.ServiceModule;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Vector;
import java.util.concurrent.ConcurrentHashMap;

import internal.CacheEntry;
import internal.ServiceHandle;
import internal.Session;

public class SdkCore extends BaseAdBridge {

    /**
     * These single-method interfaces can be implemented by lambdas; their instances fill the
     * pendingTasks, pendingCallbacks, contentQueue and contentCache lists below.
     */
    public interface ResultCallback {
        void onResult(int result);
    }

    public interface PairCallback {
        void onPair(String key, String value);
    }

    public interface TaskCallback {
        void onTask(ScreenSize size, ScreenInfo info);
    }

    /**
     * Final and created with the object, so this reference never changes, though the object it
     * points to may.
     */
    public final CacheEntry sdkHelper = new CacheEntry();

    /**
     * Raw-typed and static, so one pair is shared by every SdkCore and stays null until assigned.
     */
    public static ConcurrentHashMap sActivities;
    public static ConcurrentHashMap sCallbacks;
    /**
     * Null until assigned; while set, these strong references keep the Application and activities
     * reachable for as long as this SdkCore is.
     */
    public Application application = null;
    public Activity currentActivity = null;
    public Activity pendingActivity = null;
    public boolean running = false;
    public boolean loaded = false;
    public boolean connected = false;
    public boolean stopped = false;
    public boolean timerOn = false;
    /**
     * ArrayList has no internal locking, unlike the Vector lists below, so concurrent use needs
     * outside synchronization.
     */
    public ArrayList<TaskCallback> pendingTasks = new ArrayList<>();
    public Session session = null;
    public ServiceHandle serviceHandle = null;
    public ServiceHandle adHandle = null;
    public ServiceHandle statHandle = null;
    /**
     * Null rather than empty until assigned, so readers must check for null first.
     */
    public HashMap<String, String> configMap = null;
    public boolean initialized = false;
    public boolean paused = false;
    /**
     * Vector methods lock on the vector itself, so each single add or remove is atomic. Iterating
     * while another thread changes the vector still needs a synchronized block on it.
     */
    public Vector<PairCallback> pendingCallbacks = new Vector<>();
    public Vector<ResultCallback> contentQueue = new Vector<>();
    public Vector<ResultCallback> contentCache = new Vector<>();

    /**
     * The only flag that starts true; every other boolean field here starts false.
     */
    public boolean ready = true;

    static {
        egRvJ.classes2Init0(3);
    }

    /**
     * Static native accessor; whether it builds a new SdkCore or returns an existing one is
     * decided in its native body.
     */
    public static native SdkCore O0OOo();

    /**
     * Forwards to the final instance method on the given core; a null core throws
     * NullPointerException.
     */
    public static void invokeA(SdkCore core) {
        core.a();
    }

    /**
     * Passes value unchanged to ooo0ooo on core; a null core throws NullPointerException.
     */
    public static void invokeWithValue(SdkCore core, int value) {
        core.ooo0ooo(value);
    }

    public native void O0O0O0oo(boolean flag);

    public native void O0OOOOO0(String first, String second);

    public native void O0OOo0o0();

    public native Activity O0Oo0O0();

    public native void O0o0oO(int value);

    public final native void O0oO0OO();

    public native boolean O0oOOo();

    public native void O0oo(int first, int second);

    public native boolean O0ooOOOO();

    public native void OOO0(String value);

    public native void OOO0OO0();

    public native void OOO0OOOO(String first, String second, int number);

    public native void OOO0o(String value);

    public native void OOO0o0OO(String first, String second);

    public native void OOOOO0OO();

    public native void OOOOOo0(String first, String second, String third, String fourth, String fifth, int number);

    public native void OOOOoo0(String value);

    public native String OOOOooOO(String value);

    public native void OOo0o0O0(boolean flag);

    public native void OOoOO0();

    public native void OOoOOOO(String first, String second);

    public native void OOooOO0(String value);

    public native void OOoooO0();

    public native void Oo0OOO(String value);

    public native void Oo0Oo0(ServiceModule.Callback callback);

    public native void Oo0ooOO(NativeApi.Callback callback);

    public native void OoO0OO();

    public native void OoO0o(int firstInt, String firstText, int secondInt, int thirdInt, int fourthInt,
            String secondText, String thirdText, String fourthText);

    public native void OoOo(ResultCallback callback);

    public native void OooO0o(String value);

    /**
     * Final, so no subclass can override it, and invokeA always reaches this body.
     */
    public final native void a();

    public native void activityOnCreate(Activity activity);

    public native void activityOnPause(Activity activity);

    public native void activityOnResume(Activity activity);

    /**
     * Takes the Application together with a separate Context argument.
     */
    public native void applicationAttachBaseContext(Application application, Context context);

    public native void applicationOnCreate(Application application);

    public native void b();

    public native Application getApplication();

    /**
     * SuppressLint only silences a lint check on this declaration and has no effect at run time.
     */
    @SuppressLint("WrongConstant")
    public native void init();

    public native void o0O0O(TaskCallback callback);

    public native void o0Oo0O0(String first, String second, boolean flag);

    public native void o0OooO0();

    public native int o0o();

    public final native void o0o0();

    public native void o0o0O(NativeApi.ResultCallback callback);

    public native Session o0oo();

    public native void o0oo0OO(String value);

    public native void o0ooO0o0(NativeApi.StatusCallback callback);

    public native void o0ooOOOO();

    public native void o0ooOo0(int firstInt, String firstText, String secondText, String thirdText, String fourthText,
            int secondInt, int thirdInt, int fourthInt, int fifthInt,
            String fifthText, String sixthText, String seventhText, String eighthText);

    public native void o0ooo0(PluginModule.Callback callback);

    public native boolean o0ooooO();

    public native void oO0O(int value);

    public native void oO0o0o0(String first, String second);

    public native boolean oO0o0oo();

    public native void oO0ooOO();

    public native void oOOO0O(String first, String second);

    public native boolean oOOOOO0();

    public native void oOOOoo(boolean flag);

    public native void oOOo0OO();

    public native void oOOo0oo();

    public native ServiceHandle oOoOO();

    public native void oOoooo();

    public native void oo(String first, String second, String third, String fourth);

    public native void oo0ooO0();

    public native void ooOOO0o(NativeApi.EventCallback callback);

    public native void ooOOOOOO();

    public final native String ooOOOOo0(String value);

    public native void ooOOOo0(Activity activity);

    public native Context ooOOo();

    public native void ooOOoo(PairCallback callback);

    public native boolean ooOo0();

    public native void ooOooO(EventSource.Callback callback);

    public native void ooo0O0O0(String first, String second);

    public native String ooo0O0o0(String value);

    public native Activity ooo0OOO0();

    /**
     * Final, so invokeWithValue always reaches this body rather than an override.
     */
    public final native void ooo0ooo(int value);

    public native void oooO0(String first, String second);

    public native String oooO0o0(String value);

    public native void oooOo0(HashMap<String, String> map);

    public native void ooooO0O();

    public native void ooooO0o0(NativeBridge.Callback callback);
}
