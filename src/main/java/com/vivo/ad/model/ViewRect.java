package com.vivo.ad.model;

/** A view's rectangle (a ClickArea) with the unit its numbers are given in. */
public class ViewRect extends ClickArea {
    private int unit;

    public void setUnit(int unit) {
        this.unit = unit;
    }
}
