package com.vivo.mobilead.unified.base.touch.widget;

import android.graphics.Rect;

import com.vivo.advv.vaf.framework.VafContext;
import com.vivo.advv.vaf.virtualview.core.ViewBase;

/** The part of a touch ad's template where a touch counts. */
public class HotAreaView extends ViewBase {

    public HotAreaView(VafContext context) {
        super(context);
    }

    /** Shown on screen: visible itself and in all its parents. */
    public boolean isRealVisible() {
        return decideFinalVisibility() == VISIBLE && (mNativeView == null || mNativeView.isShown());
    }

    /** Whether the screen point (raw coordinates) falls in the area. */
    public boolean isInArea(float rawX, float rawY) {
        if (mNativeView == null) {
            return false;
        }
        Rect rect = new Rect();
        return mNativeView.getGlobalVisibleRect(rect) && rect.contains((int) rawX, (int) rawY);
    }
}
