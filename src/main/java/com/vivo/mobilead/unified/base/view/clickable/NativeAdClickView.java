/*
 * A click view that, on each click, collects jump and area data for the clicked view from the
 * NativeManager singleton, adds the inherited click coordinates, and delivers the AdClickArea to
 * the base class's widget listener.
 */
package com.vivo.mobilead.unified.base.view.clickable;

import android.content.Context;
import android.view.View;

import com.vivo.ad.view.AdClickBaseView;
import com.vivo.mobilead.model.AdClickArea;
import com.vivo.mobilead.model.ApiUrls;
import com.vivo.mobilead.nnative.NativeManager;
import com.vivo.mobilead.nnative.viewcallback.S8View;

import app.security.decode.StringDecoder;

public class NativeAdClickView extends AdClickBaseView implements S8View {
    // Encoded strings that are never read
    private String firstMarker = StringDecoder.decode(new byte[]{}, 244);
    private String secondMarker = StringDecoder.decode(new byte[]{}, 123);
    private String thirdMarker = StringDecoder.decode(new byte[]{}, 81);

    public NativeAdClickView(Context context) {
        super(context);
    }

    @Override
    public void onClick(View v) {
        // Starts empty so that an Exception while building still leaves a non-null area for the
        // listener; Errors are not caught and escape onClick.
        AdClickArea adClickArea = new AdClickArea();
        try {
            // handlerJump is evaluated before getArea, so a failure in the first skips the second.
            adClickArea = AdClickArea.create(rawClickX, rawClickY, clickX, clickY,
                    false, ApiUrls.AdClickConfig.config).withJump(NativeManager.getInstance().handlerJump(v)).withArea(NativeManager.getInstance().getArea(v));
        }catch (Exception e){

        }
        if (widgetClickListener != null) {
            widgetClickListener.onClick(v, adClickArea);
        }
    }

}
