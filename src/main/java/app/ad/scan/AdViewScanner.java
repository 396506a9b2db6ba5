package app.ad.scan;

import android.view.MotionEvent;
import android.view.View;

/** Gives the ad views that the user presses a visible feedback. */
public class AdViewScanner {

    /** The view dims while it is pressed. */
    public static void registerFeedback(View view) {
        if (view == null) {
            return;
        }
        view.setOnTouchListener((v, event) -> {
            if (event.getAction() == MotionEvent.ACTION_DOWN) {
                v.setAlpha(0.7f);
            } else if (event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL) {
                v.setAlpha(1f);
            }
            return false;
        });
    }
}
