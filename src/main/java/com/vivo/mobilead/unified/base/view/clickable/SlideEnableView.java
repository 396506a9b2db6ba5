/*
 * A BaseAdView that, once enabled with setSlideEnable(true), asks its parents not to intercept
 * touches from ACTION_DOWN until ACTION_UP. This keeps a gesture inside it from being taken over
 * by a scrolling container. Every event is still dispatched normally through the superclass.
 */
package com.vivo.mobilead.unified.base.view.clickable;

import app.crypto.StringDecoderB;

import android.content.Context;
import android.view.MotionEvent;

import com.vivo.mobilead.config.BaseAdView;
import com.vivo.mobilead.nnative.viewcallback.S14View;
import androidx.annotation.NonNull;

public class SlideEnableView extends BaseAdView implements S14View {
    /**
     * Starts false, so the view acts as a plain BaseAdView until setSlideEnable(true) is called.
     */
    private boolean enable;
    private String mName = StringDecoderB.decode(new byte[]{100}, 85);
    private String mLabel = StringDecoderB.decode(new byte[]{-1}, 204);
    private String mExtra = StringDecoderB.decode(new byte[]{-112}, 164);

    public SlideEnableView(@NonNull Context context) {
        super(context);
    }

    public void setSlideEnable(boolean enable) {
        this.enable = enable;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        // keep parents from intercepting the gesture while sliding is enabled
        if (this.enable && event != null) {
            if (event.getAction() == MotionEvent.ACTION_DOWN) {
                // Set on ACTION_DOWN so it covers every move event of the gesture.
                this.requestDisallowInterceptTouchEvent(true);
            } else if (event.getAction() == MotionEvent.ACTION_UP) {
                // Released on lift-off so parents can intercept again on the next gesture.
                this.requestDisallowInterceptTouchEvent(false);
            }
        }

        // The flag only affects parent interception; children still receive every event.
        return super.dispatchTouchEvent(event);
    }
}
