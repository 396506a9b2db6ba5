package com.vivo.ad.view;

import android.content.Context;
import android.widget.FrameLayout;

/** The view of a shake ad's template: it watches for shakes (its ShakeManager) while it is attached. */
public class AdPlayerHolder extends FrameLayout {

    private ShakeManager shakeManager;

    public AdPlayerHolder(Context context) {
        super(context);
    }

    public void setShakeManager(ShakeManager shakeManager) {
        this.shakeManager = shakeManager;
    }

    /** Back to no shake watching (an ad without the shake). */
    public void reset() {
        if (shakeManager != null) {
            shakeManager.release();
            shakeManager = null;
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (shakeManager != null) {
            shakeManager.resume();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        if (shakeManager != null) {
            shakeManager.pause();
        }
        super.onDetachedFromWindow();
    }
}
