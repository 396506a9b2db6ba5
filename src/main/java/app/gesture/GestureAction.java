package app.gesture;

import android.graphics.PointF;
import android.view.MotionEvent;
import android.view.View;

/**
 * A swipe: the touch travels at least the configured distance ("dist", dp; 40 when absent) in the
 * configured direction ("dir": 0 any, 1 up, 2 down, 3 left, 4 right).
 */
public class GestureAction extends BaseTouchAction {

    public GestureAction(ActionContext config) {
        super(config);
    }

    @Override
    public boolean matchesGesture(View v, MotionEvent event, PointF down, PointF current) {
        if (down == null || current == null) {
            return false;
        }
        float min = (float) config.values.optDouble("dist", 40) * v.getResources().getDisplayMetrics().density;
        float dx = current.x - down.x;
        float dy = current.y - down.y;
        switch (config.values.optInt("dir")) {
            case 1:
                return -dy >= min;
            case 2:
                return dy >= min;
            case 3:
                return -dx >= min;
            case 4:
                return dx >= min;
            default:
                return Math.hypot(dx, dy) >= min;
        }
    }
}
