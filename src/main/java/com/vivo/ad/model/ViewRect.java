package com.vivo.ad.model;

/** A view's rectangle (a ClickArea) as a template gives it: numbers in a unit, rounded to whole ones. */
public class ViewRect extends ClickArea {
    private String unit;

    public void setUnit(String unit) {
        this.unit = unit;
    }

    public void setLeft(float left) {
        setLeft(Math.round(left));
    }

    public void setTop(float top) {
        setTop(Math.round(top));
    }

    public void setRight(float right) {
        setRight(Math.round(right));
    }

    public void setBottom(float bottom) {
        setBottom(Math.round(bottom));
    }
}
