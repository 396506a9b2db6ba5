package ui.dynamic;

import android.widget.FrameLayout;

/**
 * The layout params of a component's view, made from its ComponentParams.
 */
public class CellLayoutParams extends FrameLayout.LayoutParams {

    public CellLayoutParams(ComponentParams params) {
        super(params.getWidth(), params.getHeight(), params.getGravity());
        setMargins(params.getLeftMargin(), params.getTopMargin(), params.getRightMargin(), params.getBottomMargin());
    }
}
