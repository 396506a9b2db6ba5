/*
 * AdProgressView is a dynamic component that collects property values by field key into a
 * ProgressButton.Config and an ad parameter array, then passes them to its ProgressView. doSet
 * sets bits in stateValue as the ad model and the text arrive. mayRender runs from doBind (unless
 * deferred) and from doRecycle, and hands over the config only once both bits are set. After that
 * hand-over, ready is true, and background colour and idle progress go straight to the view
 * instead of the config. ViewPresenter drives measuring and layout through the parent's
 * DefaultJsHandler.
 */
package com.qq.e.comm.plugin.download;

import android.content.Context;
import android.text.TextUtils;
import android.util.Pair;
import android.view.View;
import android.widget.TextView;

import value.EventArgs;
import attr.ValueParser;
import color.ColorParser;
import com.qq.e.comm.plugin.widget.ProgressButton;
import com.qq.e.dl.widget.text.DefaultJsHandler;
import com.qq.e.dl.widget.text.TextViewSizeApplier;
import dynamic.DynamicComponent;
import ui.dynamic.StyleGate;
import ui.dynamic.ViewComponent;
import measure.MeasureDelegate;
import layout.ViewLayoutItem;
import ad.response.AdData2;
import model.AdInfo;

public class AdProgressView extends DynamicComponent {

	/**
	 * Bit flags ORed into stateValue, one per required input.
	 */
	private static final int STATE_CONFIG_READY = 1;
	private static final int STATE_TEXT_READY = 1 << 1;

	public ProgressButton.Config renderer;
	public DefaultJsHandler adapter;
	/**
	 * Slot 0 holds the text from key "71", and slots 1 to 4 hold the app name, package, icon URL
	 * and version from the ad model, so the array needs at least five entries before doSet runs.
	 */
	public String[] adParams;
	/**
	 * Bitmask of the inputs received since the last render, reset to 0 once rendered.
	 */
	public int stateValue = 0;
	/**
	 * Once true, setters write to the view directly, because the config has already been handed
	 * over.
	 */
	public boolean ready = false;

	@Override
	public void setBackgroundColorString(String value) {
		if (TextUtils.isEmpty(value)) {
			return;
		}
		// The ready check runs inside the callback, so the target is chosen when the colour is
		// delivered.
		ColorParser.parse(getRenderContext().getContext(), value, new ColorParser.Callback() {

			@Override
			public void onColor(int intValue) {
				if (ready) {
					((ProgressView) targetView).setBackgroundColor(intValue);
				} else {
					renderer.setBackgroundColor(intValue);
				}
			}
		});
	}

	@Override
	public void doBind() {
		// When rendering is deferred it is skipped here, and doRecycle calls mayRender instead.
		if (!renderOptions.isDeferred()) {
			mayRender();
		}
		super.doBind();
	}

	public final void mayRender() {
		// For example, adModel sets 1 and "71" sets 2, giving 3, which passes; with only one of
		// them the value is 1 or 2 and nothing happens.
		if (stateValue == (STATE_CONFIG_READY | STATE_TEXT_READY)) {
			renderer.setParams(adParams);
			((ProgressView) targetView).setRendererInfo(renderer);
			// Clearing the mask means a later call re-renders only after both inputs are set
			// again.
			stateValue = 0;
			ready = true;
		}
	}

