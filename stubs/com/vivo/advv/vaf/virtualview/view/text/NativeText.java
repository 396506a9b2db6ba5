/*
 * Stand-in for vivo's VirtualView library (com.vivo.advv, not served): a text node.
 */
package com.vivo.advv.vaf.virtualview.view.text;

import android.widget.TextView;

import com.vivo.advv.vaf.framework.VafContext;
import com.vivo.advv.vaf.virtualview.core.ViewBase;

/**
 * Keeps the text, and shows it only when the native view is a TextView.
 */
public class NativeText extends ViewBase {

    protected String mText;
    protected boolean mClick2;

    public NativeText(VafContext context) {
        super(context);
    }

    public String getText() {
        return mText;
    }

    public void setText(String text) {
        mText = text;
        if (mNativeView instanceof TextView) {
            ((TextView) mNativeView).setText(text);
        }
    }

    public boolean isClickable() {
        return mNativeView != null && mNativeView.isClickable();
    }

    public boolean isClick2() {
        return mClick2;
    }
}
