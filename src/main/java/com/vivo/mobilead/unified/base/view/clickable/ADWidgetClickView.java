/*
 * Reports ad clicks from an interstitial-style view together with where the finger lifted.
 * onTouchEvent stores the screen and view-relative coordinates of each ACTION_UP before handing
 * the event to the superclass. The framework's click dispatch then reaches onClick, which packs
 * those coordinates with area and jump values from NativeManager into an AdConfig for the
 * registered AdCallback. The coordinates have to be stored before super.onTouchEvent runs, because
 * the click is triggered from inside that call.
 */
package com.vivo.mobilead.unified.base.view.clickable;

import app.crypto.StringDecoderB;
import app.crypto.StringDecryptor;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;

import com.vivo.mobilead.model.AdConfig;
import com.vivo.mobilead.model.constant.AdTypeKey;
import com.vivo.mobilead.nnative.NativeManager;
import com.vivo.mobilead.nnative.viewcallback.S1View;
import com.vivo.mobilead.unified.base.callback.AdCallback;
import com.vivo.mobilead.unified.interstitial.widget.InterstitialAdBaseView;

public class ADWidgetClickView extends InterstitialAdBaseView implements S1View {
    private AdCallback clickListener;
    /**
     * The raw and local coordinate fields are all filled from the ACTION_UP event, not the down
     * event, and stay 0 until the first lift-off.
     */
    private int rawDownX = 0;
    private int rawDownY = 0;
    private int downX = 0;
    private int downY = 0;
    private String mName = StringDecoderB.decode(new byte[]{87}, 102);
    private String mLabel = StringDecoderB.decode(new byte[]{-3}, 207);
    private String mExtra = StringDecryptor.decrypt(new byte[]{}, 179);

    public ADWidgetClickView(Context context) {
        super(context);
        // The view is its own click listener, so a completed tap reaches onClick below.
        this.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        // Fallback config that is still delivered if building the full one throws, so the listener
        // never receives null.
        AdConfig config = new AdConfig();

        try {
            config = AdConfig.create(this.rawDownX, this.rawDownY, this.downX, this.downY, false, ((AdTypeKey) null).key).setArea(NativeManager.getInstance().getArea(view)).setJump(NativeManager.getInstance().handlerJump(view));
        } catch (Exception e) {
        }

        // Without a listener set through setOnADWidgetClickListener, the click is dropped.
        if (this.clickListener != null) {
            this.clickListener.onAdClick(view, config);
        }

    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_UP) {
            this.rawDownX = (int)event.getRawX();
            this.rawDownY = (int)event.getRawY();
            this.downX = (int)event.getX();
            this.downY = (int)event.getY();
        }

        return super.onTouchEvent(event);
    }

    @Override
    public void setOnADWidgetClickListener(AdCallback listener) {
        this.clickListener = listener;
    }
}
