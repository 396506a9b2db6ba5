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

/**
 * Base for data-bound components that apply attribute values to an optional target view; every
 * view operation is skipped while no target view is set.
 */
public abstract class ViewComponent implements DataSink {

	public interface ActionHandler {
		void onAction(ViewComponent view, ActionEvent action);
	}

	public Map<String, ConfigEntry> variableMap;
	public List<StateChangeListener> stateListeners;
	public ComponentView style;
	public ExtraListener listener;
	public TouchHandler actionRunner;
	public LayoutHelper<Object> animator;
	public TriggerRunner animationRunner;
	public int pivotIndex;
	public int layerType;
	public Map<String, ConfigEntry> dataCache;
	public boolean cameraInitialized;
	public ServiceHost bindingEngine;
	public Map<String, ConfigItem> triggerMap;
	public ActionHandler actionHandler;
	public List<Trigger> pendingTriggers;
	public List<ActionContext> childActions;
	public GroupNode styleRegistry;
	public BindingState dataProvider;
	public Map<AdLayout, ArrayBinding> eventMap;
	public StyleGate propertyGate;
	public ViewDecoration propertyRule;
	public LayoutSpec shadowGate;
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

	public final boolean isVisible() {
		return visibilityMode == View.VISIBLE;
	}

	public ActionResult getPropertyRule() {
		return propertyRule;
	}

	public void drawContent(Canvas paramCanvas) {
	}

	/**
	 * An empty or null string is ignored. The view is repainted only when the rule reports that
	 * the background value actually changed.
	 */
	public void loadBackgroundImage(final String paramString) {
		if (TextUtils.isEmpty(paramString)) {
			return;
		}
		ValueUtils.resolveInt(ConfigParser.parse(paramString), this.bindingEngine.getLoader(),
				new ValueUtils.IntCallback() {
					@Override
					public void onResolved(int paramK) {
						if (ViewComponent.this.propertyRule.setBackgroundColor(paramK)) {
							ViewComponent.this.refreshView();
						}
					}
				});
	}

	public void setActionHandler(ActionHandler paramK) {
		this.actionHandler = paramK;
		ensureTriggers();
	}

	/**
	 * Listeners fire only when the resolved state differs from the last one recorded. They receive
	 * the old and new state, and pivotIndex is updated after all of them have run.
	 */
	public final void notifyStateChange(View paramView, int paramInt) {
		if (this.stateListeners == null) {
			return;
		}
		if (this.stateListeners.size() <= 0) {
			return;
		}
		int j = resolveVisibility(paramInt);
		if (j == this.pivotIndex) {
			return;
		}
		Iterator localIterator = this.stateListeners.iterator();
		while (localIterator.hasNext()) {
			StateChangeListener localStateChangeListener = (StateChangeListener) localIterator.next();
			localStateChangeListener.onStateChange(this, this.pivotIndex, j);
		}
		this.pivotIndex = j;
	}

	/**
	 * Clears willNotDraw before invalidating so the view actually redraws the changed decoration.
	 * A view that skips drawing would otherwise ignore the invalidate.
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

	private final void applyPivotY(int paramInt) {
		View localView = getTargetView();
		if (localView == null) {
			return;
		}
		localView.setPivotY(paramInt);
	}

	public void setListener(ExtraListener paramObject) {
		this.listener = paramObject;
		startListening();
	}

	public final ServiceHost getBindingEngine() {
		return this.bindingEngine;
	}

	/**
	 * Creates the touch handler at most once. It needs ready data, a listener and at least one
	 * child action. Later calls do nothing once the handler exists.
	 */
	public void startListening() {
		if ((isDataReady()) && (this.listener != null) && (this.actionRunner == null)
				&& (this.childActions.size() > 0)) {
			this.actionRunner = new TouchHandler(this, this.listener);
			this.actionRunner.setActions(this.childActions);
		}
	}

	public void updatePosition(int[] paramArrayOfInt) {
		if (this.propertyRule.setCornerRadii(paramArrayOfInt)) {
			refreshView();
		}
	}

	/**
	 * Runs once per component, and only after a target view exists. A non-positive distance falls
	 * back to 1920, so the result is 1920 * 2.56576 = about 4926.26.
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

	private final void applyPivotX(int paramInt) {
		View localView = getTargetView();
		if (localView == null) {
			return;
		}
		localView.setPivotX(paramInt);
	}

	/**
	 * The first handler that accepts the key wins: this component's own attributes, then the
	 * layout spec, then the style gate. False means no handler accepted the key.
	 */
	public final boolean bindVariable(String paramString, EventArgs paramk) {
		if ((!applyStyleAttribute(paramString, paramk)) && (!this.shadowGate.applyAttribute(paramString, paramk))
				&& (!this.propertyGate.matchesAttribute(paramString, paramk))) {
			return false;
		}
		return true;
	}

