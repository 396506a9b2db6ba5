/*
 * Declares static native entry points plus one Java bridge that passes responses to a single
 * registered callback. LRoKfS reads the shared static listener set by setListener and forwards the
 * operation code, method name and result unchanged. While no listener is set, a response is
 * dropped and only an error is logged.
 */
package com.branetor;

import android.util.Log;

import app.security.decode.StringDecoder;
import app.core.security.text.decode.TextDecoder;

public class eskusv {
    /**
     * Process-wide receiver shared by every caller. setListener replaces any earlier one, and
     * setting null returns LRoKfS to error logging.
     */
    private static ResponseCallback listener;

    public static native void BuChJiEUIPGIbiSu();
    public static native void DDXcCccIDhKGhQsBPRBe();

    public static native void DmBLr();

    public static native void MXBbdrTNmsNjLnOQYjf(String s);

    public static native void GUmkDQ();

    public static native void VMTyt(int status, String message, int length);

    public static native void kXJVutKVHzlnGWvJ(String right, String error, float code);

    public static native void ntrcOtmiwNdRfQw(String content, String event, String key, String value);

    public static native void NJJVNLQIiyGKWeeNIi(String value, int event, float type);

    public static native void ItGOIIkMtTTpLFhvh(String left, String right);

    public static native void MxlFxvviuNTRlIZwHzvl();

    public static native void sUTSRg(String method, String action, String result, String target);

    public static native void yBeDnMOitWW(String times);

    public interface ResponseCallback {
        void onResponse(int op, String method, String result);
    }
    public static void setListener(ResponseCallback listener) {
        eskusv.listener = listener;
    }
    // Forwards a response to the registered callback, or logs an error when none is set.
    public static void LRoKfS(int op, String method, String result) {
        // The field is read once into a local so that the null check and the call use the same
        // reference, even if setListener runs on another thread in between.
        ResponseCallback callback = listener;
        if (callback != null) {
            callback.onResponse(op, method, result);
        } else {
            // The response is lost at this point, and nothing keeps it for a listener registered
            // later.
            Log.e(StringDecoder.decodeString(new byte[]{}, 169), TextDecoder.decode(new byte[]{}, 51));
        }
    }

    public static native void xDXkCw(String value, String key, float status);

    public static native void XqTYsDgcDGTmjyBcZec(String value, int request, float status);

    public static native void sgEVJEOQLbIOOlXvmWp(String left, int dst, float src);

    public static native void FKqOEMNmvhuTMylRWE(int value);

    public static native void MRKpiEFHqnPHNye(String left, float right);

    public static native void VKYVBm();
}
