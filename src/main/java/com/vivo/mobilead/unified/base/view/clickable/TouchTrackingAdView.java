/*
 * An interstitial-based view that records its own touch coordinates and reports clicks to a
 * listener it stores itself. onTouchEvent saves the raw and local positions of each finger lift,
 * the view is its own click listener, and onClick builds an AdClickArea from those positions plus
 * NativeManager data.
 */
package com.vivo.mobilead.unified.base.view.clickable;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;

import com.vivo.mobilead.model.AdClickArea;
import com.vivo.mobilead.model.ApiUrls;
import com.vivo.mobilead.nnative.NativeManager;
import com.vivo.mobilead.nnative.viewcallback.S8View;
import com.vivo.mobilead.unified.base.callback.AdListener;
import com.vivo.mobilead.unified.interstitial.widget.InterstitialBaseView;

import app.security.decode.StringDecoder;
import app.security.decode.StringDecoder2;

public class TouchTrackingAdView extends InterstitialBaseView implements View.OnClickListener, S8View {
    private AdListener clickListener;
    /**
     * Zero until the first ACTION_UP, so a click with no prior touch, such as from performClick,
     * reports 0 coordinates.
     */
    private int touchX = 0;
    private int touchY = 0;
    private int rawTouchX = 0;
    private int rawTouchY = 0;
    // Encoded strings that are never read
    private String firstMarker = StringDecoder2.decode(new byte[]{-96}, 145);
    private String secondMarker = StringDecoder.decode(new byte[]{}, 150);
    private String thirdMarker = StringDecoder.decode(new byte[]{}, 30);

    public TouchTrackingAdView(Context context) {
        super(context);
        // Makes onClick run on every click; a later setOnClickListener call would replace it.
        setOnClickListener(this);
    }


    @Override
    public void onClick(View v) {
        AdClickArea adClickArea = new AdClickArea();
        try {
            adClickArea = AdClickArea.create(rawTouchX, rawTouchY, touchX, touchY, false, ApiUrls.AdClickConfig.config)
                    .withArea(NativeManager.getInstance().getArea(v)).withJump(NativeManager.getInstance().handlerJump(v));
        }catch (Exception e){

        }
        if (clickListener != null) {
            clickListener.onClick(v, adClickArea);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_UP){
            // Saved before calling super, where the platform starts click handling on ACTION_UP,
            // so onClick sees this lift; floats are truncated, e.g. 120.8 becomes 120.
            rawTouchX = (int) event.getRawX();
            rawTouchY = (int) event.getRawY();
            touchX = (int) event.getX();
            touchY = (int) event.getY();
        }
        return super.onTouchEvent(event);
    }

    @Override
    public void setOnADWidgetClickListener(AdListener listener) {
        // Read by onClick; null stops reporting.
        clickListener = listener;
    }
}
