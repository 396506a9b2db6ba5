/*
 * Scales the container's X and Y together from 0.5 to 1 over 300 ms times the given scale. With
 * animation off, it jumps straight to 1 with zero duration.
 */
package com.vivo.mobilead.unified.base.view.ui.card;

import android.animation.ValueAnimator;
import android.content.Context;

/** The interstitial card's container: it grows the card from small to its size when it plays. */
public class ScaledCardContainer extends AnimatedContainerView {

    private final float scale;
    private ValueAnimator animator;

    public ScaledCardContainer(Context context, float scale) {
        super(context, null, 0);
        this.scale = scale;
    }

    @Override
    public void playAnimation() {
        // A started animation is not restarted, so repeated calls don't snap the card back to half
        // size.
        if (animator != null && animator.isStarted()) {
            return;
        }
        animator = ValueAnimator.ofFloat(animationEnable ? 0.5f : 1f, 1f);
        animator.addUpdateListener(animation -> {
            float value = (Float) animation.getAnimatedValue();
            setScaleX(value);
            setScaleY(value);
        });
        if (animatorListener != null) {
            animator.addListener(animatorListener);
        }
        // Example: scale 0.8 gives 240 ms.
        animator.setDuration(animationEnable ? (long) (300 * scale) : 0);
        animator.start();
    }

    @Override
    public void cancelAnimation() {
        if (animator != null) {
            animator.cancel();
            animator = null;
        }
    }
}
