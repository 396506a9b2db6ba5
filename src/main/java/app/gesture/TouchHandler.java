/*
 * Merges the configured gesture actions for one view into a single touch and click listener and
 * keeps a small per-gesture state machine. setActions builds the action lists once. onTouch then
 * records the down point, forwards each phase to the actions in list order, and feeds each result
 * through updateState, which may ask the callback to confirm the action and can block the rest of
 * the gesture. At down, actions with a minimum hold time get a delayed check posted on the main
 * looper, and up or cancel removes it. After each up or cancel, once the return value is computed,
 * the state and released flag are cleared.
 */
package app.gesture;

import android.graphics.PointF;
import android.graphics.Rect;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewParent;

import java.util.ArrayList;
import java.util.List;

import app.callback.Player;
import looper.MainLooper;
import util.DebugLog;
import layout.GroupNode;
import dynamic.MaskGroup;
import ui.dynamic.ViewComponent;

/**
 * 统一触摸事件分发器，将 {@link TouchAction} 列表合并为单一 {@link View.OnTouchListener}。
 * 维护手势状态。
 */
public class TouchHandler implements View.OnTouchListener, View.OnClickListener, MaskGroup
{
    /**
     * IDLE at gesture start. PRESSED is set only from IDLE, when an unconfirmed action reports
     * false. PASSED and BLOCKED feed the return value of onTouch, and BLOCKED also stops dispatch
     * to the remaining actions until up or cancel.
     */
    private static final int STATE_IDLE = 0;
    private static final int STATE_PASSED = 1;
    private static final int STATE_PRESSED = 2;
    private static final int STATE_BLOCKED = 3;

    public final ViewComponent rootNode;
    public final ViewComponent.ExtraListener callback;

    /**
     * Actions are kept in config order. moveActions holds only those whose hasListeners is true,
     * and only they receive moves.
     */
    public List<TouchAction> actions;
    public List<TouchAction> moveActions;
    /** 具有最小持续时间约束的动作 ({@code imnd > 0}) */
    public List<TouchAction> holdActions;
    /** 已调度的最小持续时间门检查，在 {@link #cancelPendingChecks()} 中统一撤销 */
    public List<Runnable> pendingChecks;

    /**
     * Set when an id 1 config is not turned into a DelayedAction. It is then checked through
     * onClick rather than through the touch actions.
     */
    public ActionContext clickConfig;
    public PointF downPoint;
    public PointF currentPoint;
    public boolean released;
    public int state = STATE_IDLE;
    /** 当前手势命中的节点，在 ACTION_DOWN 时清空，首次检查时解析 */
    public ViewComponent hitTarget;

    /**
     * Latest event and view seen by onTouch, kept so that a MinDurationCheck firing later can call
     * onDown with them.
     */
    public MotionEvent lastEvent;
    public View view;

    public TouchHandler(ViewComponent rootNode, ViewComponent.ExtraListener callback)
    {
        this.rootNode = rootNode;
        this.callback = callback;
    }

