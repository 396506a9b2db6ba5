/*
 * Wraps one Android View and applies string-keyed attributes to it and to a ViewDecoration holding
 * border, background, gradient, insets and corner radii. setData is the main path. New data goes
 * to the child actions, the triggers and the array bindings. Then each expression in triggerMap is
 * evaluated, and each result that differs from the last one is stored in variableMap and routed
 * through bindVariable. bindVariable tries this class, then LayoutSpec, then StyleGate. Visibility
 * is tracked as 0, 1 or 2 and merged with the parent groups' modes before listeners are told. The
 * touch and trigger runners are built lazily, once the data is ready and a listener or handler is
 * set.
 */
package ui.dynamic;

import render.ActionResult;
import decoration.ViewDecoration;
import event.ActionEvent;

import android.graphics.Canvas;
import android.graphics.Rect;
import android.text.TextUtils;
import android.util.Pair;
import android.view.View;

import app.callback.ServiceHost;
import app.callback.ViewListener;
import app.gesture.ActionContext;
import app.gesture.TouchHandler;
import app.model.AdLayout;

import com.qq.e.dl.view.ComponentView;
import com.qq.e.dl.view.DataSink;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import layout.GroupNode;
import layout.LayoutHelper;

import trigger.Trigger;
import trigger.TriggerRunner;

import value.ArrayBinding;
import value.ConfigEntry;
import value.ConfigItem;
import value.ConfigParser;
import value.EventArgs;
import value.ValueUtils;

import org.json.JSONArray;
import org.json.JSONObject;

public abstract class ViewComponent implements DataSink {

	public interface ActionHandler {
		void onAction(ViewComponent view, ActionEvent action);
	}

	/**
	 * Last parsed result per trigger key; while it is empty, the next setData evaluates the
	 * default expressions and applies every non-null result.
	 */
	public Map<String, ConfigEntry> variableMap;
	public List<StateChangeListener> stateListeners;
	public ComponentView style;
	public ExtraListener listener;
	public TouchHandler actionRunner;
	public LayoutHelper<Object> animator;
	public TriggerRunner animationRunner;
	/**
	 * Last visibility state sent to the state listeners, as produced by resolveVisibility; it
	 * starts at 0.
	 */
	public int pivotIndex;
	public int layerType;
	public Map<String, ConfigEntry> dataCache;
	/**
	 * Makes ensureCameraDistance scale the camera distance only on the first X or Y rotation.
	 */
	public boolean cameraInitialized;
	public ServiceHost bindingEngine;
	public Map<String, ConfigItem> triggerMap;
	public ActionHandler actionHandler;
	public List<Trigger> pendingTriggers;
	public List<ActionContext> childActions;
	/**
	 * Parent group; resolveVisibility walks up through it and ensureTriggers checks its data
	 * readiness.
	 */
	public GroupNode styleRegistry;
	public BindingState dataProvider;
	public Map<AdLayout, ArrayBinding> eventMap;
	public StyleGate propertyGate;
	public ViewDecoration propertyRule;
	public LayoutSpec shadowGate;
	/**
	 * 1 means invisible and 2 means gone; any other value is shown as visible by setVisibility.
	 */
	public int visibilityMode;
	public View targetView;

	/** The containers that every component reads; the host, view and layout helper are set by its builder. */
	public ViewComponent() {
		variableMap = new java.util.HashMap<>();
		dataCache = new java.util.LinkedHashMap<>();
		childActions = new ArrayList<>();
		pendingTriggers = new ArrayList<>();
		propertyGate = new StyleGate();
		propertyRule = new ViewDecoration();
		shadowGate = new LayoutSpec();
		dataProvider = new BindingState();
	}

	/**
	 * View.VISIBLE is 0, so only mode 0 counts as visible, even though setVisibility shows other
	 * unknown modes as visible.
	 */
	public final boolean isVisible() {
		return visibilityMode == View.VISIBLE;
	}

	public ActionResult getPropertyRule() {
		return propertyRule;
	}

