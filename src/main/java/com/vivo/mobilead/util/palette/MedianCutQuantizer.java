package com.vivo.mobilead.util.palette;

import android.graphics.Color;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Comparator;
import java.util.List;
import java.util.PriorityQueue;

import app.security.decode.StringDecoder2;

/**
 * An color quantizer based on the Median-cut algorithm, but optimized for picking out distinct
 * colors rather than representation colors.
 *
 * <p>The color space is represented as a 3-dimensional cube with each dimension being an RGB
 * component. The cube is then repeatedly divided until we have reduced the color space to the
 * requested number of colors. An average color is then generated from each cube.</p>
 *
 * <p>What makes this different to median-cut is that median-cut divided cubes so that all of the
 * cubes have roughly the same population, where this quantizer divides boxes based on their color
 * volume. This means that the color space is divided into distinct colors, rather than
 * representative colors.</p>
 */
public final class MedianCutQuantizer {
    private static final Comparator<ColorBox> VBOX_COMPARATOR = new Comparator<ColorBox>() {
        @Override
        public int compare(ColorBox lhs, ColorBox rhs) {
            return rhs.getVolume() - lhs.getVolume();
        }
    };
    private final float[] hsl = new float[3];
    public final List<Palette.Swatch> palette;
    public final Palette.Filter[] filters;
    public final int[] histogram;
    public final int[] colorIndexes;


    public MedianCutQuantizer(int[] pixels, int maxColors, Palette.Filter[] filters) {
        this.filters = filters;

        histogram = new int[32768];
        for (int i = 0; i < pixels.length; i++) {
            int quantizedColor = quantizeColor(pixels[i]);
            // Now update the pixel value to the quantized value
            pixels[i] = quantizedColor;
            // And update the histogram
            histogram[quantizedColor]++;
        }

        // Now let's count the number of distinct colors
        int distinctColorCount = 0;
        for (int color = 0; color < histogram.length; color++) {
            if (histogram[color] > 0 && isIndexFiltered(color)) {
                histogram[color] = 0;
            }
            if (histogram[color] > 0) {
                // If we have not filtered out this color, count it
                distinctColorCount++;
            }
        }
        colorIndexes = new int[distinctColorCount];
        int distinctColorIndex = 0;
        for (int color = 0; color < histogram.length; color++) {
            if (histogram[color] > 0) {
                colorIndexes[distinctColorIndex++] = color;
            }
        }

        if (distinctColorCount <= maxColors) {
            // The image has fewer colors than the maximum requested, so just return the colors
            palette = new ArrayList<Palette.Swatch>();
            for (int color : colorIndexes) {
                palette.add(new Palette.Swatch(quantizedToRgb888(color), histogram[color]));
            }
        } else {
            // We need use quantization to reduce the number of colors
            palette = medianCut(maxColors);
        }
    }

    /**
     * Quantize a RGB888 value to have a word width of 5 bits per channel.
     */
    private static int quantizeColor(int color) {
        int r = shiftBits(Color.red(color), 8, 5);
        int g = shiftBits(Color.green(color), 8, 5);
        int b = shiftBits(Color.blue(color), 8, 5);
        return (r << (5 + 5)) |
                (g << 5) | b;
    }

    private List<Palette.Swatch> medianCut(int maxColors) {
        final PriorityQueue<ColorBox> pq =
                new PriorityQueue<ColorBox>(maxColors, VBOX_COMPARATOR);
        pq.offer(new ColorBox(0, colorIndexes.length - 1));
        splitBoxes(pq, maxColors);

        return generateSwatches(pq);

    }

    private boolean isIndexFiltered(int index) {
        int colorInt = quantizedToRgb888(index);
        ColorUtils.colorToHsl(colorInt, hsl);
        return isFiltered(colorInt, hsl);
    }

    public List<Palette.Swatch> getSwatches() {
        return palette;
    }

