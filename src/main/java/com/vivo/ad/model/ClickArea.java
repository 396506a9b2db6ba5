/*
 * A mutable rectangle that is filled in edge by edge through setters and then queried by contains.
 */
package com.vivo.ad.model;

import java.io.Serializable;

/** A clickable rectangle (left, top, right, bottom). */
public class ClickArea implements Serializable {
    private int left;
    private int top;
    private int right;
    private int bottom;

    public void setLeft(int left) {
        this.left = left;
    }

    public void setTop(int top) {
        this.top = top;
    }

    public void setRight(int right) {
        this.right = right;
    }

    public void setBottom(int bottom) {
        this.bottom = bottom;
    }

    /**
     * Edges are inclusive: with left 0 and right 10, both x 0 and x 10 hit. Edges never set stay
     * 0.
     */
    public boolean contains(int x, int y) {
        return x >= left && x <= right && y >= top && y <= bottom;
    }
}