	public void onLayerChanged(int paramInt) {
		if (this.propertyRule.setBackgroundColor(paramInt)) {
			refreshView();
		}
	}

	/**
	 * Dimension values are resolved against the parent's width and height.
	 */
	public boolean applyStyleAttribute(String paramString, EventArgs paramK) {
		int i = this.shadowGate.getParentWidth();
		int j = this.shadowGate.getParentHeight();
		return applyAttribute(paramString, paramK, i, j);
	}

	private void bindAction(EventArgs paramK) {
		ValueUtils.resolveArray(paramK, getBindingEngine().getLoader(), new ValueUtils.ArrayCallback() {
			@Override
			public void onResolved(Object[] paramArrayOfObject) {
				if (ViewComponent.this.propertyRule.setGradient(paramArrayOfObject)) {
					ViewComponent.this.refreshView();
				}
			}
		});
	}

	public final void updateSize(int paramInt1, int paramInt2) {
		updateAnimationSize(paramInt1, paramInt2);
	}

	public void onRectChanged(int[] paramArrayOfInt) {
		if (this.propertyRule.setInsets(paramArrayOfInt)) {
			invalidateView();
		}
	}

	/**
	 * A null rule is ignored. A non-null rule is merged into the existing one rather than
	 * replacing it.
	 */
	public void setPropertyRule(ActionResult paramObject) {
		if (paramObject == null) {
			return;
		}
		this.propertyRule.merge(paramObject);
	}

	public int getLayerType() {
		return this.layerType;
	}

	/**
	 * Keys are matched as strings. An unknown key returns false so bindVariable can offer it to
	 * the other handlers. Every matched key returns true, even when its value could not be
	 * converted.
	 */
	public final boolean applyAttribute(String paramString, EventArgs paramK, int paramInt1, int paramInt2) {
		Pair localPair;
		switch (paramString) {
			case "18": {
				onMeasureChanged(paramK.getDimension().resolve(paramInt1, paramInt2));
			}
				break;
			case "40": {
				applyPivotX(paramK.getDimension().resolve(paramInt1, paramInt2));
			}
				break;
			case "26": {
				applyAnimation(paramK.intValue());
			}
				break;
			case "41": {
				applyPivotY(paramK.getDimension().resolve(paramInt1, paramInt2));
			}
				break;
			case "20": {
				var rect = ValueUtils.toInsets(paramK, paramInt1, paramInt2);
				onRectChanged(rect);
			}
				break;
			case "42": {
				setRotation(paramK.floatValue());
			}
				break;
			case "65": {
				setRotationX(paramK.floatValue());
			}
				break;
			case "15": {
				setVisibility(paramK.intValue());
				return true;
			}
			case "66": {
				setRotationY(paramK.floatValue());
			}
				break;
			case "47": {
				var cNew = paramK.toString();
				loadBackgroundImage(cNew);
			}
				break;
			case "45": {
				this.layerType = paramK.intValue();
			}
				break;
			case "37": {
				bindAction(paramK);
			}
				break;
			case "viewTag": {
				var view = getTargetView();
				if (view != null) {
					String tag = paramK.toString();
					view.setTag(tag);
				}
				break;
			}
			case "16": {
				var layerType = ValueUtils.toColor(paramK);
				onLayerChanged(layerType);
			}
				break;
			case "67": {
				int[] position = ValueUtils.toRadii(paramK, paramInt1, paramInt2);
				updatePosition(position);
			}
				break;
			case "19":
				bindClick(paramK);
				break;
			case "49":
				localPair = ValueUtils.toScale(paramK);
				if (localPair != null) {
					setScale((Float) localPair.first, (Float) localPair.second);
				}
				break;
			default:
				return false;
			case "17":
				setAlpha(paramK.floatValue());
				break;
			case "48":
				localPair = ValueUtils.toTranslation(paramK);
				if (localPair != null) {
					setTranslation((Float) localPair.first, (Float) localPair.second);
					return true;
				}
		}
		return true;
	}

	public final void setRotation(float paramFloat) {
		View localView = getTargetView();
		if (localView == null) {
			return;
		}
		localView.setRotation(paramFloat);
	}

	public final void dispatchDraw(Canvas paramCanvas) {
		drawContent(paramCanvas);
	}

	public final int getVisibilityMode() {
		return this.visibilityMode;
	}