	public void drawContent(Canvas canvas) {
	}

	/**
	 * A null or empty string is ignored; otherwise the parsed value is resolved to a color through
	 * the host's loader, and the view is redrawn only when the decoration reports that the
	 * background color changed.
	 */
	public void loadBackgroundImage(final String value) {
		if (TextUtils.isEmpty(value)) {
			return;
		}
		ValueUtils.resolveInt(ConfigParser.parse(value), this.bindingEngine.getLoader(),
				new ValueUtils.IntCallback() {
					@Override
					public void onResolved(int color) {
						if (ViewComponent.this.propertyRule.setBackgroundColor(color)) {
							ViewComponent.this.refreshView();
						}
					}
				});
	}

	public void setActionHandler(ActionHandler handler) {
		this.actionHandler = handler;
		// Setting the handler can create the trigger runner at once if the data is already ready.
		ensureTriggers();
	}

	/**
	 * Listeners get the old and new state only when the merged state differs from pivotIndex, and
	 * pivotIndex is updated after every listener has run. For example, with pivotIndex 0 and
	 * visibility GONE, the listeners get (0, 2), and a second GONE call returns early.
	 */
	public final void notifyStateChange(View view, int visibility) {
		if (this.stateListeners == null) {
			return;
		}
		if (this.stateListeners.size() <= 0) {
			return;
		}
		int state = resolveVisibility(visibility);
		if (state == this.pivotIndex) {
			return;
		}
		Iterator iterator = this.stateListeners.iterator();
		while (iterator.hasNext()) {
			StateChangeListener stateListener = (StateChangeListener) iterator.next();
			stateListener.onStateChange(this, this.pivotIndex, state);
		}
		this.pivotIndex = state;
	}

	/**
	 * A view marked willNotDraw would skip its draw pass and hide the decoration, so the flag is
	 * cleared before invalidating.
	 */
	private void refreshView() {
		final View view = getTargetView();
		if (view == null) {
			return;
		}
		if (view.willNotDraw()) {
			view.setWillNotDraw(false);
		}
		invalidateView();
	}

	private final void applyPivotY(int pivotY) {
		View view = getTargetView();
		if (view == null) {
			return;
		}
		view.setPivotY(pivotY);
	}

	public void setListener(ExtraListener listener) {
		this.listener = listener;
		startListening();
	}

	public final ServiceHost getBindingEngine() {
		return this.bindingEngine;
	}

	/**
	 * Creates the TouchHandler at most once, and only when the data is ready, a listener is set
	 * and there is at least one child action; until then, later calls can still create it.
	 */
	public void startListening() {
		if ((isDataReady()) && (this.listener != null) && (this.actionRunner == null)
				&& (this.childActions.size() > 0)) {
			this.actionRunner = new TouchHandler(this, this.listener);
			this.actionRunner.setActions(this.childActions);
		}
	}

	public void updatePosition(int[] radii) {
		if (this.propertyRule.setCornerRadii(radii)) {
			refreshView();
		}
	}

	/**
	 * Runs once per component. A non-positive reported distance is replaced by 1920 before the
	 * factor is applied, so a view reporting 0 ends up at 1920 × 2.56576 ≈ 4926.26.
	 */
	private void ensureCameraDistance() {
		View view;
		if ((!this.cameraInitialized) && ((view = this.targetView) != null)) {
			this.cameraInitialized = true;
			int k = 1920;
			float f = view.getCameraDistance();
			if (f <= 0.0F) {
				f = k;
			}
			this.targetView.setCameraDistance(2.56576F * f);
		}
	}

	private final void applyPivotX(int pivotX) {
		View view = getTargetView();
		if (view == null) {
			return;
		}
		view.setPivotX(pivotX);
	}

	/**
	 * The first handler that accepts the key wins: this class, then the LayoutSpec, then the
	 * padding in StyleGate. The result is false only when none of them recognises the key.
	 */
	public final boolean bindVariable(String key, EventArgs value) {
		if ((!applyStyleAttribute(key, value)) && (!this.shadowGate.applyAttribute(key, value))
				&& (!this.propertyGate.matchesAttribute(key, value))) {
			return false;
		}
		return true;
	}

