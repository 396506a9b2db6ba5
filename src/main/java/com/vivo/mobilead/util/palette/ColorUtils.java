package com.vivo.mobilead.util.palette;

import android.graphics.Color;

import app.security.decode.StringDecoder;
import app.security.decode.StringDecoder2;

public class ColorUtils {


    private static int blendChannel(
            int fg, int fgAlpha, int bg, int bgAlpha, int a
    ) {
        if (a == 0) return 0;

        return (fg * 255 * fgAlpha + bg * bgAlpha * (255 - fgAlpha)) / (a * 255);
    }

    /** Alpha of two layers composited over each other. */
    private static int screenAlpha(int a0, int a1) {
        return 255 - (255 - a0) * (255 - a1) / 255;
    }

    /**
     * Computes the result of drawing {@code src} atop {@code dst}: the overlapping region is
     * interpreted as {@code src} overlaid onto {@code dst} with transparency.
     */
    public static int blendOver(int src, int dst) {
        int dstAlpha = Color.alpha(dst);
        int srcAlpha = Color.alpha(src);
        int alpha = screenAlpha(srcAlpha, dstAlpha);
        return Color.argb(
                alpha,
                blendChannel(Color.red(src), srcAlpha, Color.red(dst), dstAlpha, alpha),
                blendChannel(Color.green(src), srcAlpha, Color.green(dst), dstAlpha, alpha),
                blendChannel(Color.blue(src), srcAlpha, Color.blue(dst), dstAlpha, alpha));
    }

    /**
     * Returns {@code color} with its alpha component replaced by {@code alpha}.
     */
    public static int withAlpha(int color, int alpha) {
        if (alpha < 0 || alpha > 255) {
            throw new IllegalArgumentException(StringDecoder2.decode(new byte[]{}, 16));
        }
        return (alpha << 24) | (0x00ffffff & color);
    }

    /**
     * Calculate the relative luminance of the {@code color}, ignoring its alpha component.
     */
    public static double relativeLuminance(int color) {
        // Luminance is 0.2126*R + 0.7152*G + 0.0722*B
        final double[] l = { 0.2126, 0.7152, 0.0722 };

        // Linearize each sRGB channel.
        final double gamma = 2.4;
        final double R = Color.red(color) / 255.0;
        final double r = (R < 0.03928) ? R / 12.92 : Math.pow((R + 0.055) / 1.055, gamma);

        final double G = Color.green(color) / 255.0;
        final double g = (G < 0.03928) ? G / 12.92 : Math.pow((G + 0.055) / 1.055, gamma);

        final double B = Color.blue(color) / 255.0;
        final double b = (B < 0.03928) ? B / 12.92 : Math.pow((B + 0.055) / 1.055, gamma);

        return l[0] * r + l[1] * g + l[2] * b;
    }

    /**
     * Compute the contrast ratio between two colors. This method permits either color to come first.
     *
     * @param color1 the first color.
     * @param color2 the second color.
     * @return the contrast ratio between {@code color1} and {@code color2}, a number between 1 and
     *         21, inclusive.
     */
    public static double contrastRatio(
            int color1,
            int color2
    ) {
        if (Color.alpha(color2) != 255) {
            throw new IllegalArgumentException(StringDecoder.decodeString(new byte[]{}, 132));
        }

        double lum1 = relativeLuminance((Color.alpha(color1) < 255) ? blendOver(color1, color2): color1) + 0.05;

        double lum2 = relativeLuminance(color2) + 0.05;

        // Now return the lighter luminance divided by the darker luminance
        return Math.max(lum1, lum2) / Math.min(lum1, lum2);
    }

    /**
     * Finds the minimum alpha value which can be applied to {@code foreground} so that is has a
     * contrast value of at least {@code minContrastRatio} when compared to {@code background}
     *
     * @return the alpha value in the range 0-255, or -1 if no value could be calculated
     */
    public static int minAlphaForContrast(int foreground, int background, float minContrastRatio) {
        final int bgAlpha = Color.alpha(background);
        if (bgAlpha != 255) {
            throw new IllegalArgumentException(StringDecoder.decodeString(new byte[]{}, 64));
        }

        final int testForeground = withAlpha(foreground, 255);
        final double testRatio = contrastRatio(testForeground, background);
        if (testRatio < minContrastRatio) {
            // Fully opaque foreground does not have a high enough contrast, return error
            return -1;
        }

        int numIterations = 0;
        int minAlpha = 0;
        int maxAlpha = 255;

        while (numIterations <= 10
                && (maxAlpha - minAlpha) > 10) {
            final int testAlpha = (minAlpha + maxAlpha) / 2;
            final int testForegroundColor = withAlpha(foreground, testAlpha);
            final double ratio = contrastRatio(testForegroundColor, background);

            if (ratio < minContrastRatio) {
                minAlpha = testAlpha;
            } else {
                maxAlpha = testAlpha;
            }

            numIterations++;
        }

        return maxAlpha;
    }

    /**
     * Convert the ARGB color to its HSL (hue-saturation-lightness) components.
     * <ul>
     * <li>outHsl[0] is Hue [0 .. 360)</li>
     * <li>outHsl[1] is Saturation [0...1]</li>
     * <li>outHsl[2] is Lightness [0...1]</li>
     * </ul>
     *
     * @param color the ARGB color to convert. The alpha component is ignored
     * @param outHsl 3-element array which holds the resulting HSL components
     */
    public static void colorToHsl(int color, float[] outHsl) {
        rgbToHsl(Color.red(color), Color.green(color), Color.blue(color), outHsl);
    }

    /**
     * Convert RGB components to HSL (hue-saturation-lightness).
     * <ul>
     * <li>outHsl[0] is Hue [0 .. 360)</li>
     * <li>outHsl[1] is Saturation [0...1]</li>
     * <li>outHsl[2] is Lightness [0...1]</li>
     * </ul>
     *
     * @param r red component value [0..255]
     * @param g green component value [0..255]
     * @param b blue component value [0..255]
     * @param outHsl 3-element array which holds the resulting HSL components
     */
    public static void rgbToHsl(int r,
                                int g, int b,
                                float[] outHsl) {
        final float rf = r / 255f;
        final float gf = g / 255f;
        final float bf = b / 255f;

        final float max = Math.max(rf, Math.max(gf, bf));
        final float min = Math.min(rf, Math.min(gf, bf));
        final float deltaMaxMin = max - min;

        float h, s;
        float l = (max + min) / 2f;

        if (max == min) {
            // Monochromatic
            h = s = 0f;
        } else {
            if (max == rf) {
                h = ((gf - bf) / deltaMaxMin) % 6f;
            } else if (max == gf) {
                h = ((bf - rf) / deltaMaxMin) + 2f;
            } else {
                h = ((rf - gf) / deltaMaxMin) + 4f;
            }

            s = deltaMaxMin / (1f - Math.abs(2f * l - 1f));
        }

        h = (h * 60f) % 360f;
        if (h < 0) {
            h += 360f;
        }

        outHsl[0] = clamp(h, 0f, 360f);
        outHsl[1] = clamp(s, 0f, 1f);
        outHsl[2] = clamp(l, 0f, 1f);
    }

    private static float clamp(float value, float min, float max) {
        return value < min ? min : (value > max ? max : value);
    }

}