    /**
     * 根据动作配置创建触摸动作，并在需要时为目标视图注册触摸监听器。
     */
    public void setActions(List<ActionContext> actionConfigs)
    {
        View targetView = rootNode.getTargetView();
        if (targetView == null)
        {
            // Without a target view nothing is built and no listener is registered, so the action
            // lists stay null.
            return;
        }
        int size = actionConfigs.size();
        actions = new ArrayList<>(size);
        moveActions = new ArrayList<>(size);
        holdActions = new ArrayList<>(size);

        for (ActionContext config : actionConfigs)
        {
            TouchAction action = null;
            // Ids 5 and 8 start the press and release players instead of creating actions, and ids
            // not listed are ignored.
            switch (config.id)
            {
                case 1:
                    // 匹配时使用 DelayedAction，否则注册为视图的点击监听器
                    if (DelayedAction.matches(config.values, rootNode.getBindingEngine().getClickMode()))
                    {
                        action = new DelayedAction(config, false, rootNode.getBindingEngine().getDelayMs());
                    }
                    else
                    {
                        clickConfig = config;
                        targetView.setOnClickListener(this);
                        targetView.setFocusable(false);
                    }
                    break;

                case 5:
                    Player press = rootNode.getBindingEngine().getPressPlayer();
                    if (press != null)
                    {
                        config.setIndex(rootNode.getLayerType());
                        press.prepare(rootNode, config, this);
                        press.start();
                    }
                    break;

                case 8:
                    Player release = rootNode.getBindingEngine().getReleasePlayer();
                    if (release != null)
                    {
                        config.setIndex(rootNode.getLayerType());
                        release.prepare(rootNode, config, this);
                        release.start();
                    }
                    break;

                case 3:
                    action = new SimpleAction(config);
                    break;
                case 4:
                    action = new DelayedAction(config, isSecondaryMode(), rootNode.getBindingEngine().getDelayMs());
                    break;
                case 7:
                    action = new PressAction(config);
                    break;
                case 6:
                    action = new GestureAction(config);
                    break;
            }

            if (action != null)
            {
                actions.add(action);
                if (action.hasListeners())
                {
                    moveActions.add(action);
                }
                if (action.isHoldDelayed())
                {
                    holdActions.add(action);
                }
                rootNode.setPropertyRule(action.getEventListener());
            }
        }

        // Empty lists become null, and null is what onTouch, onTouchMove and schedulePendingChecks
        // test for.
        if (moveActions.size() <= 0)
        {
            moveActions = null;
        }
        if (holdActions.size() <= 0)
        {
            holdActions = null;
        }
        if (actions.size() <= 0)
        {
            actions = null;
        }
        // A click config alone still registers the touch listener, so that onTouch records the
        // down point that checkAction later uses.
        if (actions != null || clickConfig != null)
        {
            targetView.setOnTouchListener(this);
        }
    }

    @Override
    public void onClick(View v)
    {
        checkAction(clickConfig);
    }

    /**
     * 主触摸事件入口，按事件类型分发到各阶段处理。
     * 状态为已阻止，或为已完成且视图不可点击时返回 {@code true}。
     */
    @Override
    public boolean onTouch(View v, MotionEvent event)
    {
        int action = event.getAction();

        // 0 is ACTION_DOWN. The down point is recorded before the actions check so that a
        // click-only handler also has it, and a view scaled to zero on either axis is not handled.
        if (action == 0)
        {
            if (v == null || v.getScaleX() != 0 && v.getScaleY() != 0)
            {
                currentPoint = downPoint = toPoint(event);
                hitTarget = null;
                if (rootNode.getBindingEngine().shouldLockParent())
                {
                    requestParentDisallow(v, true);
                }
            }
            else
            {
                return false;
            }
        }

        if (actions == null)
        {
            return false;
        }

        lastEvent = event;
        view = v;

        switch (action)
        {
            case MotionEvent.ACTION_UP:
                // Pending hold checks are removed first so that none of them fires after release.
                cancelPendingChecks();
                onTouchUp(v, event);
                break;

            case MotionEvent.ACTION_DOWN:
                onTouchDown(v, event);
                schedulePendingChecks();
                break;

            case MotionEvent.ACTION_CANCEL:
                cancelPendingChecks();
                dispatchCancel(v, event);
                break;

            case MotionEvent.ACTION_MOVE:
                if (moveActions != null)
                {
                    onTouchMove(v, event);
                }
                break;

            default:
                return false;
        }

        // Computed before resetState so that it reflects this event's outcome. For example, an
        // action blocked on up still makes that up event consumed.
        boolean consumed = isLocked() || state == STATE_PASSED && !v.isClickable();

        resetState(action);

        return consumed;
    }

    /** 在 ACTION_DOWN 时调度的最小持续时间检查，到期时若未锁定则评估该动作。 */
    public final class MinDurationCheck implements Runnable
    {
        public TouchAction action;

        public MinDurationCheck(TouchAction action)
        {
            this.action = action;
        }