	public void onLayerChanged(int color) {
		if (this.propertyRule.setBackgroundColor(color)) {
			refreshView();
		}
	}

	public boolean applyStyleAttribute(String key, EventArgs value) {
		// Relative dimensions are resolved against the parent size currently stored in the
		// LayoutSpec.
		int parentWidth = this.shadowGate.getParentWidth();
		int parentHeight = this.shadowGate.getParentHeight();
		return applyAttribute(key, value, parentWidth, parentHeight);
	}

	/**
	 * Despite its name, this resolves the value to an array through the loader and sets it as the
	 * decoration's gradient, redrawing only on change.
	 */
	private void bindAction(EventArgs value) {
		ValueUtils.resolveArray(value, getBindingEngine().getLoader(), new ValueUtils.ArrayCallback() {
			@Override
			public void onResolved(Object[] gradient) {
				if (ViewComponent.this.propertyRule.setGradient(gradient)) {
					ViewComponent.this.refreshView();
				}
			}
		});
	}

	public final void updateSize(int width, int height) {
		updateAnimationSize(width, height);
	}

	public void onRectChanged(int[] insets) {
		if (this.propertyRule.setInsets(insets)) {
			invalidateView();
		}
	}

	public void setPropertyRule(ActionResult rule) {
		if (rule == null) {
			return;
		}
		this.propertyRule.merge(rule);
	}

	public int getLayerType() {
		return this.layerType;
	}

	public final boolean applyAttribute(String key, EventArgs value, int parentWidth, int parentHeight) {
		Pair pair;
		// Recognised keys return true even when their value cannot be applied, for example when
		// there is no view or a null scale pair. Only the default branch returns false, which lets
		// bindVariable fall through to the next handler.
		switch (key) {
			case "18": {
				onMeasureChanged(value.getDimension().resolve(parentWidth, parentHeight));
			}
				break;
			case "40": {
				applyPivotX(value.getDimension().resolve(parentWidth, parentHeight));
			}
				break;
			case "26": {
				// Forwards the integer to the host's view listener as an item click on the target
				// view.
				applyAnimation(value.intValue());
			}
				break;
			case "41": {
				applyPivotY(value.getDimension().resolve(parentWidth, parentHeight));
			}
				break;
			case "20": {
				// Insets and radii are resolved against the parent size, so percentages depend on
				// the parent width and height passed in.
				var rect = ValueUtils.toInsets(value, parentWidth, parentHeight);
				onRectChanged(rect);
			}
				break;
			case "42": {
				setRotation(value.floatValue());
			}
				break;
			case "65": {
				setRotationX(value.floatValue());
			}
				break;
			case "15": {
				setVisibility(value.intValue());
				return true;
			}
			case "66": {
				setRotationY(value.floatValue());
			}
				break;
			case "47": {
				loadBackgroundImage(value.toString());
			}
				break;
			case "45": {
				this.layerType = value.intValue();
			}
				break;
			case "37": {
				bindAction(value);
			}
				break;
			case "viewTag": {
				var view = getTargetView();
				if (view != null) {
					String tag = value.toString();
					view.setTag(tag);
				}
				break;
			}
			case "16": {
				var color = ValueUtils.toColor(value);
				onLayerChanged(color);
			}
				break;
			case "67": {
				int[] radii = ValueUtils.toRadii(value, parentWidth, parentHeight);
				updatePosition(radii);
			}
				break;
			// Despite the name bindClick, this key resolves a color and sets the decoration's
			// border color.
			case "19":
				bindClick(value);
				break;
			case "49":
				pair = ValueUtils.toScale(value);
				if (pair != null) {
					setScale((Float) pair.first, (Float) pair.second);
				}
				break;
			default:
				return false;
			case "17":
				setAlpha(value.floatValue());
				break;
			// When the translation pair is null, the switch is left and true is still returned.
			case "48":
				pair = ValueUtils.toTranslation(value);
				if (pair != null) {
					setTranslation((Float) pair.first, (Float) pair.second);
					return true;
				}
		}
		return true;
	}