	/**
	 * A null axis leaves that axis's current scale unchanged.
	 */
	public final void setScale(Float paramFloat1, Float paramFloat2) {
		View localView = getTargetView();
		if (localView == null) {
			return;
		}
		if (paramFloat1 != null) {
			localView.setScaleX(paramFloat1);
		}
		if (paramFloat2 != null) {
			localView.setScaleY(paramFloat2);
		}
	}

	public void updateAnimationSize(int paramInt1, int paramInt2) {
		this.animator.setSize(paramInt1, paramInt2);
	}

	public void onMeasureChanged(int paramInt) {
		if (this.propertyRule.setBorderWidth(paramInt)) {
			invalidateView();
		}
	}

	public void bindClick(EventArgs paramK) {
		ValueUtils.resolveInt(paramK, getBindingEngine().getLoader(),
				new ValueUtils.IntCallback() {
					@Override
					public void onResolved(int paramK) {
						if (ViewComponent.this.propertyRule.setBorderColor(paramK)) {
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
	public void setData(JSONObject paramJSONObject) {
		if (paramJSONObject == null || paramJSONObject.length() <= 0) {
			return;
		}
		// If the provider consumes the data, nothing below runs, so actions, triggers and
		// variables keep their previous data.
		if (this.dataProvider.interceptData(paramJSONObject)) {
			return;
		}
		// Actions and triggers are updated before variables are re-applied.
		for (ActionContext action : this.childActions) {
			action.update(paramJSONObject);
		}
		for (Trigger trigger : this.pendingTriggers) {
			trigger.update(paramJSONObject);
		}
		bindData(paramJSONObject);
		if (this.triggerMap == null || this.triggerMap.size() == 0) {
			return;
		}
		// on the first pass the defaults are evaluated and every result is applied
		boolean firstBind = this.variableMap.size() == 0;
		boolean changed = false;
		for (Map.Entry<String, ConfigItem> entry : this.triggerMap.entrySet()) {
			ConfigItem item = entry.getValue();
			EventArgs expression = firstBind ? item.getDefault() : (EventArgs) item;
			Object result = expression.evaluate(paramJSONObject);
			if (result == null) {
				continue;
			}
			ConfigEntry parsed = ConfigParser.parse(result);
			String key = entry.getKey();
			// After the first bind, a value equal to the stored one is skipped so unchanged
			// attributes are not applied again.
			if (!firstBind && parsed.equals(this.variableMap.get(key))) {
				continue;
			}
			this.variableMap.put(key, parsed);
			bindVariable(key, parsed);
			changed = true;
		}
		// The animator is notified only when at least one variable was applied.
		if (changed) {
			notifyDataChanged();
		}
	}

	public void onStateChanged(int paramInt) {
		if (this.propertyRule.setBorderColor(paramInt)) {
			invalidateView();
		}
	}

	/**
	 * The camera distance is adjusted before the first X or Y rotation so the 3D rotation uses the
	 * scaled distance.
	 */
	public final void setRotationY(float paramFloat) {
		View localView = getTargetView();
		if (localView == null) {
			return;
		}
		ensureCameraDistance();
		localView.setRotationY(paramFloat);
	}

	private final void applyAnimation(int paramInt) {
		View localView = getTargetView();
		if (localView == null) {
			return;
		}
		ViewListener localK = this.bindingEngine.getView();
		if (localK == null) {
			return;
		}
		localK.onItemClick(localView, paramInt);
	}

	public final void layout(boolean paramBoolean, int paramInt1, int paramInt2, int paramInt3, int paramInt4) {
		onLayout(paramBoolean, paramInt1, paramInt2, paramInt3, paramInt4);
	}

	/**
	 * A null axis leaves that axis's current translation unchanged.
	 */
	public final void setTranslation(Float paramFloat1, Float paramFloat2) {
		View localView = getTargetView();
		if (localView == null) {
			return;
		}
		if (paramFloat1 != null) {
			localView.setTranslationX(paramFloat1);
		}
		if (paramFloat2 != null) {
			localView.setTranslationY(paramFloat2);
		}
	}

	public final void setRotationX(float paramFloat) {
		View localView = getTargetView();
		if (localView == null) {
			return;
		}
		ensureCameraDistance();
		localView.setRotationX(paramFloat);
	}

	public int getAnimationCount() {
		return this.animator.getCount();
	}

	public int getAnimationDelay() {
		return this.animator.getDelay();
	}

	private void bindData(JSONObject paramonObj) {
		if (this.eventMap == null) {
			return;
		}
		if (this.eventMap.size() <= 0) {
			return;
		}
		Set localSet = this.eventMap.entrySet();
		Iterator localIterator = localSet.iterator();
		while (localIterator.hasNext()) {
			Map.Entry localEntry = (Map.Entry) localIterator.next();
			// Null bindings and null results are skipped. A result whose text does not parse as a
			// JSON array leaves that binding's data unchanged.
			ArrayBinding localBinding = (ArrayBinding) localEntry.getValue();
			if (localBinding == null) {
				continue;
			}
			Object localObject = localBinding.getExpression().evaluate(paramonObj);
			if (localObject == null)
				continue;
			try {
				JSONArray localJSONArray = new JSONArray(localObject.toString());
				localBinding.setData(localJSONArray);
			} catch (Throwable localThrowable) {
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

	public void onLayout(boolean paramBoolean, int paramInt1, int paramInt2, int paramInt3, int paramInt4) {
		// The animator sees only layouts flagged as changed.
		if (paramBoolean) {
			animator.onLayout(paramInt1, paramInt2, paramInt3, paramInt4);
		}
	}

	public StyleGate getPropertyGate() {
		return this.propertyGate;
	}

	private void invalidateView() {
		View localView = getTargetView();
		if (localView == null) {
			return;
		}
		localView.invalidate();
	}

	/**
	 * Maps to the internal scale 0 visible, 1 invisible, 2 gone, where a larger value means more
	 * hidden. For example, own mode 0 with a view state of INVISIBLE gives 1, and a parent in mode
	 * 2 then raises it to 2.
	 */
	public final int resolveVisibility(int paramInt) {
		if (paramInt == 8) {
			return 2;
		}
		if (this.visibilityMode == 2) {
			return 2;
		}
		int i = this.visibilityMode;
		if (paramInt == 4) {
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
			if (i == 2) {
				return i;
			}
		}
	}

	/**
	 * Re-applies every cached value without the change check used in setData.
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
			var localEntry = (Map.Entry) iterator.next();
			bindVariable((String) localEntry.getKey(), (EventArgs) localEntry.getValue());
		}
	}

	public LayoutHelper<Object> getAnimator() {
		return this.animator;
	}

	/**
	 * Null is ignored. The list is created on first use, and a listener added twice is notified
	 * twice.
	 */
	public void addStateListener(StateChangeListener paramObject) {
		if (paramObject == null) {
			return;
		}
		if (this.stateListeners == null) {
			this.stateListeners = new ArrayList<StateChangeListener>();
		}
		this.stateListeners.add(paramObject);
	}

	public LayoutSpec getShadowGate() {
		return this.shadowGate;
	}

	public BindingState getDataProvider() {
		return this.dataProvider;
	}

	/**
	 * Returns null when the view is missing, not shown, or has no visible area. The global visible
	 * rect is relative to the window, so the screen offset of the window is added. For example, a
	 * window placed at screen y 72 moves the rect down by 72.
	 */
	public Rect getGlobalRect() {
		View localView = getTargetView();
		if ((localView == null) || (!localView.isShown())) {
			return null;
		}
		Rect roundRect = new Rect();
		if (!localView.getGlobalVisibleRect(roundRect)) {
			return null;
		}
		int[] arrayOfInt = new int[2];
		localView.getLocationOnScreen(arrayOfInt);
		int[] arrayOfInt1 = new int[2];
		localView.getLocationInWindow(arrayOfInt1);
		int i = arrayOfInt[0] - arrayOfInt1[0];
		if (i != 0) {
			roundRect.right += i;
			roundRect.left += i;
		}
		i = arrayOfInt[1] - arrayOfInt1[1];
		if (i != 0) {
			roundRect.bottom += i;
			roundRect.top += i;
		}
		return roundRect;
	}

	@Override
	public void sendData(String name, JSONObject paramonObj) {
	}

	public boolean isDataReady() {
		return this.dataProvider.isReady();
	}

	public ComponentView getStyle() {
		return this.style;
	}

	/**
	 * The mode is stored even without a view. Any value other than 1 or 2 makes the view VISIBLE.
	 */
	public void setVisibility(int paramInt) {
		this.visibilityMode = paramInt;
		View localView = getTargetView();
		if (localView != null) {
			switch (this.visibilityMode) {
				default:
					paramInt = View.VISIBLE;
					break;
				case 1:
					paramInt = View.INVISIBLE;
					break;
				case 2:
					paramInt = View.GONE;
					break;
			}
			localView.setVisibility(paramInt);
		}
	}

	public final void setAlpha(float paramFloat) {
		View localView = getTargetView();
		if (localView == null) {
			return;
		}
		localView.setAlpha(paramFloat);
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
		void onStateChange(ViewComponent paramView, int paramInt1, int paramInt2);
	}
}