        @Override
        public void run()
        {
            // Skipped once another action has blocked the gesture. Otherwise onDown receives the
            // latest event and current point, not the original down event, and its result goes
            // through updateState.
            if (!checkLocked(TouchHandler.this))
            {
                applyResult(TouchHandler.this, action.onDown(
                        getView(TouchHandler.this),
                        getLastEvent(TouchHandler.this),
                        getDownPoint(TouchHandler.this),
                        getCurrentPoint(TouchHandler.this)), action);
            }
        }
    }

    /** MinDurationCheck (内部类) 通过此访问器访问外部状态 */
    public static boolean checkLocked(TouchHandler handler)
    {
        return handler.isLocked();
    }

    public static void applyResult(TouchHandler handler, Boolean result, TouchAction action)
    {
        handler.updateState(result, action);
    }

    public static View getView(TouchHandler handler)
    {
        return handler.view;
    }

    public static MotionEvent getLastEvent(TouchHandler handler)
    {
        return handler.lastEvent;
    }

    public static PointF getDownPoint(TouchHandler handler)
    {
        return handler.downPoint;
    }

    public static PointF getCurrentPoint(TouchHandler handler)
    {
        return handler.currentPoint;
    }

    // ======================== 内部逻辑 ========================

    public final void onTouchMove(View view, MotionEvent event)
    {
        currentPoint = toPoint(event);
        // The lock is tested per action, so once one action blocks, the later actions in the list
        // get no move.
        for (TouchAction action : moveActions)
        {
            if (!isLocked())
            {
                updateState(action.onMove(view, event, downPoint, currentPoint), action);
            }
        }
    }

    public final void onTouchUp(View view, MotionEvent event)
    {
        released = true;
        currentPoint = toPoint(event);
        // Even after the gesture is blocked, every action still gets onActionEnd for a required
        // config and a reset; only the onUp dispatch is skipped.
        for (TouchAction action : actions)
        {
            if (!isLocked())
            {
                updateState(action.onUp(view, event, downPoint, currentPoint), action);
            }

            ActionContext config = action.getConfig();
            if (config != null && config.required)
            {
                callback.onActionEnd(rootNode, config);
            }

            // reset makes hold-delayed actions not ready again, so each gesture must wait out the
            // delay anew.
            action.reset();
        }
    }

    public final void onTouchDown(View view, MotionEvent event)
    {
        // Down reaches each action as onCancel with the down point. A BaseTouchAction returns null
        // there, so updateState moves the state to PASSED, and required configs get onActionStart.
        for (TouchAction action : actions)
        {
            if (!isLocked())
            {
                updateState(action.onCancel(view, event, downPoint), action);
            }

            ActionContext config = action.getConfig();
            if (config != null && config.required)
            {
                callback.onActionStart(rootNode, config);
            }
        }
    }

    /**
     * 分发取消动作。与 {@code onTouchUp} 不同，不更新状态，因此不会调用 {@code checkAction}。
     */
    public final void dispatchCancel(View view, MotionEvent event)
    {
        // As on a normal release, each action still gets onUp at the cancel position, then
        // onActionEnd for a required config and a reset.
        if (!released)
        {
            currentPoint = toPoint(event);
            for (TouchAction action : actions)
            {
                action.onUp(view, event, downPoint, currentPoint);
                ActionContext config = action.getConfig();
                if (config != null && config.required)
                {
                    callback.onActionEnd(rootNode, action.getConfig());
                }
                action.reset();
            }
        }
    }

    public final boolean isLocked()
    {
        return state == STATE_BLOCKED;
    }

    public final void updateState(Boolean passed, TouchAction action)
    {
        // Worked cases: null gives PASSED without asking the callback. True with confirmation
        // gives BLOCKED, and false with confirmation gives PASSED. True without confirmation gives
        // PASSED. False without confirmation gives PRESSED only from IDLE and otherwise leaves the
        // state unchanged.
        if (passed == null)
        {
            state = STATE_PASSED;
            return;
        }

        boolean confirmed = checkAction(action.getConfig());
        if (confirmed)
        {
            state = passed ? STATE_BLOCKED : STATE_PASSED;
        }
        else if (passed)
        {
            state = STATE_PASSED;
        }
        else if (state == STATE_IDLE)
        {
            state = STATE_PRESSED;
        }
    }

