/*
 * Builds a dialog with a vertical layout holding two text buttons, Close and Continue, each tied
 * to its action code. Lifting a finger on either one dismisses the dialog and then, if a listener
 * is set, reports the action with the touch point inside that button and the widget-click kind.
 * The layout and the ad data are protected, so subclasses can reach them.
 */
package com.vivo.mobilead.unified.base.view.overlay;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.MotionEvent;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.vivo.mobilead.model.ApiUrls;
import com.vivo.mobilead.unified.base.view.overlay.callback.OverlayListener;
import com.vivo.mobilead.unified.base.view.overlay.item.OverlayItem;

/**
 * The dialog shown over an ad of type T when the user asks to leave it early: "Close" (501) or
 * "Continue" (502), and the subclass's content, whose click counts on the ad.
 */
public class Overlay<T> extends Dialog {

    public static final int ACTION_CLOSE = 501;
    public static final int ACTION_CONTINUE = 502;

    protected final LinearLayout content;
    protected OverlayListener overlayListener;
    protected T data;

    public Overlay(Context context) {
        super(context);
        content = new LinearLayout(context);
        content.setOrientation(LinearLayout.VERTICAL);
        content.setGravity(Gravity.CENTER);
        content.addView(button("Close", ACTION_CLOSE));
        content.addView(button("Continue", ACTION_CONTINUE));
        setContentView(content);
    }

    private TextView button(String text, final int action) {
        TextView button = new TextView(getContext());
        button.setText(text);
        button.setGravity(Gravity.CENTER);
        // A touch listener is used instead of a click listener so the ACTION_UP coordinates,
        // relative to the button, are available.
        button.setOnTouchListener((v, event) -> {
            if (event.getAction() == MotionEvent.ACTION_UP) {
                // The dialog is dismissed before the listener runs, so the listener sees it
                // already closing.
                dismiss();
                if (overlayListener != null) {
                    // The listener is read when the finger lifts, so one set after construction
                    // still receives the action.
                    overlayListener.onAction(action, new OverlayItem((int) event.getX(), (int) event.getY()),
                            ApiUrls.AdClickConfig.WIDGET_CLICK);
                }
            }
            // Every touch event is consumed, so the button's own click handling never runs.
            return true;
        });
        return button;
    }

    /** The ad the dialog is about. */
    public void setData(T data) {
        this.data = data;
    }

    public void setOverlayListener(OverlayListener listener) {
        overlayListener = listener;
    }
}
