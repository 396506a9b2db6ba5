/*
 * Keeps login state for an account flow whose behavior lives in native methods: a static instance,
 * a logged-in flag, the account string, a listener list and an EventSink. Nested classes implement
 * the vivo union SDK account and missed-order callbacks and a Runnable, and each stores the
 * manager passed to its constructor. Static helpers read the callback or account of a given
 * manager and set the shared UserInfo.
 */
package account;

import app.notify.dispatch.callback.ResultCallback;
import app.notify.dispatch.callback.EventSink;

import android.app.Activity;
import android.content.Context;
import android.support.util.egRvJ;

import com.vivo.unionsdk.open.MissOrderEventHandler;
import com.vivo.unionsdk.open.VivoAccountCallback;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class LoginManager {
    public static LoginManager instance;
    public boolean loggedIn = false;
    public String account;
    /**
     * Copy-on-write list, so it can be iterated while listeners are added or removed without a
     * ConcurrentModificationException.
     */
    public CopyOnWriteArrayList<ResultCallback> listeners = new CopyOnWriteArrayList<>();
    public EventSink callback;
    // Implemented in native code.
    public native void O0oO0OO(Context context);
    public native void O0oo(Activity activity, EventSink callback);
    public native boolean o0O0O();
    /**
     * Static, so one UserInfo is shared by every LoginManager; it is replaced through setUserInfo.
     */
    public static UserInfo userInfo;

    public native void o0OOO0o0(ResultCallback listener);
    static {
        egRvJ.classesInit0(448);
    }

    public static native LoginManager OoOo();

    public native void o0o0(String value);

    public static class MissOrderHandler implements MissOrderEventHandler {
        public final LoginManager manager;

        static {
            egRvJ.classesInit0(235);
        }

        public MissOrderHandler(LoginManager manager) {
            this.manager = manager;
        }

        @Override
        public native void process(List orders);
    }

    public static class AccountCallback implements VivoAccountCallback {
        /**
         * The sink given at construction, kept alongside the manager for the account events.
         */
        public final EventSink value;
        public final LoginManager manager;

        static {
            egRvJ.classesInit0(112);
        }

        public AccountCallback(LoginManager manager, EventSink value) {
            this.manager = manager;
            this.value = value;
        }

        @Override
        public native void onVivoAccountLogin(String name, String openId, String authToken);

        @Override
        public native void onVivoAccountLoginCancel();

        @Override
        public native void onVivoAccountLogout(int code);
    }

    public static class LoginTask implements Runnable {
        public final LoginManager manager;

        static {
            egRvJ.classesInit0(249);
        }

        public LoginTask(LoginManager manager) {
            this.manager = manager;
        }

        @Override
        public native void run();
    }
    public native void ooOOOOOO(Context context);

    public native void ooOOoo(String value);

    /**
     * Static reads of a given manager's fields; a null manager throws NullPointerException.
     */
    public static EventSink getCallback(LoginManager manager) {
        return manager.callback;
    }

    public static UserInfo setUserInfo(UserInfo info) {
        // The assignment expression yields the new value, so the caller gets back the same object
        // it passed in.
        return userInfo = info;
    }

    public static String getAccount(LoginManager manager) {
        return manager.account;
    }
}
