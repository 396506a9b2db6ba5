package com.vivo.mobilead.util;

/** Comparisons of float values. */
public class FloatUtils {

    /** Whether a and b are the same value (closer than a millionth). */
    public static boolean isEqual(float a, float b) {
        return Math.abs(a - b) < 1e-6f;
    }
}
