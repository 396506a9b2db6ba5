/*
 * A relative-layout based ad view that, on click, asks the NativeManager singleton for jump and
 * area data about the clicked view, combines them with the inherited click coordinates, and passes
 * the result to the base class's widget listener.
 */
package com.vivo.mobilead.unified.base.view.clickable;

import android.content.Context;
import android.view.View;

import com.vivo.ad.view.AdRelativeBaseView;
import com.vivo.mobilead.model.AdClickArea;
import com.vivo.mobilead.model.ApiUrls;
import com.vivo.mobilead.nnative.NativeManager;
import com.vivo.mobilead.nnative.viewcallback.S3View;

import app.security.decode.StringDecoder;
import app.security.decode.StringDecoder2;

public class NativeAdClickRelativeView extends AdRelativeBaseView implements S3View {
    // Encoded strings that are never read
    private String firstMarker = StringDecoder.decode(new byte[]{}, 35);
    private String secondMarker = StringDecoder2.decode(new byte[]{-90}, 146);
    private String thirdMarker = StringDecoder.decode(new byte[]{}, 218);

    public NativeAdClickRelativeView(Context context, int dir) {
        super(context, dir);

    }

    @Override
    public void onClick(View v) {
        // Kept as the value sent if anything, Errors included, is thrown while building, so a
        // registered listener is still notified.
        AdClickArea adClickArea = new AdClickArea();
        try {
            // The jump is resolved before the area, so if handlerJump throws, getArea is never
            // called.
            adClickArea = AdClickArea.create(rawClickX, rawClickY, clickX, clickY,
                    false, ApiUrls.AdClickConfig.config).withJump(NativeManager.getInstance().handlerJump(v)).withArea(NativeManager.getInstance().getArea(v));
        }catch (Throwable e){

        }
        if (widgetClickListener != null) {
            widgetClickListener.onClick(v, adClickArea);
        }
    }

}
