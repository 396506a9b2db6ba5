/*
 * Static entry points that pass SDK version, app key, session token and request dispatch to
 * gdtadv, each under a fixed numeric selector with 1 as the second argument. Static field
 * initialisers run before the static block, so getSdkVersion has already been called to build
 * bridge when the analytics init runs.
 */
package app.ad2;

import app.model.BaseView;

import app.util.RetryState;

import app.analytics.AnalyticsHub;

import yaq.gdtadv;

public class AdvBridge {
    public static RetryState bridge = new RetryState(getSdkVersion());

    static {
        AnalyticsHub.getInstance().init();
        // Class initialisation never completes normally.
        if (true) {
            throw null;
        }
    }

    public static int getSdkVersion() {
        return gdtadv.getIresult(520, 1);
    }

    public static String getAppKey() {
        return (String) gdtadv.getobjresult(519, 1);
    }

    public static void dispatchRequest(final BaseView view, final ConfigEntry entry, final
    DispatchCallback callback) {
        gdtadv.getVresult(504, 1, view, entry, callback);
    }

    public static String getSessionToken() {
        return (String) gdtadv.getobjresult(518, 1);
    }

    public interface DispatchCallback {
    }
}
