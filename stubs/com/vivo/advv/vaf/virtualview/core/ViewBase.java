/*
 * Stand-in for vivo's VirtualView library (com.vivo.advv, not served): a node of a virtual view
 * tree: its name, its native view (if any), its layout params, visibility and action.
 */
package com.vivo.advv.vaf.virtualview.core;

import android.graphics.Bitmap;
import android.graphics.Paint;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;

import com.vivo.advv.vaf.framework.VafContext;

public class ViewBase {

    /** A node's visibility as the templates give it. */
    public static final int INVISIBLE = 0;
    public static final int VISIBLE = 1;
    public static final int GONE = 2;

    protected final VafContext mContext;
    protected String mName;
    protected View mNativeView;
    protected Layout mParent;
    protected Layout.Params mParams;
    protected int mVisibility = VISIBLE;
    protected String mAction;
    protected String mActionParam;
    protected int mClickArea;
    protected int mBackground;
    protected boolean mAutoDL;
    protected ViewCache mViewCache = new ViewCache();

    public ViewBase(VafContext context) {
        mContext = context;
    }

    public VafContext getVafContext() {
        return mContext;
    }

    public String getName() {
        return mName;
    }

    public void setName(String name) {
        mName = name;
    }

    /** This node or the first one under it with that name. */
    public ViewBase findViewBaseByName(String name) {
        return name != null && name.equals(mName) ? this : null;
    }

    public View getNativeView() {
        return mNativeView;
    }

    public Layout getParent() {
        return mParent;
    }

    public Layout.Params getComLayoutParams() {
        return mParams;
    }

    public void setComLayoutParams(Layout.Params params) {
        mParams = params;
        if (mNativeView != null) {
            mNativeView.requestLayout();
        }
    }

    public int getVisibility() {
        return mVisibility;
    }

    public void setVisibility(int visibility) {
        mVisibility = visibility;
        if (mNativeView != null) {
            mNativeView.setVisibility(visibility == VISIBLE ? View.VISIBLE : visibility == GONE ? View.GONE : View.INVISIBLE);
        }
    }

    /** The visibility it has on screen: gone when a parent is. */
    public int decideFinalVisibility() {
        return mParent != null && mParent.decideFinalVisibility() != VISIBLE ? mParent.decideFinalVisibility() : mVisibility;
    }

    public String getAction() {
        return mAction;
    }

    public String getActionParam() {
        return mActionParam;
    }

    public boolean isAutoDL() {
        return mAutoDL;
    }

    public int getClickArea() {
        return mClickArea;
    }

    public int getBackground() {
        return mBackground;
    }

    public void setBackground(int color) {
        mBackground = color;
        if (mNativeView != null) {
            mNativeView.setBackgroundColor(color);
        }
    }

    public void setBackgroundImg(Bitmap bitmap) {
        if (mNativeView != null) {
            mNativeView.setBackground(new BitmapDrawable(mNativeView.getResources(), bitmap));
        }
    }

    public void setShaderPaint(Paint paint) {
        if (mNativeView != null) {
            mNativeView.setLayerType(View.LAYER_TYPE_HARDWARE, paint);
        }
    }

    public int getComMeasuredHeight() {
        return mNativeView == null ? 0 : mNativeView.getMeasuredHeight();
    }

    public ViewCache getViewCache() {
        return mViewCache;
    }

    public void release() {
        mNativeView = null;
    }

    /** What the tree keeps of a node for the views built from it. */
    public static class ViewCache {
    }
}
