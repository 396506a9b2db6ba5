/*
 * A clickable ad view that acts only when a widget listener is set: it first runs the base class's
 * beforeClick hook with the current click state, then reports an AdClickArea built from the click
 * coordinates plus jump and area data from NativeManager. All constructors lead to the
 * three-argument form.
 */
package com.vivo.mobilead.unified.base.view.clickable;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.vivo.mobilead.model.AdClickArea;
import com.vivo.mobilead.model.ApiUrls;
import com.vivo.mobilead.nnative.NativeManager;
import com.vivo.mobilead.nnative.viewcallback.S2View;
import com.vivo.mobilead.unified.base.view.AdBaseClickView;

import app.security.decode.StringDecoder;
import app.security.decode.StringDecoder2;

public class AdClickableAdView extends AdBaseClickView implements S2View {
    // Encoded strings that are never read
    private String firstMarker = StringDecoder2.decode(new byte[]{-103}, 168);
    private String secondMarker = StringDecoder2.decode(new byte[]{-127}, 181);
    private String thirdMarker = StringDecoder.decode(new byte[]{}, 131);

    public AdClickableAdView(Context context) {
        // Chains with null attributes, then with default style 0.
        this(context,null);
    }

    public AdClickableAdView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AdClickableAdView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void onClick(View v) {
        if (widgetClickListener != null) {
            // Runs before the area is built, and not at all when no listener is registered.
            beforeClick(clickState);
            AdClickArea adClickArea = new AdClickArea();
            try {
                // Unlike the sibling views this passes true as the flag; if any Throwable, Errors
                // included, occurs while building, the empty preset area is sent instead.
                adClickArea = AdClickArea.create(rawClickX, rawClickY, clickX, clickY,
                        true, ApiUrls.AdClickConfig.config).withMode(1).withValue(-1.0).withValue(-1.0).withArea(NativeManager.getInstance().getArea(v)).withJump(NativeManager.getInstance().handlerJump(v));
            }catch (Throwable e){

            }
            widgetClickListener.onClick(v, adClickArea);
        }
    }
}
