/*
 * Switches a swipe gesture on and off for an overlay's full-screen node. The owner sets a
 * SwipeGestureListener first. The later setters hand that listener the interaction listener, the
 * VafContext, and the template's scale with the secondary ad. setEnabled then installs it on the
 * node's native view as its touch listener, or removes it.
 */
package com.vivo.mobilead.unified.base.dynamicimage;

import android.content.Context;
import android.view.View;

import com.vivo.ad.model.AdData;
import com.vivo.ad.model.AdInfo;
import com.vivo.advv.vaf.framework.VafContext;
import com.vivo.advv.vaf.framework.ViewManager;
import com.vivo.advv.vaf.virtualview.core.ViewBase;
import com.vivo.mobilead.unified.base.callback.AdCallback;
import com.vivo.mobilead.unified.base.touch.SwipeGestureListener;
import com.vivo.mobilead.unified.base.dynamic.widget.MainView;
import com.vivo.mobilead.unified.base.view.listener.InteractionListener;

/**
 * The swipe interaction of an overlay's end card: while enabled, the full-screen view hands its
 * touches to the swipe listener, which reports a swipe as a click.
 */
public class InteractionHelper {

    private final ViewBase fullscreenView;
    /**
     * The interaction, context and scale setters only forward to the gesture listener present at
     * the time, so it must be set before them.
     */
    private SwipeGestureListener gestureListener;
    private InteractionListener interactionListener;
    private AdCallback callback;

    public InteractionHelper(Context context, AdData adData, MainView mainView, ViewBase fullscreenView) {
        this.fullscreenView = fullscreenView;
    }

    public void setGestureListener(SwipeGestureListener gestureListener) {
        this.gestureListener = gestureListener;
    }

    public void setCallback(AdCallback callback) {
        this.callback = callback;
    }

    public void setInteractionListener(InteractionListener interactionListener) {
        this.interactionListener = interactionListener;
        // The interaction listener is kept even with no gesture listener yet, but it is not passed
        // to one set afterwards.
        if (gestureListener != null) {
            gestureListener.setClickListener(interactionListener);
        }
    }

    public void setVafContext(VafContext vafContext) {
        if (gestureListener != null) {
            gestureListener.setVafContext(vafContext);
        }
    }

    public void setViewManager(ViewManager viewManager) {
    }

    /** The template's scale and the secondary ad whose swipe it takes. */
    public void setScaleAndInfo(float scale, AdInfo adInfo) {
        if (gestureListener != null) {
            gestureListener.setScale(scale);
            gestureListener.setAdModel(adInfo);
        }
    }

    public void setEnabled(boolean enabled) {
        // Before the template has built its native view, this does nothing.
        View view = fullscreenView == null ? null : fullscreenView.getNativeView();
        if (view != null) {
            // Disabling clears the touch listener, so touches return to the view's own handling.
            view.setOnTouchListener(enabled ? gestureListener : null);
        }
    }
}
