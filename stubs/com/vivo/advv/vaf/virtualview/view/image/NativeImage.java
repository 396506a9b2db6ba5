/*
 * Stand-in for vivo's VirtualView library (com.vivo.advv, not served): an image node.
 */
package com.vivo.advv.vaf.virtualview.view.image;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import com.vivo.advv.vaf.framework.VafContext;
import com.vivo.advv.vaf.virtualview.core.ViewBase;

/**
 * Sets a picture only when the node's native view is an ImageView, and ignores the refresh flag.
 */
public class NativeImage extends ViewBase {

    protected String mSrc;

    public NativeImage(VafContext context) {
        super(context);
    }

    public String getSrc() {
        return mSrc;
    }

    public void setBitmap(Bitmap bitmap) {
        if (mNativeView instanceof ImageView) {
            ((ImageView) mNativeView).setImageBitmap(bitmap);
        }
    }

    public void setImageDrawable(Drawable drawable, boolean refresh) {
        if (mNativeView instanceof ImageView) {
            ((ImageView) mNativeView).setImageDrawable(drawable);
        }
    }
}
