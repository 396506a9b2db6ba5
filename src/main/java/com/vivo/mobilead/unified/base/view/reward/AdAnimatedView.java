/*
 * Builds a white horizontal card with a black title and a NativeClickView action button to its
 * right. create() makes it, bindAd fills both parts, and setBtnClick sends the button's clicks to
 * an AdCallback.
 */
package com.vivo.mobilead.unified.base.view.reward;

import android.content.Context;
import android.graphics.Color;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.vivo.ad.model.AdData;
import com.vivo.mobilead.unified.base.callback.AdCallback;
import com.vivo.mobilead.unified.base.view.clickable.NativeClickView;

/** A card that slides in over a reward video: the ad's title and its action button. */
public class AdAnimatedView extends LinearLayout {

    private final TextView titleView;
    private final NativeClickView actionView;
    private int scene;

    private AdAnimatedView(Context context) {
        super(context);
        setOrientation(HORIZONTAL);
        setBackgroundColor(Color.WHITE);
        titleView = new TextView(context);
        titleView.setTextColor(Color.BLACK);
        // Width 0 with weight 1 lets the title take whatever width the action button leaves.
        addView(titleView, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        actionView = new NativeClickView(context);
        addView(actionView);
    }

    public static AdAnimatedView create(Context context) {
        return new AdAnimatedView(context);
    }

    /** Where the card shows (the reward video's scene). */
    public void setScene(int scene) {
        this.scene = scene;
    }

    public void bindAd(AdData adData) {
        // A null ad clears the title instead of failing; the action view is given the null ad as
        // it is.
        titleView.setText(adData == null ? null : adData.getTitle());
        actionView.setText(adData);
    }

    public void setBtnClick(AdCallback callback) {
        actionView.setOnAWClickListener(callback);
    }
}
