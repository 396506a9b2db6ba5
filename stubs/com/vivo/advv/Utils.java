/*
 * Stand-in for vivo's VirtualView library (com.vivo.advv, not served): its unit helper.
 */
package com.vivo.advv;

public class Utils {

    public static int dp2px(double dp) {
        return (int) (dp * android.content.res.Resources.getSystem().getDisplayMetrics().density + 0.5);
    }
}
