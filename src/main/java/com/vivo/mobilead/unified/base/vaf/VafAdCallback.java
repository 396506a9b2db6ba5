package com.vivo.mobilead.unified.base.vaf;

import com.vivo.ad.model.DisplaySize;
import com.vivo.advv.vaf.virtualview.core.ViewBase;

/** The clicks that a reward template's control node reports to its ad view. */
public interface VafAdCallback {

    /** A node was clicked (clicked: by the user, not by the template). */
    void onViewClick(ViewBase base, DisplaySize displaySize, boolean clicked);

    /** A link node was clicked at (rawX, rawY) on screen and (clickX, clickY) in it. */
    void onLinkClick(ViewBase base, boolean visible, String nodeId, int rawX, int rawY, int clickX, int clickY);

    /** A position node was clicked: where it was pressed, its click point and its size. */
    void onPositionClick(ViewBase base, boolean isPosition, String nodeId, int pressedX, double clickX, int clickY,
            int pressedY, int width, int widthSpec);
}
