/*
 * A BaseAdView that can treat a vertical swipe over it as an ad action. onTouchEvent records the
 * view-relative y of ACTION_DOWN. On ACTION_UP, if AdData was supplied through setData, it asks
 * SlideHelper.handleSlide to judge the lift-off y against that down y, and consumes the event when
 * the helper accepts it. All other events, and an UP the helper rejects, go to the superclass. The
 * three constructors chain so the view can be built from code or inflated.
 */
package com.vivo.mobilead.unified.base.view.clickable;

import app.crypto.StringDecoderB;
import app.crypto.StringDecryptor;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import com.vivo.mobilead.config.BaseAdView;
import com.vivo.mobilead.nnative.viewcallback.S1View;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import com.vivo.mobilead.unified.base.view.gesture.SlideHelper;

public class TouchDataAdView extends BaseAdView implements S1View {
    /**
     * Set on each ACTION_DOWN and compared with the y of the following ACTION_UP.
     */
    private float mDownY;
    /**
     * Stays null until setData is called, and while null the slide check is skipped.
     */
    private com.vivo.ad.model.AdData mAdData;
    private String mName = StringDecryptor.decrypt(new byte[]{}, 203);
    private String mLabel = StringDecryptor.decrypt(new byte[]{}, 159);
    private String mExtra = StringDecoderB.decode(new byte[]{-44}, 224);

    public TouchDataAdView(@NonNull Context context) {
        this(context, (AttributeSet)null);
    }

    public TouchDataAdView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TouchDataAdView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        // Every constructor path ends at the three-argument super constructor.
        super(context, attrs, defStyleAttr);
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
                // Example: with data set, down at y=500 and up at y=200 calls handleSlide with 200
                // then 500; without data, the UP goes straight to super.
                if (this.mAdData != null && SlideHelper.handleSlide(this.getContext(), this.mAdData, event.getY(), this.mDownY)) {
                    // Returning true stops the superclass from also handling this lift-off.
                    return true;
                }
        }

        // Default handling for every other action, and for an UP that was not taken as a slide.
        return super.onTouchEvent(event);
    }
}
