package app.util;

import android.view.View;

/**
 * View helpers.
 */
public class ViewUtil {

    /** Sets the view's layer type (0 none, 1 software, 2 hardware). */
    public static void setLayerType(View view, int layerType) {
        if (view != null) {
            view.setLayerType(layerType, null);
        }
    }
}
