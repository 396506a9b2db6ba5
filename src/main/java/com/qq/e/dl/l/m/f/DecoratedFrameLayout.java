/*
 * A FrameLayout that brackets each draw, layout and measure pass with calls on an optional
 * LayoutStub listener and delegates extra behaviour to a ViewComponent overlay. draw lets the
 * overlay's ActionResult paint before and after normal drawing. onMeasure lets its LayoutHelper
 * rewrite the measure specs. Visibility and background colour changes go to the overlay.
 * setOverlay must run before measuring or setting a colour, as those paths use overlay unchecked.
 */
package com.qq.e.dl.l.m.f;

import ui.dynamic.ViewComponent;

import layout.LayoutHelper;
import layout.LayoutStub;

import render.ActionResult;

import android.content.Context;
import android.graphics.Canvas;
import android.util.Pair;
import android.view.View;
import android.widget.FrameLayout;

public class DecoratedFrameLayout extends FrameLayout {

	private LayoutStub drawListener;
	protected ViewComponent overlay;

	public DecoratedFrameLayout(Context context) {
		super(context);
	}

	@Override
	public void dispatchDraw(Canvas canvas) {
		// View.draw calls dispatchDraw, so one frame produces setVisible(true), setVisible(false),
		// setEnabled(false), setEnabled(true) in that order.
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
		// The size is read once so onPreDraw and onPostDraw get the same values. It stays 0 when
		// there is no action.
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
	public void onLayout(boolean changed, int l, int t, int r, int b) {
		// The listener is torn down before children are positioned and recreated after.
		if (drawListener != null) {
			drawListener.onDestroy();
		}
		super.onLayout(changed, l, t, r, b);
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
		// The first pass uses the specs adjusted by applyRatio. A second pass runs only when
		// computeRatioSpecs returns specs, and then its result is the final measured size.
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
		// The colour goes only to the overlay; super is not called, so FrameLayout's own
		// background is untouched here.
		overlay.onLayerChanged(color);
	}

}