	@Override
	public boolean doSet(String field, EventArgs value) {
		boolean ret = true;
		switch (field) {
			case "adModel":
				// The value must wrap an AdData2, otherwise the cast throws ClassCastException.
				final AdData2 adData2 = (AdData2) value.getObject();
				final AdInfo adInfo = adData2.getAdInfo();
				adParams[1] = adInfo.getAppName();
				adParams[2] = adInfo.getPackageName();
				adParams[3] = adInfo.getIconUrl();
				adParams[4] = adInfo.getAppVersion();
				renderer.setAdData(adData2);
				stateValue = stateValue | STATE_CONFIG_READY; //bitwise then assign, Rather then compound assignments
				break;
			case "71":
				adParams[0] = value.toString();
				stateValue = stateValue | STATE_TEXT_READY; //bitwise then assign, Rather then compound assignments
				break;
			case "73":
				// One colour serves both the normal text and the progress text.
				int intValue = ValueParser.toColor(value);
				renderer.setTextColor(intValue);
				renderer.setProgressTextColor(intValue);
				break;
			case "72":
				renderer.setTextSize(value.getValue());
				break;
			case "20":
				// The radius dimension is resolved against the parent's width and height.
				renderer.setRadius(value.getDimension().resolve(parentSize.getWidth(), parentSize.getHeight()));
				break;
			case "16":
				int backgroundColor = ValueParser.toColor(value);
				renderer.setBackgroundColor(backgroundColor);
				break;
			case "37":
				ValueParser.parseArray(value, getRenderContext().getContext(), new ValueParser.ArrayCallback() {
					@Override
					public void onParsed(Object[] values) {
						renderer.setColors(values);
					}
				});
				break;
			case "proBrBgClr":
				renderer.setProgressBarBackgroundColor(ValueParser.toColor(value));
				break;
			case "tW":
				renderer.setTextWeight(value.getValue());
				break;
			case "idleProgress":
				// Routing follows the same ready rule as the background colour.
				if (ready) {
					((ProgressView) targetView).setIdleProgress(value.getFloat());
				} else {
					renderer.setIdleProgress(value.getFloat());
				}
				break;
			case "9":
			case "10":
			case "11":
			case "12":
				// Keys 9 to 12 go to the adapter's style gate rather than to the config.
				adapter.getPropertyGate().applyProperty(field, value);
				break;
			default:
				// adapter.doSet is only tried when the superclass does not handle the field.
				ret = super.doSet(field, value) || adapter.doSet(field, value);
				break;
		}
		return ret;
	}

	@Override
	public void setBackgroundColor2(int color) {
		if (ready) {
			((ProgressView) targetView).setBackgroundColor(color);
		} else {
			renderer.setBackgroundColor(color);
		}
	}

	@Override
	public void doRecycle() {
		super.doRecycle();
		mayRender();
	}

	public static class AdViewListener implements ViewComponent.Marker {
	}

	/**
	 * ProgressButton that reports to its AdProgressView owner during measuring and visibility
	 * changes.
	 */
	public static class ProgressView extends ProgressButton {

		/**
		 * onMeasure dereferences owner without a check, so bindOwner or setOwner must run before
		 * the first measure.
		 */
		private AdProgressView owner;

		public ProgressView(Context context, TextView progressBar) {
			super(context, progressBar);
		}

		public void bindOwner(ViewComponent component) {
			this.setOwner((AdProgressView) component);
		}

		public void setOwner(AdProgressView owner) {
			this.owner = owner;
		}

		@Override
		public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
			// The owner's animator is expected to be a ViewPresenter.
			MeasureDelegate presenter = (ViewPresenter) (Object) owner.getAnimator();

			Pair<Integer, Integer> ratio = presenter.applyRatio(widthMeasureSpec, heightMeasureSpec);
			super.onMeasure(ratio.first, ratio.second);

			// After a ratio-adjusted measure, a second pass runs only when computeRatioSpecs
			// returns specs.
			ratio = presenter.computeRatioSpecs(widthMeasureSpec, heightMeasureSpec);
			if (ratio != null) {
				super.onMeasure(ratio.first, ratio.second);
			}

		}

		@Override
		public void onVisibilityChanged(View changedView, int visibility) {
			if (owner != null) {
				owner.notifyStateChange(changedView, visibility);
			}
		}

		@Override
		public void setRendererInfo(ProgressButton.Config renderer) {
			super.setRendererInfo(renderer);
		}
	}

	/**
	 * Layout item for ProgressView that reads its DefaultJsHandler from the parent AdProgressView.
	 */
	public static class ViewPresenter extends ViewLayoutItem<ProgressView> {

		@Override
		public void applyLayoutParams(int widthMeasureSpec, int heightMeasureSpec) {
			super.applyLayoutParams(widthMeasureSpec, heightMeasureSpec);
			DefaultJsHandler adapter = getAdapterHolder();
			View target = adapter.getTargetView();
			if (target == null) {
				return;
			}
			StyleGate gate = adapter.getPropertyGate();
			// Padding from the gate is applied only when the measure specs are in range.
			if (!gate.isInRange(widthMeasureSpec, heightMeasureSpec)) {
				return;
			}
			target.setPadding(gate.getMaxHeight(), gate.getMinWidth()
					, gate.getMaxWidth(), gate.getMinHeight());
		}

		@Override
		public void applyLayout() {
			DefaultJsHandler adapter = getAdapterHolder();
			// Text sizing is applied before the superclass lays out.
			TextViewSizeApplier layoutAdapter = (TextViewSizeApplier) (Object) adapter.getAnimator();
			layoutAdapter.apply();
			super.applyLayout();
		}

		public DefaultJsHandler getAdapterHolder() {
			// This cast requires the parent to be an AdProgressView.
			return ((AdProgressView) parent).adapter;
		}
	}
}
