/*
 * Stand-in for GDT's dynamic-layout engine (com.qq.e.dl, not in this project): the layout helper of
 * a text component; apply sets the text size that the component was given (sp).
 */
package com.qq.e.dl.widget.text;

import android.util.TypedValue;
import android.widget.TextView;

import layout.ViewLayoutItem;

public class TextViewSizeApplier extends ViewLayoutItem<TextView> {

    public float textSize;

    public void apply() {
        if (textSize > 0) {
            view.setTextSize(TypedValue.COMPLEX_UNIT_SP, textSize);
        }
    }
}
