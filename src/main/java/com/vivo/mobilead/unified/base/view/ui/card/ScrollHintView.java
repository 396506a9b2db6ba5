/*
 * Reveals its child like a scroll unrolling from the middle. A progress value from 0 to 1 sets a
 * clip rectangle in draw that grows from a thin center band to the full height. Inside that clip
 * it draws the scroll background, then the children, then the edge drawable at the clip's top and
 * bottom. playAnimation moves progress to 1 over 200 ms, and the listener given to
 * setAnimatorListener gets the animator's callbacks; disabling animation jumps straight to fully
 * open.
 */
package com.vivo.mobilead.unified.base.view.ui.card;

import app.crypto.StringDecryptor;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.animation.PathInterpolator;

import com.vivo.mobad.R;
import androidx.annotation.FloatRange;
import com.vivo.mobilead.util.AssetBitmapLoader;

public class ScrollHintView extends AnimatedContainerView {
    /**
     * Painted at both moving edges of the open area, each as tall as the band's half-height.
     */
    private final Drawable edgeDrawable;

    private final Drawable scrollDrawable;

    /**
     * Reused on every draw call instead of allocating a new Rect per frame.
     */
    private final Rect clipBounds = new Rect();

    private ValueAnimator progressAnimator;

    /**
     * 0 shows only the center band and 1 the whole view. The value is kept between animations, so
     * a restart continues from where it stopped.
     */
    private float progress = 0;

    public ScrollHintView(Context context) {
        this(context, null);
    }

    public ScrollHintView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ScrollHintView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        edgeDrawable = AssetBitmapLoader.loadDrawable(context, StringDecryptor.decodeAndDecrypt(new byte[]{}, 191));
        scrollDrawable = getResources().getDrawable(R.drawable.bg_novel_scroll);

        setBackgroundColor(Color.TRANSPARENT);
    }

    @Override
    public void playAnimation() {
        // A running animation is left alone rather than restarted.
        if (progressAnimator != null && progressAnimator.isStarted()) return;
        // At progress 1 no animator starts, so this call sends the listener no callback.
        if (progress < 1f) {
            progressAnimator = ValueAnimator.ofFloat(progress, 1f);
            progressAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    setProgress((Float) animation.getAnimatedValue());
                }
            });
            progressAnimator.addListener(animatorListener);
            Path path = new Path();
            // The curve runs from (0,0) to (1,1) with control points (0,0) and (0.5,0.78).
            path.cubicTo(0f, 0f, 0.5f, 0.78f, 1, 1);
            progressAnimator.setInterpolator(new PathInterpolator(path));
            progressAnimator.setDuration(200);
            progressAnimator.start();
        }
    }

    @Override
    public void cancelAnimation() {
        // ValueAnimator.cancel still calls onAnimationCancel and onAnimationEnd, so the listener
        // is removed only after it has seen the end. InterstitialMaterialView therefore becomes
        // ready on cancel too.
        if (progressAnimator != null) {
            progressAnimator.cancel();
            progressAnimator.removeListener(animatorListener);
            progressAnimator = null;
        }
    }

    @Override
    public void setAnimationEnable(boolean enabled) {
        super.setAnimationEnable(enabled);
        // With animation disabled, the view is shown fully open at once.
        if (!enabled) {
            setProgress(1f);
        }
    }

    @Override
    public void setAnimatorListener(Animator.AnimatorListener listener) {
        // The listener is kept for animators created later and is also attached to any animator
        // that already exists.
        this.animatorListener = listener;
        if (progressAnimator != null) {
            progressAnimator.addListener(listener);
        }
    }

    private void drawScrollDrawable(Canvas canvas) {
        // The scroll background is inset by 5% of the width on each side; a 500 px wide view gets
        // 25 px.
        int scrollBarHorizontalPadding = (int) (getWidth() * 0.05);
        scrollDrawable.setBounds(scrollBarHorizontalPadding, 0, getWidth() - scrollBarHorizontalPadding, getHeight());
        scrollDrawable.draw(canvas);
    }

    @Override
    public void draw(Canvas canvas) {
        int saveCount = canvas.getSaveCount();
        int h = getHeight();
        int w = getWidth();
        // The band's half-height is padding, 6% of the width. For w=500 and h=1000, centerY is 500
        // and padding is 30. Progress 0 clips to rows 470..530, 0.5 to 235..765, and 1 to 0..1000.
        int centerY = h >> 1;
        int padding = (int) (w * 0.06f);

        clipBounds.top = (int) ((centerY - padding) * (1 - progress));
        clipBounds.bottom = (int) ((centerY + padding) + (centerY - padding) * progress);
        clipBounds.left = 0;
        clipBounds.right = w;
        canvas.clipRect(clipBounds);

        drawScrollDrawable(canvas);

        // Children draw after the scroll background and inside the same clip, so they appear as
        // the band opens.
        super.draw(canvas);

        // Edges draw last, so they cover the children in strips at the clip's top and bottom.
        edgeDrawable.setBounds(clipBounds.left, clipBounds.top, clipBounds.right, clipBounds.top + padding);
        edgeDrawable.draw(canvas);
        edgeDrawable.setBounds(clipBounds.left, clipBounds.bottom - padding, clipBounds.right, clipBounds.bottom);
        edgeDrawable.draw(canvas);

        // Removes the clip so it does not affect drawing after this view.
        canvas.restoreToCount(saveCount);
    }

    /**
     * Sets the opening fraction and redraws. The annotation limits it to 0..1, the range the clip
     * arithmetic in draw expects.
     */
    public void setProgress(@FloatRange(from = 0F, to = 1F) float progress) {
        this.progress = progress;
        invalidate();
    }
}
