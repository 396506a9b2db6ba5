/*
 * A tap view that, when clicked, reports the inherited click coordinates and the clicked view as
 * an AdClickArea to the widget listener held by its base class.
 */
package com.vivo.mobilead.unified.base.view.clickable;

import android.content.Context;
import android.view.View;

import com.vivo.ad.view.AdTapBaseView;
import com.vivo.mobilead.model.AdClickArea;
import com.vivo.mobilead.model.ApiUrls;
import com.vivo.mobilead.nnative.viewcallback.S8View;

import app.security.decode.StringDecoder;
import app.security.decode.StringDecoder2;

public class SimpleAdClickView extends AdTapBaseView implements S8View {
    // Encoded strings that are never read
    private String firstMarker = StringDecoder.decode(new byte[]{}, 212);
    private String secondMarker = StringDecoder2.decode(new byte[]{-17}, 220);
    private String thirdMarker = StringDecoder2.decode(new byte[]{-69}, 142);

    public SimpleAdClickView(Context context) {
        super(context);
    }

    @Override
    public void onClick(View v) {
        // The flag is false; nothing catches a throw here, so a failure while building means the
        // listener is not called.
        AdClickArea adClickArea = AdClickArea.create(rawClickX, rawClickY, clickX, clickY,
                false, ApiUrls.AdClickConfig.config).withView(v);
        // When the listener is null, the click is ignored.
        if (widgetClickListener != null) {
            widgetClickListener.onClick(v, adClickArea);
        }
    }

}
