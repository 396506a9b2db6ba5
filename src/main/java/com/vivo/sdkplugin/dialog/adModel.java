/*
 * Builds a dialog body in code: a vertical white card with rounded corners that holds the title,
 * the message and a right-aligned button row. Callers fill in the texts and listeners through the
 * getters and size the card with getDefaultLayoutParams.
 */
package com.vivo.sdkplugin.dialog;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * The content of the SDK's dialogs, built in code: a title, a message and one or two buttons.
 */
public class adModel extends LinearLayout {

    /** One button (confirm) or two (cancel, confirm). */
    public enum ButtonMode {
        SINGLE, DOUBLE
    }

    private final TextView titleView;
    private final TextView contentView;
    private final TextView leftButton;
    private final TextView rightButton;

    public adModel(Context context) {
        this(context, ButtonMode.DOUBLE);
    }

    public adModel(Context context, ButtonMode mode) {
        super(context);
        setOrientation(VERTICAL);
        // This is 16dp in pixels, truncated: at density 2.0 the padding is 32 px and the corner
        // radius is 16 px.
        int pad = (int) (16 * context.getResources().getDisplayMetrics().density);
        setPadding(pad, pad, pad, pad);
        GradientDrawable background = new GradientDrawable();
        background.setColor(Color.WHITE);
        background.setCornerRadius(pad / 2f);
        setBackground(background);
        // Text sizes are in scaled pixels, so they follow the user's font size setting.
        titleView = text(context, 18, Color.BLACK);
        contentView = text(context, 14, Color.DKGRAY);
        addView(titleView);
        addView(contentView);
        LinearLayout buttons = new LinearLayout(context);
        buttons.setGravity(Gravity.END);
        leftButton = text(context, 16, Color.GRAY);
        rightButton = text(context, 16, Color.rgb(0x41, 0x5f, 0xff));
        // The right button has no end padding, so it lines up with the card's own padding.
        leftButton.setPadding(pad, pad / 2, pad, 0);
        rightButton.setPadding(pad, pad / 2, 0, 0);
        // In SINGLE mode the left button is still created but never added, so text or listeners
        // set on it have no visible effect.
        if (mode == ButtonMode.DOUBLE) {
            buttons.addView(leftButton);
        }
        buttons.addView(rightButton);
        addView(buttons);
    }

    private static TextView text(Context context, int sp, int color) {
        TextView view = new TextView(context);
        view.setTextSize(sp);
        view.setTextColor(color);
        return view;
    }

    public TextView getTitleTextView() {
        return titleView;
    }

    public TextView getContentView() {
        return contentView;
    }

    public TextView getLeftButton() {
        return leftButton;
    }

    public TextView getRightButton() {
        return rightButton;
    }

    public ViewGroup.LayoutParams getDefaultLayoutParams() {
        // This is 300dp, truncated: at density 3.0 the width is 900 px, and the height wraps the
        // content.
        int width = (int) (300 * getResources().getDisplayMetrics().density);
        return new ViewGroup.LayoutParams(width, ViewGroup.LayoutParams.WRAP_CONTENT);
    }
}
