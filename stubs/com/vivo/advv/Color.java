/*
 * Stand-in for vivo's VirtualView library (com.vivo.advv, not served): its colour helper.
 */
package com.vivo.advv;

public class Color {

    public static final int TRANSPARENT = android.graphics.Color.TRANSPARENT;

    public static int parseColor(String color) {
        return android.graphics.Color.parseColor(color);
    }
}