    private void splitBoxes(final PriorityQueue<ColorBox> queue, final int maxSize) {
        while (queue.size() < maxSize) {
            final ColorBox colorBox = queue.poll();
            if (colorBox != null && colorBox.isSplittable()) {
                queue.offer(colorBox.split());
                queue.offer(colorBox);
            } else {
                return;
            }
        }
    }

    /**
     * Generate the swatches from the current contents of the color boxes.
     */
    private List<Palette.Swatch> generateSwatches(Collection<ColorBox> colorBoxes) {
        List<Palette.Swatch> swatches = new ArrayList<Palette.Swatch>(colorBoxes.size());
        for (ColorBox vbox : colorBoxes) {
            Palette.Swatch swatch = vbox.toSwatch();
            // We will filter out invalid swatches
            if (!isSwatchFiltered(swatch)) {
                swatches.add(swatch);
            }
        }

        return swatches;
    }

    /**
     * Moves {@code component} of each quantized color in the range to the most significant
     * position, so that sorting orders by that component. Applying it twice restores the colors.
     */
    public static void reorderChannels(int[] list, int component, int start, int end) {
        switch (component) {
            case COMPONENT_RED:
                // The red component is already in the correct order
                break;
            case COMPONENT_GREEN:
                // Move the green component to the most significant position
                // so that it is in the correct order
                for (int i = start; i <= end; i++) {
                    int color = list[i];

                    list[i] = (getGreen(color) << (5 + 5))
                            | (getRed(color) << 5)
                            | getBlue(color);
                }
                break;
            case COMPONENT_BLUE:
                // Move the blue component to the most significant position so that it is in the correct order
                for (int i = start; i <= end; i++) {
                    int color = list[i];

                    list[i] = (getBlue(color) << (5 + 5))
                            | (getGreen(color) << 5)
                            | getRed(color);
                }
                break;
        }
    }

    private static final int COMPONENT_RED = -3;
    private static final int COMPONENT_GREEN = -2;
    private static final int COMPONENT_BLUE = -1;

    private boolean isSwatchFiltered(Palette.Swatch swatch) {
        return isFiltered(swatch.getRgb(), swatch.getHsl());
    }

    private boolean isFiltered(int color, float[] hsl) {
        if (this.filters != null && this.filters.length > 0) {
            for (int i = 0, count = this.filters.length; i < count; i++) {
                if (!this.filters[i].isAllowed(color, hsl)) {
                    return true;
                }
            }
        }
        return false;
    }

    private static int quantizedToRgb888(int colorInt) {
        return quantizedToRgb888(getRed(colorInt), getGreen(colorInt), getBlue(colorInt));
    }

    public static int quantizedToRgb888(int r, int g, int b) {
        r = shiftBits(r, 5, 8);
        g = shiftBits(g, 5, 8);
        b = shiftBits(b, 5, 8);
        return Color.rgb(r, g, b);
    }

    public class ColorBox {
        private int lowerIndex;
        private int upperIndex;
        private int minRed, maxRed;
        private int minGreen, maxGreen;
        private int minBlue, maxBlue;
        private int population;


        public ColorBox(int lowerIndex, int upperIndex) {
            this.lowerIndex = lowerIndex;
            this.upperIndex = upperIndex;
            updateBounds();
        }

        public final int getVolume() {
            return (maxRed - minRed + 1) * (maxGreen - minGreen + 1) *
                    (maxBlue - minBlue + 1);
        }

        public final boolean isSplittable() {
            return getSize() > 1;
        }

        public final int getSize() {
            return upperIndex - lowerIndex + 1;
        }

        /**
         * @return the dimension which this box is largest in
         */
        public final int getLongestAxis() {
            int redLength = maxRed - minRed;
            int greenLength = maxGreen - minGreen;
            int blueLength = maxBlue - minBlue;

            if (redLength >= greenLength && redLength >= blueLength) {
                return COMPONENT_RED;
            } else if (greenLength >= redLength && greenLength >= blueLength) {
                return COMPONENT_GREEN;
            } else {
                return COMPONENT_BLUE;
            }
        }

