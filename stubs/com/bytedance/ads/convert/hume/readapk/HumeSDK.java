/*
 * Stand-in for ByteDance's Hume channel reader (not served): Hume writes its channel into the APK when the
 * ad platform packs it; an APK built here carries none, so there is no channel (null).
 */
package com.bytedance.ads.convert.hume.readapk;

import android.content.Context;

public class HumeSDK {

    public static String getChannel(Context context) {
        return null;
    }
}
