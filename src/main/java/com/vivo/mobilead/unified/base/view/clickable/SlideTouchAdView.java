/*
 * A TouchClickView that can turn a vertical swipe into an ad action instead of a click.
 * onTouchEvent remembers the view-relative y of ACTION_DOWN. On ACTION_UP it passes the lift-off
 * and down y values, with the AdData from setData, to SlideHelper.handleSlide. When that returns
 * true, the event is consumed and the superclass never sees the UP, so no click and no onClick
 * follow. Otherwise the normal click path builds an AdConfig for mClickListener.
 */
package com.vivo.mobilead.unified.base.view.clickable;

import app.crypto.StringDecoderB;
import app.crypto.StringDecryptor;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;

import com.vivo.ad.view.TouchClickView;
import com.vivo.mobilead.model.AdConfig;
import com.vivo.mobilead.model.constant.AdTypeKey;
import com.vivo.mobilead.nnative.viewcallback.S1View;
import com.vivo.mobilead.unified.base.view.gesture.SlideHelper;

public class SlideTouchAdView extends TouchClickView implements S1View {

    private com.vivo.ad.model.AdData mAdData;
    /**
     * View-relative y of the latest ACTION_DOWN, read on the following ACTION_UP.
     */
    private float mDownY;
    private String mName = StringDecoderB.decode(new byte[]{27}, 42);
    private String mLabel = StringDecryptor.decrypt(new byte[]{}, 74);
    private String mExtra = StringDecryptor.decrypt(new byte[]{}, 20);

    public SlideTouchAdView(Context context) {
        super(context);
    }

    public void setData(com.vivo.ad.model.AdData data) {
        this.mAdData = data;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch(event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                this.mDownY = event.getY();
                break;
            case MotionEvent.ACTION_UP:
                // Example: down at y=400 and up at y=150 calls handleSlide with 150 then 400;
                // unlike TouchDataAdView, mAdData is passed even when setData was never called.
                if (SlideHelper.handleSlide(this.getContext(), this.mAdData, event.getY(), this.mDownY)) {
                    // Consuming the UP here keeps the superclass from turning the swipe into a
                    // click.
                    return true;
                }
        }

        // Reached for every other action, and for an UP that handleSlide did not accept.
        return super.onTouchEvent(event);
    }

    @Override
    public void onClick(View view) {
        // Uses the coordinates recorded by TouchClickView; an exception here skips the listener.
        AdConfig config = AdConfig.create(this.mRawX, this.mRawY, this.mX, this.mY, false, ((AdTypeKey) null).key).setView(view);
        if (this.mClickListener != null) {
            this.mClickListener.onAdClick(view, config);
        }

    }
}