        public final ColorBox split() {
            if (!isSplittable()) {
                throw new IllegalStateException(StringDecoder2.decode(new byte[]{}, 111));
            }

            // find median along the longest dimension
            final int splitPoint = findSplitPoint();

            ColorBox newBox = new ColorBox(splitPoint + 1, upperIndex);

            // Now change this box's upperIndex and recompute the color boundaries
            upperIndex = splitPoint;
            updateBounds();

            return newBox;
        }

        /**
         * Recompute the boundaries of this box
         */
        public final void updateBounds() {
            minRed = minGreen = minBlue = Integer.MAX_VALUE;
            maxRed = maxGreen = maxBlue = Integer.MIN_VALUE;
            final int[] colors = colorIndexes;
            final int[] hist = histogram;
            int count = 0;

            for (int i = lowerIndex; i <= upperIndex; i++) {
                final int color = colors[i];
                count += hist[color];

                final int r = getRed(color);
                final int g = getGreen(color);
                final int b = getBlue(color);

                if (r > maxRed) {
                    maxRed = r;
                }
                if (r < minRed) {
                    minRed = r;
                }
                if (g > maxGreen) {
                    maxGreen = g;
                }
                if (g < minGreen) {
                    minGreen = g;
                }
                if (b > maxBlue) {
                    maxBlue = b;
                }
                if (b < minBlue) {
                    minBlue = b;
                }
            }

            population = count;
        }

        /**
         * @return the median point along the longest dimension.
         */
        public final int findSplitPoint() {
            final int longestDimension = getLongestAxis();
            final int[] colorIndexes = MedianCutQuantizer.this.colorIndexes;
            final int[] hist = histogram;

            // We need to sort the colors in this box based on the longest color dimension.
            // As we can't use a Comparator to define the sort logic, we modify each color so that
            // it's most significant is the desired dimension
            reorderChannels(colorIndexes, longestDimension, lowerIndex, upperIndex);

            // Now sort
            Arrays.sort(colorIndexes, lowerIndex, upperIndex + 1);

            // Now revert all of the colors so that they are packed as RGB again
            reorderChannels(colorIndexes, longestDimension, lowerIndex, upperIndex);

            final int midPoint = population / 2;
            for (int i = lowerIndex, count = 0; i <= upperIndex; i++) {
                count += hist[colorIndexes[i]];

                if (count >= midPoint) {
                    // The split keeps at least one color in the new box
                    return Math.min(upperIndex - 1, i);
                }
            }

            return lowerIndex;
        }

        /**
         * @return the average color of this box.
         */
        public final Palette.Swatch toSwatch() {
            final int[] colors = colorIndexes;
            final int[] hist = histogram;
            int redSum = 0;
            int greenSum = 0;
            int blueSum = 0;
            int totalPopulation = 0;

            for (int i = lowerIndex; i <= upperIndex; i++) {
                final int color = colors[i];
                final int colorPopulation = hist[color];

                totalPopulation += colorPopulation;
                redSum += colorPopulation * getRed(color);
                greenSum += colorPopulation * getGreen(color);
                blueSum += colorPopulation * getBlue(color);
            }

            final int redMean = Math.round(redSum / (float) totalPopulation);
            final int greenMean = Math.round(greenSum / (float) totalPopulation);
            final int blueMean = Math.round(blueSum / (float) totalPopulation);

            return new Palette.Swatch(quantizedToRgb888(redMean, greenMean, blueMean), totalPopulation);
        }
    }


    public static int getBlue(int color) {
        return color & 0x1f;
    }

    public static int getGreen(int color) {
        return color >> 5 & 0x1f;
    }

    public static int getRed(int color) {
        return color >> 10 & 0x1f;

    }

    /**
     * Used during quantization to shift color values.
     */
    public static int shiftBits(final int color, final int currBits, final int desBits) {
        return (currBits > desBits ? color >> (currBits - desBits)
                : color << (desBits - currBits)) & ((1 << desBits) - 1);
    }
}
