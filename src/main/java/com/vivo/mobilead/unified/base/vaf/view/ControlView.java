package com.vivo.mobilead.unified.base.vaf.view;

import android.view.MotionEvent;
import android.view.View;

import com.vivo.ad.model.AdModel;
import com.vivo.advv.vaf.framework.VafContext;
import com.vivo.advv.vaf.virtualview.core.ViewBase;
import com.vivo.mobilead.unified.base.vaf.VafAdCallback;

/**
 * The control node of a reward template: its clicks go to the ad view (VafAdCallback), it keeps
 * the last touch (point and size) for the report, and it knows the close button's node. The ad
 * view tells it when the video is skipped, closed or ends on its end card.
 */
public class ControlView extends ViewBase {

    private VafAdCallback listener;
    private AdModel adModel;
    private ViewBase closeView;
    private double touchX;
    private double touchY;
    private double touchSize;
    /** 0 playing, 1 skipped, 2 end card, 3 closed. */
    private int state;

    public ControlView(VafContext context) {
        super(context);
    }

    /** The node's id in the template, which its click reports carry. */
    public String getControlId() {
        return mName;
    }

    public void setListener(VafAdCallback listener) {
        this.listener = listener;
        View view = getNativeView();
        if (view != null) {
            view.setOnTouchListener((v, event) -> {
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    touchX = event.getX();
                    touchY = event.getY();
                    touchSize = event.getSize();
                    if (this.listener != null) {
                        this.listener.onLinkClick(this, true, mName, (int) event.getRawX(), (int) event.getRawY(),
                                (int) event.getX(), (int) event.getY());
                    }
                }
                return true;
            });
        }
    }

    public void bind(AdModel adModel, ViewBase closeView) {
        this.adModel = adModel;
        this.closeView = closeView;
    }

    public void onSkip() {
        state = 1;
    }

    public void onEndCard() {
        state = 2;
    }

    public void onClose() {
        state = 3;
        if (closeView != null) {
            closeView.setVisibility(GONE);
        }
    }

    public double getTouchX() {
        return touchX;
    }

    public double getTouchY() {
        return touchY;
    }

    public double getTouchSize() {
        return touchSize;
    }
}
