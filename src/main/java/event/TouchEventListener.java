package event;

import android.view.MotionEvent;
import android.view.View;

import org.json.JSONObject;

import render.ActionResult;

/**
 * A touch action's decoration: while the touch hits, the view shows its pressed alpha.
 */
public class TouchEventListener extends ActionResult {

    public final float pressedAlpha;

    public TouchEventListener(float pressedAlpha) {
        this.pressedAlpha = pressedAlpha;
    }

    /** Null when the action names no pressed alpha ("pa"). */
    public static TouchEventListener fromJson(JSONObject values) {
        if (values == null || !values.has("pa")) {
            return null;
        }
        return new TouchEventListener((float) values.optDouble("pa", 1));
    }

    public void onHit(View v, MotionEvent event) {
        if (v != null) {
            v.setAlpha(event.getAction() == MotionEvent.ACTION_UP ? 1f : pressedAlpha);
        }
    }

    public void onMiss(View v, MotionEvent event) {
        if (v != null) {
            v.setAlpha(1f);
        }
    }

    public void onCancel(View v, MotionEvent event) {
        onMiss(v, event);
    }
}
