/*
 * Stand-in for vivo's VirtualView library (com.vivo.advv, not served): a virtual view that holds
 * others.
 */
package com.vivo.advv.vaf.virtualview.core;

import java.util.ArrayList;
import java.util.List;

import com.vivo.advv.vaf.framework.VafContext;
import com.vivo.advv.vaf.framework.ViewManager;

public class Layout extends ViewBase {

    protected final List<ViewBase> mSubViews = new ArrayList<>();

    public Layout(VafContext context) {
        super(context);
    }

    /** The layout's top padding (px). */
    public int getComPaddingTop() {
        return mNativeView == null ? 0 : mNativeView.getPaddingTop();
    }

    public void addView(ViewBase view) {
        mSubViews.add(view);
        view.mParent = this;
    }

    @Override
    public ViewBase findViewBaseByName(String name) {
        ViewBase found = super.findViewBaseByName(name);
        for (int i = 0; found == null && i < mSubViews.size(); i++) {
            found = mSubViews.get(i).findViewBaseByName(name);
        }
        return found;
    }

    public Params generateParams(ViewManager.ViewFactory factory) {
        return new Params();
    }

    /** Size (-1 match, -2 wrap, or pixels) and margins of a virtual view in its layout. */
    public static class Params {
        public int mLayoutWidth;
        public int mLayoutHeight;
        public int mLayoutMarginLeft;
        public int mLayoutMarginTop;
        public int mLayoutMarginRight;
        public int mLayoutMarginBottom;
    }
}
