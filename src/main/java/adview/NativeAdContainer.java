package adview;

import android.content.Context;
import android.widget.FrameLayout;

/**
 * The frame that a native ad's views are attached to.
 */
public class NativeAdContainer extends FrameLayout {

    public NativeAdContainer(Context context) {
        super(context);
    }
}
