package com.vivo.unionsdk.dynamic.client.internal;

import android.content.Context;

/**
 * The application context of the loaded client.
 */
public class ClientContext {

    private static Context context;

    public static Context getContext() {
        return context;
    }

    static void setContext(Context ctx) {
        context = ctx.getApplicationContext();
    }
}
