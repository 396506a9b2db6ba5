package com.vivo.mobilead.unified.base.view.ui.card;

import android.animation.Animator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;

/** A container with an entry animation that its subclass plays; the animation can be turned off. */
public abstract class AnimatedContainerView extends FrameLayout {

    protected Animator.AnimatorListener animatorListener;
    protected boolean animationEnable = true;

    public AnimatedContainerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /** Puts the content in the middle of the container. */
    public void addContent(View content) {
        addView(content, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
    }

    public abstract void playAnimation();

    public abstract void cancelAnimation();

    public void setAnimationEnable(boolean enabled) {
        animationEnable = enabled;
    }

    public void setAnimatorListener(Animator.AnimatorListener listener) {
        animatorListener = listener;
    }
}
