/*
 * Forwards clicks on a view to the ImageCard it was built with; the click handling itself is
 * declared native.
 */
package com.miveMex.yYnxGgkKJVI.WLhQMPSP.adview;

import android.support.util.egRvJ;
import android.view.View;

public class ActionClickListener4 implements View.OnClickListener {
    /**
     * Set once in the constructor; onClick reaches the card only through this reference.
     */
    public final ImageCard host;

    static {
        egRvJ.classes2Init0(105);
    }

    public ActionClickListener4(ImageCard host) {
        this.host = host;
    }

    @Override
    public native void onClick(View clkView);
}
