package com.vivo.mobilead.unified.base.view.overlay.item;

/** An item of an overlay dialog that the user clicked, and where (px in the dialog). */
public class OverlayItem {

    private final int x;
    private final int y;

    public OverlayItem(int x, int y) {
        this.x = x;
        this.y = y;
    }

    public int getX() {
        return x;
    }

    public int getY() {
        return y;
    }
}
