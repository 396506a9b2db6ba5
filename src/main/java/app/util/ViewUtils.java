package app.util;

import android.view.View;
import android.view.ViewGroup;

/**
 * Small helpers for the ad views: take a view out of its parent, lay a view out again.
 */
public class ViewUtils {

    public static void detach(View view) {
        if (view != null && view.getParent() instanceof ViewGroup) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
    }

    /** Asks for a new layout of the view once it is in place. */
    public static void waitForLayout(final View view) {
        view.post(view::requestLayout);
    }
}
