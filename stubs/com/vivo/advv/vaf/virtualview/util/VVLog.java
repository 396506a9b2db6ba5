/*
 * Stand-in for vivo's VirtualView library (com.vivo.advv, not served): its log.
 */
package com.vivo.advv.vaf.virtualview.util;

import android.util.Log;

public class VVLog {

    public static void e(String tag, String msg) {
        Log.e(tag, msg);
    }
}
