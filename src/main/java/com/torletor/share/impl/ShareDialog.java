/*
 * Dialog subclass holding the views of a share panel: four icons, title, subtitle and message
 * text, channel, button and bottom rows, a cancel button and a divider, plus grid spacing, columns
 * and corner radius. The constructor builds the base Dialog, then passes context, orientation and
 * style to the native O0O0O0. Other native methods take the same three arguments with a grid width
 * or height, a corner radius, or a click listener. The fields are public, so the listener classes
 * in this package can reach them through their dialog reference.
 */
package com.torletor.share.impl;

import android.app.Dialog;
import android.content.Context;
import android.support.util.UqsE;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

public class ShareDialog extends Dialog {
    public View rootView;
    public ImageView iconFar;
    public ImageView iconRight;
    public ImageView iconLeft;
    public ImageView iconCenter;
    public View dividerView;
    public LinearLayout channelRow;
    public LinearLayout buttonRow;
    public LinearLayout bottomRow;
    public TextView cancelButton;
    public TextView titleView;
    public TextView subtitleView;
    public TextView messageView;
    /**
     * Both click listeners start as null until one of the listener-taking native methods is
     * called.
     */
    public View.OnClickListener negativeListener = null;
    public View.OnClickListener positiveListener = null;
    public int gridSpacing;
    public int cornerRadius;
    /**
     * Defaults to true for every new dialog.
     */
    public boolean cancelable = true;
    public int gridColumns;

    static {
        UqsE.classesInit0(468);
    }

    public native void O0O0O0(Context context, int orientation, String style);

    @Override
    public native void setTitle(CharSequence title);

    public final native void Oo0(Context context, int orientation, String style);

    public final native void ooOOooo(Context context, int orientation, String style, int gridWidth);

    public final native void oooOOo(Context context, int orientation, String style, int gridHeight);

    public final native void o0OOOOO();

    public native void OO0OOO0(float cornerRadius);

    public native void OOo0O0OO(View.OnClickListener listener);

    public native void oOOooO0(View.OnClickListener listener);

    /**
     * super(context) must run first, so the Dialog exists before O0O0O0 sets it up with the same
     * arguments.
     */
    public ShareDialog(Context context, int orientation, String style) {
        super(context);
        O0O0O0(context, orientation, style);
    }
}
