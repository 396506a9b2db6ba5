/*
 * An immutable width and height pair in pixels, set once by the constructor and only read
 * afterwards.
 */
package com.vivo.ad.model;

/** A size in pixels. */
public class AdDimension {
    private final int width;
    private final int height;

    public AdDimension(int width, int height) {
        this.width = width;
        this.height = height;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }
}
