package app.gesture;

import android.graphics.PointF;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import org.json.JSONObject;

/**
 * A click that counts only after the host's delay since the action was made (a guard against
 * taps that land while the ad is still appearing); in secondary mode a click anywhere counts.
 */
public class DelayedAction extends SimpleAction {

    private final boolean secondary;
    private final long armedAt;

    public DelayedAction(ActionContext config, boolean secondary, int delayMs) {
        super(config);
        this.secondary = secondary;
        this.armedAt = SystemClock.uptimeMillis() + Math.max(0, delayMs);
    }

    /** Whether a click action with these values is delayed under the host's click mode. */
    public static boolean matches(JSONObject values, int clickMode) {
        return clickMode > 0 && (values == null || values.optInt("cm", clickMode) == clickMode);
    }

    @Override
    public boolean matchesGesture(View v, MotionEvent event, PointF down, PointF current) {
        if (SystemClock.uptimeMillis() < armedAt) {
            return false;
        }
        return secondary || super.matchesGesture(v, event, down, current);
    }
}
