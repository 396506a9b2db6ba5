package app.gesture;

import android.graphics.PointF;
import android.view.MotionEvent;
import android.view.View;

/**
 * A press: any touch on the view counts, wherever it moves.
 */
public class PressAction extends BaseTouchAction {

    public PressAction(ActionContext config) {
        super(config);
    }

    @Override
    public boolean matchesGesture(View v, MotionEvent event, PointF down, PointF current) {
        return down != null;
    }
}
