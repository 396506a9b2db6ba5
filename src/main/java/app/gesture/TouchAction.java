/*
 * Contract for one gesture action driven by TouchHandler: four phase callbacks returning a
 * tri-state Boolean, plus the config, hold delay, listener and reset hooks the handler uses to
 * group and schedule it.
 */
package app.gesture;

import render.ActionResult;

import android.graphics.PointF;
import android.view.MotionEvent;
import android.view.View;

/**
 * 手势动作的触摸事件处理器。
 * 返回 {@code null} 表示无结果。
 */
public interface TouchAction
{
    Boolean onDown(View v, MotionEvent event, PointF down, PointF current);

    Boolean onMove(View v, MotionEvent event, PointF down, PointF current);

    Boolean onUp(View v, MotionEvent event, PointF down, PointF current);

    Boolean onCancel(View v, MotionEvent event, PointF down);

    ActionContext getConfig();

    boolean isHoldDelayed();

    int getMinDuration();

    ActionResult getEventListener();

    boolean hasListeners();

    void reset();
}