	public final void setRotation(float rotation) {
		View view = getTargetView();
		if (view == null) {
			return;
		}
		view.setRotation(rotation);
	}

	public final void dispatchDraw(Canvas canvas) {
		drawContent(canvas);
	}

	public final int getVisibilityMode() {
		return this.visibilityMode;
	}

	/**
	 * A null component leaves that axis of the view unchanged; setTranslation follows the same
	 * rule.
	 */
	public final void setScale(Float scaleX, Float scaleY) {
		View view = getTargetView();
		if (view == null) {
			return;
		}
		if (scaleX != null) {
			view.setScaleX(scaleX);
		}
		if (scaleY != null) {
			view.setScaleY(scaleY);
		}
	}

	public void updateAnimationSize(int width, int height) {
		this.animator.setSize(width, height);
	}

	public void onMeasureChanged(int borderWidth) {
		if (this.propertyRule.setBorderWidth(borderWidth)) {
			invalidateView();
		}
	}

	/**
	 * The resolved integer is used as the border color, and the view is redrawn only when the
	 * decoration changed.
	 */
	public void bindClick(EventArgs value) {
		ValueUtils.resolveInt(value, getBindingEngine().getLoader(),
				new ValueUtils.IntCallback() {
					@Override
					public void onResolved(int color) {
						if (ViewComponent.this.propertyRule.setBorderColor(color)) {
							ViewComponent.this.refreshView();
						}
					}
				});
	}

	public void notifyDataChanged() {
		this.animator.notifyChanged();
	}

	/**
	 * Pushes new data to the actions, triggers and bindings, then re-applies every
	 * variable whose evaluated value changed.
	 */
	public void setData(JSONObject data) {
		// Null or empty data does nothing. When interceptData returns true, nothing else runs,
		// including the action, trigger and binding updates.
		if (data == null || data.length() <= 0) {
			return;
		}
		if (this.dataProvider.interceptData(data)) {
			return;
		}
		for (ActionContext action : this.childActions) {
			action.update(data);
		}
		for (Trigger trigger : this.pendingTriggers) {
			trigger.update(data);
		}
		bindData(data);
		if (this.triggerMap == null || this.triggerMap.size() == 0) {
			return;
		}
		// on the first pass the defaults are evaluated and every result is applied
		boolean firstBind = this.variableMap.size() == 0;
		boolean changed = false;
		for (Map.Entry<String, ConfigItem> entry : this.triggerMap.entrySet()) {
			ConfigItem item = entry.getValue();
			// On later passes, the item itself is evaluated as the expression rather than its
			// default.
			EventArgs expression = firstBind ? item.getDefault() : (EventArgs) item;
			Object result = expression.evaluate(data);
			// A null result skips the key. If every result is null on the first pass, variableMap
			// stays empty and the next call is treated as the first pass again.
			if (result == null) {
				continue;
			}
			ConfigEntry parsed = ConfigParser.parse(result);
			String key = entry.getKey();
			// Unchanged values are skipped. For example, calling twice with identical data applies
			// everything once and then nothing, so notifyDataChanged runs only after the first
			// call.
			if (!firstBind && parsed.equals(this.variableMap.get(key))) {
				continue;
			}
			this.variableMap.put(key, parsed);
			bindVariable(key, parsed);
			changed = true;
		}
		if (changed) {
			notifyDataChanged();
		}
	}

	public void onStateChanged(int color) {
		if (this.propertyRule.setBorderColor(color)) {
			invalidateView();
		}
	}

	public final void setRotationY(float rotationY) {
		View view = getTargetView();
		if (view == null) {
			return;
		}
		ensureCameraDistance();
		view.setRotationY(rotationY);
	}

