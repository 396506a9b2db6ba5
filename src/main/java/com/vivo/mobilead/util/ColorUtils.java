package com.vivo.mobilead.util;

import android.graphics.Color;

/** Colour parsing that gives 0 (transparent) for text that is no colour. */
public class ColorUtils {

    public static int parseColor(String color) {
        try {
            return Color.parseColor(color);
        } catch (Exception e) {
            return 0;
        }
    }

    /** The colour with its alpha set to alpha (0-255). */
    public static int applyAlpha(int color, int alpha) {
        return (color & 0xFFFFFF) | ((alpha & 0xFF) << 24);
    }
}
