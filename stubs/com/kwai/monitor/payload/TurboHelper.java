/*
 * Stand-in for Kuaishou's channel reader (not served): Kuaishou writes its channel into the APK when its
 * platform packs it; an APK built here carries none, so there is no channel (null).
 */
package com.kwai.monitor.payload;

import android.content.Context;

public class TurboHelper {

    public static String getChannel(Context context) {
        return null;
    }
}
