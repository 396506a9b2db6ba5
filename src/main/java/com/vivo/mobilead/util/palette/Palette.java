/*
 * Colour swatches that work out their HSL triple on first request, and a filter that decides from
 * a colour's RGB and HSL whether to keep it.
 */
package com.vivo.mobilead.util.palette;

/**
 * The palette's colour swatches and the filters that drop colours from it.
 */
public final class Palette {

    public interface Filter {
        boolean isAllowed(int rgb, float[] hsl);
    }

    public static final class Swatch {
        private final int rgb;
        private final int population;
        private float[] hsl;

        public Swatch(int rgb, int population) {
            this.rgb = rgb;
            this.population = population;
        }

        public int getRgb() {
            return rgb;
        }

        public float[] getHsl() {
            // Computed once; later calls return the same array, so writing into it changes the
            // cached value.
            if (hsl == null) {
                hsl = new float[3];
                ColorUtils.colorToHsl(rgb, hsl);
            }
            return hsl;
        }
    }
}
