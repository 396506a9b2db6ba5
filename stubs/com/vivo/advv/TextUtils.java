/*
 * Stand-in for vivo's VirtualView library (com.vivo.advv, not served): its text helper.
 */
package com.vivo.advv;

public class TextUtils {

    public static boolean isEmpty(CharSequence text) {
        return android.text.TextUtils.isEmpty(text);
    }
}
