/*
 * A sized view that, on click, asks the NativeManager singleton for jump and area data about the
 * clicked view and sends them, with the inherited click coordinates, to the base class's widget
 * listener. It has two constructors, one taking an int and one a width-and-height array, each
 * setting the three string fields after calling the base.
 */
package com.vivo.mobilead.unified.base.view.clickable;

import android.content.Context;
import android.view.View;

import com.vivo.ad.view.AdSizedBaseView;
import com.vivo.mobilead.model.AdClickArea;
import com.vivo.mobilead.model.ApiUrls;
import com.vivo.mobilead.nnative.NativeManager;
import com.vivo.mobilead.nnative.viewcallback.S8View;

import app.security.decode.StringDecoder;
import app.security.decode.StringDecoder2;

public class AdClickViewI extends AdSizedBaseView implements S8View {
    // Encoded strings that are never read
    private String firstMarker;
    private String secondMarker;
    private String thirdMarker;

    public AdClickViewI(Context context, int dir) {
        super(context, dir);
        firstMarker = StringDecoder2.decode(new byte[]{72}, 121);
        secondMarker = StringDecoder.decode(new byte[]{}, 189);
        thirdMarker = StringDecoder2.decode(new byte[]{16}, 37);
    }

    @Override
    public void onClick(View v) {
        // Preset to an empty area so the listener still receives a non-null value if building the
        // full one throws an Exception; Errors are not caught.
        AdClickArea adClickArea = new AdClickArea();
        try {
            // The jump is resolved before the area, so a throw from handlerJump means getArea is
            // never called.
            adClickArea = AdClickArea.create(rawClickX, rawClickY, clickX, clickY,
                    false, ApiUrls.AdClickConfig.config).withJump(NativeManager.getInstance().handlerJump(v)).withArea(NativeManager.getInstance().getArea(v));
        }catch (Exception e){

        }
        if (widgetClickListener != null) {
            widgetClickListener.onClick(v, adClickArea);
        }
    }
    public AdClickViewI(Context context, float[] widthAndHeight) {
    super(context, widthAndHeight);
    firstMarker = StringDecoder2.decode(new byte[]{121}, 72);
    secondMarker = StringDecoder.decode(new byte[]{}, 115);
    thirdMarker = StringDecoder2.decode(new byte[]{-23}, 220);
}
}
