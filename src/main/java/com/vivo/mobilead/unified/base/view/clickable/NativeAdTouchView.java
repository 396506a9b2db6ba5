/*
 * A relative-layout based view that, on click, asks the NativeManager singleton for jump and area
 * data for the clicked view and sends them, with the inherited click coordinates, to the base
 * class's widget listener.
 */
package com.vivo.mobilead.unified.base.view.clickable;

import android.content.Context;
import android.view.View;

import com.vivo.ad.view.AdRelativeBaseView;
import com.vivo.mobilead.model.AdClickArea;
import com.vivo.mobilead.model.ApiUrls;
import com.vivo.mobilead.nnative.NativeManager;
import com.vivo.mobilead.nnative.viewcallback.S8View;

import app.security.decode.StringDecoder;
import app.security.decode.StringDecoder2;

public class NativeAdTouchView extends AdRelativeBaseView implements S8View {
    // Encoded strings that are never read
    private String firstMarker = StringDecoder.decode(new byte[]{}, 37);
    private String secondMarker = StringDecoder2.decode(new byte[]{22}, 37);
    private String thirdMarker = StringDecoder2.decode(new byte[]{119}, 66);

    public NativeAdTouchView(Context context, int dir) {
        super(context, dir);
    }

    @Override
    public void onClick(View v) {
        // An empty area stands in if building throws an Exception, so a set listener is always
        // called; Errors are not caught.
        AdClickArea adClickArea = new AdClickArea();
        try {
            // The jump lookup runs first; if it throws, getArea is not reached and the empty
            // preset is reported.
            adClickArea = AdClickArea.create(rawClickX, rawClickY, clickX, clickY,
                    false, ApiUrls.AdClickConfig.config).withJump(NativeManager.getInstance().handlerJump(v)).withArea(NativeManager.getInstance().getArea(v));
        }catch (Exception e){

        }
        if (widgetClickListener != null) {
            widgetClickListener.onClick(v, adClickArea);
        }
    }

}
