/*
 * Stand-in for vivo's VirtualView library (com.vivo.advv, not served): makes the virtual views of a
 * context.
 */
package com.vivo.advv.vaf.framework;

import android.content.res.Resources;

public class ViewManager {

    private final ViewFactory viewFactory = new ViewFactory();

    public ViewFactory getViewFactory() {
        return viewFactory;
    }

    /** A length of the templates' unit (dp) in pixels. */
    public int rp2px(double rp) {
        return (int) (rp * Resources.getSystem().getDisplayMetrics().density + 0.5);
    }

    /** Makes the views of the templates. */
    public static class ViewFactory {
    }
}
