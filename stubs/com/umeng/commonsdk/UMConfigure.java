/*
 * Stand-in for Umeng's common SDK (com.umeng.commonsdk, not served): keeps the app key and channel that
 * preInit is given.
 */
package com.umeng.commonsdk;

import android.content.Context;

public class UMConfigure {

    public static String appKey;
    public static String channel;

    public static void preInit(Context context, String appKey, String channel) {
        UMConfigure.appKey = appKey;
        UMConfigure.channel = channel;
    }
}
