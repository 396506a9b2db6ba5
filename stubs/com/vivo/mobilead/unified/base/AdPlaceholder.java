/*
 * Stand-in for vivo's ad service (not rebuilt): the plain ad that it serves, a solid view with the
 * position id as its text and a close button.
 */
package com.vivo.mobilead.unified.base;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

public class AdPlaceholder extends FrameLayout {

    /** What the ad's own view tells the service: shown, clicked, closed. */
    public interface Events {
        void onShow();

        void onClick();

        void onClose();
    }

    /** The error of a request without a position id, the one input the callers check. */
    public static VivoAdError checkPosition(String positionId) {
        return TextUtils.isEmpty(positionId) ? new VivoAdError("empty position id", 402111) : null;
    }

    private final Events events;
    private boolean shown;

    public AdPlaceholder(Context context, String positionId, final Events events) {
        super(context);
        this.events = events;
        setBackgroundColor(Color.rgb(40, 90, 160));
        TextView text = new TextView(context);
        text.setText(positionId);
        text.setTextColor(Color.WHITE);
        text.setGravity(Gravity.CENTER);
        addView(text, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        TextView close = new TextView(context);
        close.setText("Close");
        close.setTextColor(Color.BLACK);
        close.setBackgroundColor(Color.rgb(240, 200, 60));
        addView(close, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.END));
        setOnClickListener(v -> events.onClick());
        close.setOnClickListener(v -> {
            if (getParent() instanceof ViewGroup) {
                ((ViewGroup) getParent()).removeView(this);
            }
            events.onClose();
        });
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (!shown) {
            shown = true;
            events.onShow();
        }
    }
}
