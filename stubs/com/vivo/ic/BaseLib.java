// Stand-in for vivo's "ic" base library (not in the first commit): holds the application context it is given.
package com.vivo.ic;

import android.content.Context;

public class BaseLib {

    private static Context sContext;
    private static String sTag;

    public static void init(Context context, String tag) {
        sContext = context == null ? null : context.getApplicationContext();
        sTag = tag;
    }

    public static Context getContext() {
        return sContext;
    }
}
