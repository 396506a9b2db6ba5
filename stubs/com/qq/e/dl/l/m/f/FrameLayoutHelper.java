/*
 * Stand-in for GDT's dynamic-layout engine (com.qq.e.dl, not in this project): the layout helper of
 * a frame component, which gives its children frame layout params made from their ComponentParams.
 */
package com.qq.e.dl.l.m.f;

import android.view.ViewGroup;

import layout.ViewLayoutItem;
import ui.dynamic.CellLayoutParams;
import ui.dynamic.ComponentParams;

public class FrameLayoutHelper extends ViewLayoutItem<DecoratedFrameLayout> {

    @Override
    public ViewGroup.LayoutParams createLayoutParams(ComponentParams param) {
        return new CellLayoutParams(param);
    }
}
