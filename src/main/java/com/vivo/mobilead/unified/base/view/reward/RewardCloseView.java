package com.vivo.mobilead.unified.base.view.reward;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.Gravity;
import android.widget.RelativeLayout;
import android.widget.TextView;

/** The close (skip) button of a reward ad, at the top right of its view. */
public class RewardCloseView extends TextView {

    public RewardCloseView(Context context) {
        super(context);
        setText("Close");
        setTextColor(Color.WHITE);
        setBackgroundColor(0x99000000);
        setGravity(Gravity.CENTER);
        int padding = (int) (8 * context.getResources().getDisplayMetrics().density);
        setPadding(padding, padding / 2, padding, padding / 2);
    }

    /** The button's text and colours ("#RRGGBB"); an empty one keeps the current. */
    public void setCloseStyle(String text, String textColor, String backgroundColor) {
        if (!TextUtils.isEmpty(text)) {
            setText(text);
        }
        if (!TextUtils.isEmpty(textColor)) {
            setTextColor(Color.parseColor(textColor));
        }
        if (!TextUtils.isEmpty(backgroundColor)) {
            setBackgroundColor(Color.parseColor(backgroundColor));
        }
    }

    /** The button's distance (px) from the top of its parent. */
    public void setCloseMargin(Context context, int topMargin) {
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        params.topMargin = topMargin;
        params.rightMargin = (int) (12 * context.getResources().getDisplayMetrics().density);
        setLayoutParams(params);
    }

    /** The button's background; null keeps the plain one. */
    public void setRewardCloseBg(Drawable background) {
        if (background != null) {
            setBackground(background);
        }
    }
}
