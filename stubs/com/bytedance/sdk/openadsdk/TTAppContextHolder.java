/*
 * Stand-in for Pangle's ad SDK (com.bytedance.sdk.openadsdk, not in this project): what the first
 * commit's Pangle pieces call on it.
 */
package com.bytedance.sdk.openadsdk;

import android.content.Context;

/** The application context that TTAdSdk.init was given; null before. */
public class TTAppContextHolder {

    static Context context;

    public static Context getContext() {
        return context;
    }
}