    @Override
    public boolean onActionCheck(ViewComponent binding, ActionContext context)
    {
        return callback.onActionCheck(binding, context);
    }

    @Override
    public void onActionStart(ViewComponent binding, ActionContext context)
    {
        callback.onActionStart(binding, context);
    }

    @Override
    public void onActionEnd(ViewComponent binding, ActionContext context)
    {
        callback.onActionEnd(binding, context);
    }

    public final boolean checkAction(ActionContext config)
    {
        // Once found, the target is reused for every later check in the gesture, whether the check
        // comes from an action or from a click.
        if (hitTarget == null)
        {
            hitTarget = findTarget(rootNode, downPoint);
        }
        // Before the callback decides, the config's index is set to the target's layer type, or to
        // 0 when there is no target.
        config.setIndex(hitTarget != null ? hitTarget.getLayerType() : 0);
        return callback.onActionCheck(rootNode, config);
    }

    /**
     * 从后往前递归查找包含该点且层类型非 0 的子节点，找不到时返回 node 本身。
     */
    public final ViewComponent findTarget(ViewComponent node, PointF point)
    {
        if (point == null)
        {
            return null;
        }

        if (!(node instanceof GroupNode))
        {
            return node;
        }

        GroupNode group = (GroupNode) node;
        // Children are scanned from the last index down, and only groups or children with a
        // nonzero layer type are tested. If a hit group's search ends on a layer-0 node, that
        // group is skipped and scanning continues, so an earlier sibling can still be returned; if
        // nothing qualifies, node itself is returned even when its layer is 0.
        for (int i = group.getChildCount() - 1; i >= 0; i--)
        {
            ViewComponent child = group.getChild(i);
            if (child instanceof GroupNode || child.getLayerType() != 0)
            {
                if (hitTest(child, point))
                {
                    ViewComponent found = findTarget(child, point);
                    if (found.getLayerType() != 0)
                    {
                        return found;
                    }
                }
            }
        }
        return node;
    }

    public final boolean hitTest(ViewComponent node, PointF point)
    {
        if (node == null)
        {
            return false;
        }
        Rect rect = node.getGlobalRect();
        // The point holds raw screen coordinates and is truncated to int before the containment
        // test.
        return rect != null && rect.contains((int) point.x, (int) point.y);
    }

    public final boolean isSecondaryMode()
    {
        return rootNode.getBindingEngine().getMode() == 2;
    }

    public final void schedulePendingChecks()
    {
        if (holdActions != null && !holdActions.isEmpty())
        {
            for (TouchAction action : holdActions)
            {
                if (pendingChecks == null)
                {
                    pendingChecks = new ArrayList<>(holdActions.size());
                }
                Runnable check = new MinDurationCheck(action);
                pendingChecks.add(check);
                DebugLog.log("postDelayed MinDurationCheck, getMinDuration = %d", action.getMinDuration());
                // The check fires after getMinDuration milliseconds on the main looper's handler.
                MainLooper.getHandler().postDelayed(check, action.getMinDuration());
            }
        }
    }

    public final void cancelPendingChecks()
    {
        if (pendingChecks != null && !pendingChecks.isEmpty())
        {
            for (Runnable check : pendingChecks)
            {
                MainLooper.getHandler().removeCallbacks(check);
            }
        }
    }

    public final void resetState(int action)
    {
        // Only up and cancel end a gesture; down and move keep the state, so it carries across the
        // events of one gesture.
        if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL)
        {
            state = STATE_IDLE;
            released = false;
        }
    }

    public final PointF toPoint(MotionEvent event)
    {
        return new PointF(event.getRawX(), event.getRawY());
    }

    public static void requestParentDisallow(View view, boolean disallow)
    {
        if (view == null)
        {
            return;
        }

        // Asks only the direct parent to stop intercepting; a null view or a view with no parent
        // is ignored.
        ViewParent parent = view.getParent();
        if (parent != null)
        {
            parent.requestDisallowInterceptTouchEvent(disallow);
        }
    }
}