	/**
	 * Skipped when there is no target view or the host returns no view listener.
	 */
	private final void applyAnimation(int position) {
		View view = getTargetView();
		if (view == null) {
			return;
		}
		ViewListener viewListener = this.bindingEngine.getView();
		if (viewListener == null) {
			return;
		}
		viewListener.onItemClick(view, position);
	}

	public final void layout(boolean changed, int left, int top, int right, int bottom) {
		onLayout(changed, left, top, right, bottom);
	}

	public final void setTranslation(Float translationX, Float translationY) {
		View view = getTargetView();
		if (view == null) {
			return;
		}
		if (translationX != null) {
			view.setTranslationX(translationX);
		}
		if (translationY != null) {
			view.setTranslationY(translationY);
		}
	}

	public final void setRotationX(float rotationX) {
		View view = getTargetView();
		if (view == null) {
			return;
		}
		ensureCameraDistance();
		view.setRotationX(rotationX);
	}

	public int getAnimationCount() {
		return this.animator.getCount();
	}

	public int getAnimationDelay() {
		return this.animator.getDelay();
	}

	/**
	 * Each binding's expression is evaluated against the data, and its string form is parsed as a
	 * JSON array. A parse failure is swallowed and the binding keeps whatever data it had.
	 */
	private void bindData(JSONObject data) {
		if (this.eventMap == null) {
			return;
		}
		if (this.eventMap.size() <= 0) {
			return;
		}
		Set entries = this.eventMap.entrySet();
		Iterator iterator = entries.iterator();
		while (iterator.hasNext()) {
			Map.Entry entry = (Map.Entry) iterator.next();
			ArrayBinding binding = (ArrayBinding) entry.getValue();
			if (binding == null) {
				continue;
			}
			Object result = binding.getExpression().evaluate(data);
			if (result == null)
				continue;
			try {
				JSONArray array = new JSONArray(result.toString());
				binding.setData(array);
			} catch (Throwable ignored) {
			}
		}
	}

	public final GroupNode getParentComponent() {
		return this.styleRegistry;
	}

	public View getTargetView() {
		return this.targetView;
	}

	public List<ActionContext> getChildActions() {
		return this.childActions;
	}

	/**
	 * The trigger runner is created at most once. It is given the pending triggers only if there
	 * is no parent group or the parent group's data is ready at that moment.
	 */
	public final void ensureTriggers() {
		if (isDataReady() && this.actionHandler != null && this.animationRunner == null) {
			if (this.pendingTriggers != null && this.pendingTriggers.size() > 0) {
				this.animationRunner = new TriggerRunner(this, this.actionHandler);
				if (this.styleRegistry == null || this.styleRegistry.isDataReady()) {
					this.animationRunner.setTriggers(this.pendingTriggers);
				}
			}
		}
	}

	public void onLayout(boolean changed, int left, int top, int right, int bottom) {
		if (changed) {
			animator.onLayout(left, top, right, bottom);
		}
	}

	public StyleGate getPropertyGate() {
		return this.propertyGate;
	}

	private void invalidateView() {
		View view = getTargetView();
		if (view == null) {
			return;
		}
		view.invalidate();
	}

	/**
	 * Returns 0 (visible), 1 (invisible) or 2 (gone). GONE or an own mode of 2 returns 2 at once,
	 * and INVISIBLE raises the own mode to 1. For example, with own mode 0, visibility VISIBLE, a
	 * parent in mode 1 and no grandparent, the result is 1.
	 */
	public final int resolveVisibility(int visibility) {
		if (visibility == View.GONE) {
			return 2;
		}
		if (this.visibilityMode == 2) {
			return 2;
		}
		int i = this.visibilityMode;
		if (visibility == View.INVISIBLE) {
			i = 1;
		}
		// the most hidden state among this component and its ancestors wins
		var par = this;
		while (true) {
			par = par.getParentComponent();
			if (par == null) {
				return i;
			}
			int j = par.getVisibilityMode();
			if (j > i) {
				i = j;
			}
			// Once gone is reached no ancestor can raise it further, so the walk stops early.
			if (i == 2) {
				return i;
			}
		}
	}

