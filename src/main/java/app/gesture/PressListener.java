package app.gesture;

import android.graphics.PointF;
import android.view.View;

import org.json.JSONObject;

/**
 * A touch action's pressed state: the view scales to the configured size while pressed.
 */
public class PressListener {

    public final float pressedScale;

    public PressListener(float pressedScale) {
        this.pressedScale = pressedScale;
    }

    /** Null when the action names no pressed scale ("ps"). */
    public static PressListener fromJson(JSONObject values) {
        if (values == null || !values.has("ps")) {
            return null;
        }
        return new PressListener((float) values.optDouble("ps", 1));
    }

    public void setPressed(boolean pressed, View v) {
        float scale = pressed ? pressedScale : 1f;
        v.setScaleX(scale);
        v.setScaleY(scale);
    }

    public void onPressMove(View v, PointF current) {
        boolean inside = current != null && current.x >= 0 && current.y >= 0;
        setPressed(inside && v.isPressed(), v);
    }

    public void onPressCancel(View v, PointF down) {
        setPressed(false, v);
    }
}
