/*
 * Builds LinearLayout params for DecoratedLinearLayout from a node's cell params and gravity. It
 * also carries the reversed flag read during layout.
 */
package com.qq.e.dl.l.m.g;

import ui.dynamic.CellLayoutParams;
import ui.dynamic.ComponentParams;

import layout.ViewLayoutItem;

import android.widget.LinearLayout;

public class LinearViewFactory extends ViewLayoutItem<DecoratedLinearLayout> {

	/**
	 * Public and false by default. When true, DecoratedLinearLayout lays out children
	 * last-to-first.
	 */
	public boolean reversed;

	@Override
	public LinearLayout.LayoutParams createLayoutParams(ComponentParams node) {
		final LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(new CellLayoutParams(node));
		params.gravity = node.getGravity();
		return params;
	}

	public boolean isReversed() {
		return reversed;
	}
}
