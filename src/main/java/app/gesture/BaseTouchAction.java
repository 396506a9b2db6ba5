/*
 * Base for touch actions whose drag flag, minimum hold time and listener come from the config's
 * JSON values; subclasses must supply matchesGesture. Each phase method combines that match with
 * drag mode and the ready flag, tells the press listener or event listener about the outcome, and
 * returns true for a hit or null otherwise. A hold-delayed action starts not ready, and its first
 * onDown call makes it ready. reset restores the starting readiness for the next gesture.
 */
package app.gesture;

import render.ActionResult;
import event.TouchEventListener;

import android.graphics.PointF;
import android.view.MotionEvent;
import android.view.View;

import org.json.JSONObject;

/**
 * {@link TouchAction} 实现的共享基类。
 * 从 {@link ActionContext} 的值解析 {@code dm}、{@code imnd}、{@link PressListener}
 * 和 {@link TouchEventListener}。
 */
public abstract class BaseTouchAction implements TouchAction
{
    public final ActionContext config;
    public final TouchEventListener eventListener;
    public final PressListener pressListener;
    public final int minDuration;
    public final boolean dragMode;

    /** 当 {@code !isHoldDelayed()} 时立即为 true，延迟检查到期后为 true */
    public boolean ready;

    /**
     * @param config 当前手势的动作配置
     */
    public BaseTouchAction(ActionContext config)
    {
        this.config = config;
        JSONObject values = config.values;

        // Null or empty values give an action with no listeners, no drag mode and no hold delay.
        if (values != null && values.length() > 0)
        {
            dragMode = values.optInt("dm") == 1;
            minDuration = values.optInt("imnd", 0);
            // minDuration is assigned first because isHoldDelayed reads it. With imnd 300 the
            // action starts not ready, while 0 or an absent imnd makes it ready at once.
            ready = !isHoldDelayed();

            pressListener = PressListener.fromJson(values);
            // At most one listener is built: the event listener is parsed only when the values
            // yield no press listener.
            eventListener = pressListener == null ? TouchEventListener.fromJson(values) : null;
        }
        else
        {
            dragMode = false;
            pressListener = null;
            eventListener = null;
            minDuration = 0;
            ready = !isHoldDelayed();
        }
    }

    public abstract boolean matchesGesture(View v, MotionEvent event, PointF down, PointF current);

    @Override
    public Boolean onDown(View v, MotionEvent event, PointF down, PointF current)
    {
        boolean active = false;
        // Only a not-ready action reacts here. The first call flips it ready and reports a hit
        // only in drag mode with a matching gesture, while an already ready action returns null
        // without touching its listeners.
        if (!ready)
        {
            ready = true;
            active = dragMode && matchesGesture(v, event, down, current);
        }

        if (active && pressListener != null)
        {
            pressListener.setPressed(true, v);
        }
        if (active && eventListener != null)
        {
            eventListener.onHit(v, event);
        }
        return active ? true : null;
    }

    @Override
    public Boolean onMove(View v, MotionEvent event, PointF down, PointF current)
    {
        // On a non-match the press listener gets the current point and the event listener gets a
        // miss.
        boolean active = dragMode && ready && matchesGesture(v, event, down, current);

        if (pressListener != null)
        {
            if (active)
            {
                pressListener.setPressed(true, v);
            }
            else
            {
                pressListener.onPressMove(v, current);
            }
        }
        if (eventListener != null)
        {
            if (active)
            {
                eventListener.onHit(v, event);
            }
            else
            {
                eventListener.onMiss(v, event);
            }
        }
        return active ? true : null;
    }

    @Override
    public Boolean onUp(View v, MotionEvent event, PointF down, PointF current)
    {
        // Up does not need drag mode. A not-ready hold action always misses here and leaves the
        // press listener unpressed.
        boolean active = ready && matchesGesture(v, event, down, current);

        if (pressListener != null)
        {
            pressListener.setPressed(active, v);
        }
        if (eventListener != null)
        {
            if (active)
            {
                eventListener.onHit(v, event);
            }
            else
            {
                eventListener.onMiss(v, event);
            }
        }
        return active ? true : null;
    }

    @Override
    public Boolean onCancel(View v, MotionEvent event, PointF down)
    {
        if (pressListener != null)
        {
            pressListener.onPressCancel(v, down);
        }
        if (eventListener != null)
        {
            eventListener.onCancel(v, event);
        }
        return null;
    }

    @Override
    public boolean hasListeners()
    {
        return dragMode || pressListener != null || eventListener != null;
    }

    @Override
    public boolean isHoldDelayed()
    {
        return minDuration > 0;
    }

    @Override
    public void reset()
    {
        ready = !isHoldDelayed();
    }

    @Override
    public ActionContext getConfig()
    {
        return config;
    }

    @Override
    public int getMinDuration()
    {
        // A negative imnd reads as 0, in line with isHoldDelayed, which is false for it.
        return minDuration <= 0 ? 0 : minDuration;
    }

    @Override
    public ActionResult getEventListener()
    {
        return eventListener;
    }
}
