// Stand-in for vivo's hybrid (quick-app) SDK (not in the first commit): it hands a request to the quick-app
// platform app. That app is not here, so the platform counts as not installed and a request gets its failure.
package com.vivo.hybrid.sdk;

import android.content.Context;

public class Hybrid {

    /** The code a request gets when no platform takes it. */
    public static final int CODE_NO_PLATFORM = -1;

    public interface Callback {
        void callback(int code, String message);
    }

    public static boolean isHybridPlatformInstalled(Context context) {
        return false;
    }

    public static void execute(Context context, Request request, Callback callback) {
        if (callback != null) {
            callback.callback(CODE_NO_PLATFORM, "no quick-app platform for " + request.getAction());
        }
    }
}
