/*
 * An ImageView that can show a rotating loading state and holds separate loading and error
 * drawables. All the constructors lead to one setup path, and the lifecycle callbacks, rotation
 * control and the showLoading, hideLoading and isSpinning queries are declared native. The
 * spinning flag is the state shared by these methods.
 */
package com.miveMex.yYnxGgkKJVI.WLhQMPSP.adview;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.util.egRvJ;
import android.util.AttributeSet;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;

import androidx.annotation.Nullable;

public class LoadingImageView extends ImageView {
    private RotateAnimation rotateAnim;
    private boolean spinning;
    private Drawable loadingDrawable;
    private Drawable errorDrawable;

    static {
        egRvJ.classes2Init0(385);
    }

    public LoadingImageView(Context context) {
        // The cast picks the (Context, AttributeSet) overload, which then passes defStyleAttr 0,
        // so every path ends in the three-argument constructor.
        this(context, (AttributeSet) null);
    }

    public LoadingImageView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LoadingImageView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // spinning is set to false before init runs, so init always sees the view as not rotating.
        this.spinning = false;
        // init is called only after the superclass has built the ImageView, so it can use the
        // view.
        this.init(context);
    }

    private native void init(Context context);

    /**
     * The framework calls these when the view is attached to or detached from a window.
     */
    @Override
    public native void onAttachedToWindow();

    @Override
    public native void onDetachedFromWindow();

    private native void startRotation();

    private native void stopRotation();

    public native void showLoading();

    public native void hideLoading();

    public native boolean isSpinning();
}