	/**
	 * Re-applies every cached attribute in insertion order, so relative values are resolved again
	 * against the parent size stored at that moment.
	 */
	public void rebindVariables() {
		if (this.dataCache == null) {
			return;
		}
		if (this.dataCache.size() <= 0) {
			return;
		}
		var iterator = this.dataCache.entrySet().iterator();
		while (iterator.hasNext()) {
			var entry = (Map.Entry) iterator.next();
			bindVariable((String) entry.getKey(), (EventArgs) entry.getValue());
		}
	}

	public LayoutHelper<Object> getAnimator() {
		return this.animator;
	}

	/**
	 * Null listeners are ignored. The list is created lazily, which is why notifyStateChange
	 * checks it for null.
	 */
	public void addStateListener(StateChangeListener listener) {
		if (listener == null) {
			return;
		}
		if (this.stateListeners == null) {
			this.stateListeners = new ArrayList<StateChangeListener>();
		}
		this.stateListeners.add(listener);
	}

	public LayoutSpec getShadowGate() {
		return this.shadowGate;
	}

	public BindingState getDataProvider() {
		return this.dataProvider;
	}

	/**
	 * Returns null when there is no view, the view is not shown or it has no visible area. The
	 * visible rectangle is shifted by the difference between screen and window positions; a window
	 * placed 100 px down on screen adds 100 to top and bottom.
	 */
	public Rect getGlobalRect() {
		View view = getTargetView();
		if ((view == null) || (!view.isShown())) {
			return null;
		}
		Rect rect = new Rect();
		if (!view.getGlobalVisibleRect(rect)) {
			return null;
		}
		int[] screenLocation = new int[2];
		view.getLocationOnScreen(screenLocation);
		int[] windowLocation = new int[2];
		view.getLocationInWindow(windowLocation);
		int offset = screenLocation[0] - windowLocation[0];
		if (offset != 0) {
			rect.right += offset;
			rect.left += offset;
		}
		offset = screenLocation[1] - windowLocation[1];
		if (offset != 0) {
			rect.bottom += offset;
			rect.top += offset;
		}
		return rect;
	}

	@Override
	public void sendData(String name, JSONObject data) {
	}

	public boolean isDataReady() {
		return this.dataProvider.isReady();
	}

	public ComponentView getStyle() {
		return this.style;
	}

	/**
	 * Stores the raw mode even when there is no view yet, so resolveVisibility and isVisible see
	 * it. This does not notify the state listeners.
	 */
	public void setVisibility(int visibility) {
		this.visibilityMode = visibility;
		View view = getTargetView();
		if (view != null) {
			switch (this.visibilityMode) {
				default:
					visibility = View.VISIBLE;
					break;
				case 1:
					visibility = View.INVISIBLE;
					break;
				case 2:
					visibility = View.GONE;
					break;
			}
			view.setVisibility(visibility);
		}
	}

	public final void setAlpha(float alpha) {
		View view = getTargetView();
		if (view == null) {
			return;
		}
		view.setAlpha(alpha);
	}

	/** The same as {@link #setData}, under the name that the host and the groups use. */
	public void applyData(JSONObject data) {
		setData(data);
	}

	public void draw(Canvas canvas) {
		onDraw(canvas);
	}

	public void onDraw(Canvas canvas) {
		drawContent(canvas);
	}

	public int getParentWidth() {
		return this.shadowGate.getParentWidth();
	}

	public int getParentHeight() {
		return this.shadowGate.getParentHeight();
	}

	public LayoutHelper<Object> getLayoutHelper() {
		return this.animator;
	}

	public void applyBackgroundColor(int color) {
		onLayerChanged(color);
	}

	public interface ExtraListener extends ComponentListener {
	}

	public interface Marker {
	}

	public interface StateChangeListener {
		void onStateChange(ViewComponent component, int oldState, int newState);
	}
}
