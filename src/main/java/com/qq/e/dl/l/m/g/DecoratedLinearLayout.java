/*
 * The LinearLayout counterpart of the frame wrapper, with the same listener bracketing and overlay
 * delegation, plus optional reversed child order. While onLayout runs, getChildAt maps indices
 * from the end when the overlay's animator reports reversed. LinearLayout then positions children
 * last-to-first without reordering them. Outside layout, callers see the real order.
 */
package com.qq.e.dl.l.m.g;

import ui.dynamic.ViewComponent;

import layout.LayoutHelper;
import layout.LayoutStub;

import render.ActionResult;

import android.content.Context;
import android.graphics.Canvas;
import android.util.Pair;
import android.view.View;
import android.widget.LinearLayout;

class DecoratedLinearLayout extends LinearLayout {

	private LayoutStub drawListener;
	protected ViewComponent overlay;
	// true while onLayout runs
	private boolean laidOut;

	public DecoratedLinearLayout(Context context) {
		super(context);
	}

	@Override
	public void dispatchDraw(Canvas canvas) {
		if (drawListener != null) {
			drawListener.setVisible(false);
		}
		super.dispatchDraw(canvas);
		if (drawListener != null) {
			drawListener.setEnabled(false);
		}
	}

	@Override
	public void draw(Canvas canvas) {
		if (drawListener != null) {
			drawListener.setVisible(true);
		}
		ActionResult action = overlay == null ? null : overlay.getPropertyRule();
		int width = 0;
		int height = 0;
		if (action != null) {
			width = getWidth();
			height = getHeight();
			action.onPreDraw(canvas, width, height);
		}
		super.draw(canvas);
		if (action != null) {
			action.onPostDraw(canvas, width, height);
		}
		if (drawListener != null) {
			drawListener.setEnabled(true);
		}
	}

	@Override
	public View getChildAt(int index) {
		// Only layout sees the remapped order. With 3 children reversed, index 0 returns child 2
		// and index 2 returns child 0.
		if (laidOut) {
			// This requires the overlay's animator to be a LinearViewFactory; any other type makes
			// this cast throw.
			final boolean reversed = ((LinearViewFactory) (Object) overlay.getAnimator()).isReversed();
			if (reversed) {
				return super.getChildAt(getChildCount() - index - 1);
			}
		}
		return super.getChildAt(index);
	}

	@Override
	public void onLayout(boolean changed, int left, int top, int right, int bottom) {
		if (drawListener != null) {
			drawListener.onDestroy();
		}
		// The flag is set before super.onLayout so the child lookups it makes are remapped, and it
		// is cleared right after.
		laidOut = true;
		super.onLayout(changed, left, top, right, bottom);
		laidOut = false;
		if (drawListener != null) {
			drawListener.onCreate();
		}
	}

	@Override
	public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		if (drawListener != null) {
			drawListener.onDetach();
		}
		@SuppressWarnings("unchecked")
		final LayoutHelper<Object> animator = overlay.getAnimator();
		final Pair<Integer, Integer> sizeSpecs = animator.applyRatio(widthMeasureSpec,
		        heightMeasureSpec);
		// As in the frame wrapper, the ratio specs may trigger a second measure pass that
		// overrides the first.
		super.onMeasure(sizeSpecs.first, sizeSpecs.second);
		final Pair<Integer, Integer> ratioSpecs = animator.computeRatioSpecs(widthMeasureSpec,
		        heightMeasureSpec);
		if (ratioSpecs != null) {
			super.onMeasure(ratioSpecs.first, ratioSpecs.second);
		}
		if (drawListener != null) {
			drawListener.onAttach();
		}
	}

	@Override
	public void onVisibilityChanged(View changedView, int visibility) {
		if (overlay != null) {
			overlay.notifyStateChange(changedView, visibility);
		}
	}

	public void setOverlay(ViewComponent over) {
		this.overlay = over;
	}

	public void setDrawListener(LayoutStub aListener) {
		this.drawListener = aListener;
	}

	@Override
	public void setBackgroundColor(int color) {
		// The colour is forwarded to the overlay only; LinearLayout's own background is not set.
		overlay.onLayerChanged(color);
	}

}
