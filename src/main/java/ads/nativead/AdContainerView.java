/*
 * A FrameLayout that hosts native ad content. Its constructors only forward to FrameLayout. When
 * the view is attached, it logs the event and reports an error if the view is not
 * hardware-accelerated.
 */
package ads.nativead;

import app.util.Logger;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public final class AdContainerView extends FrameLayout {

    public AdContainerView(Context context) {
        super(context);
    }

    public AdContainerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AdContainerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void onAttachedToWindow() {
        Logger.logVerbose("onAttachedToWindow");
        super.onAttachedToWindow();

        // The check runs after super.onAttachedToWindow() because isHardwareAccelerated reflects
        // the window the view is attached to. A failed check is only logged; the view stays
        // attached.
        if (!isHardwareAccelerated()) {
            Logger.logErrorMessage("硬件加速未开启");
        }
    }

}
