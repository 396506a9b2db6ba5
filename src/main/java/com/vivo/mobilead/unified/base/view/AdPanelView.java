package com.vivo.mobilead.unified.base.view;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.Gravity;
import android.widget.TextView;

/** A short message over a reward video (a hint); hidden until it has one. */
public class AdPanelView extends TextView {

    public AdPanelView(Context context) {
        super(context);
        setTextColor(Color.WHITE);
        setBackgroundColor(0x99000000);
        setGravity(Gravity.CENTER);
        setVisibility(GONE);
    }

    public void showMessage(String message) {
        setText(message);
        setVisibility(TextUtils.isEmpty(message) ? GONE : VISIBLE);
    }

    public void hide() {
        setVisibility(GONE);
    }
}
