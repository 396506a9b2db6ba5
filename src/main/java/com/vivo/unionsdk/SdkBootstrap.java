package com.vivo.unionsdk;

import android.content.Context;

/**
 * First step of the SDK's start in the main process: the context that its texts and requests use.
 */
public class SdkBootstrap {

    public static void start(Context context) {
        Constants.context = context.getApplicationContext();
    }
}
