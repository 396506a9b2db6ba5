package app.gesture;

import android.graphics.PointF;
import android.view.MotionEvent;
import android.view.View;

/**
 * A tap: the touch ends inside the view, close to where it went down.
 */
public class SimpleAction extends BaseTouchAction {

    public SimpleAction(ActionContext config) {
        super(config);
    }

    @Override
    public boolean matchesGesture(View v, MotionEvent event, PointF down, PointF current) {
        if (down == null || current == null) {
            return false;
        }
        float slop = 10 * v.getResources().getDisplayMetrics().density;
        return Math.abs(current.x - down.x) <= slop && Math.abs(current.y - down.y) <= slop;
    }
}
