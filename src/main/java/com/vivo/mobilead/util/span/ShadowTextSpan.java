/*
 * A character span that, on each draw, overwrites the paint's colour, typeface and shadow layer
 * with the values given through its chainable setters.
 */
package com.vivo.mobilead.util.span;

import android.graphics.Typeface;
import android.text.TextPaint;
import android.text.style.CharacterStyle;

/** A text span with its own colour, weight and shadow (radius, dx, dy, colour). */
public class ShadowTextSpan extends CharacterStyle {

    private boolean bold;
    /**
     * Stays 0 unless set, and a colour int of 0 is fully transparent, so text drawn before
     * setTextColor is invisible.
     */
    private int textColor;
    private float shadowRadius;
    private float shadowDx;
    private float shadowDy;
    private int shadowColor;

    public ShadowTextSpan setBold(boolean bold) {
        this.bold = bold;
        return this;
    }

    public ShadowTextSpan setTextColor(int textColor) {
        this.textColor = textColor;
        return this;
    }

    public ShadowTextSpan setShadow(float radius, float dx, float dy, int color) {
        shadowRadius = radius;
        shadowDx = dx;
        shadowDy = dy;
        shadowColor = color;
        return this;
    }

    @Override
    public void updateDrawState(TextPaint paint) {
        paint.setColor(textColor);
        // Replaces the whole typeface, which drops any font family set elsewhere.
        paint.setTypeface(bold ? Typeface.DEFAULT_BOLD : Typeface.DEFAULT);
        // A radius of 0, the default, removes any shadow.
        paint.setShadowLayer(shadowRadius, shadowDx, shadowDy, shadowColor);
    }
}
