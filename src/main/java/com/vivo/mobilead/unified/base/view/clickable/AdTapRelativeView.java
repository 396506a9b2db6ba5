/*
 * A relative-layout based ad view that, on click, wraps the inherited click coordinates and the
 * clicked view in an AdClickArea and gives it to the base class's widget listener.
 */
package com.vivo.mobilead.unified.base.view.clickable;

import android.content.Context;
import android.view.View;

import com.vivo.ad.view.AdRelativeBaseView;
import com.vivo.mobilead.model.AdClickArea;
import com.vivo.mobilead.model.ApiUrls;
import com.vivo.mobilead.nnative.viewcallback.S7View;

import app.security.decode.StringDecoder;
import app.security.decode.StringDecoder2;

public class AdTapRelativeView extends AdRelativeBaseView implements S7View {
    // Encoded strings that are never read
    private String firstMarker = StringDecoder.decode(new byte[]{}, 42);
    private String secondMarker = StringDecoder2.decode(new byte[]{-35}, 233);
    private String thirdMarker = StringDecoder2.decode(new byte[]{-43}, 224);

    public AdTapRelativeView(Context context, int dir) {
        // The int is handed to the base untouched.
        super(context, dir);
    }

    @Override
    public void onClick(View v) {
        // The flag is false; nothing catches a throw here, so the listener is skipped if building
        // fails.
        AdClickArea adClickArea = AdClickArea.create(rawClickX, rawClickY, clickX, clickY,
                false, ApiUrls.AdClickConfig.config).withView(v);
        // When no listener is set, the area is thrown away.
        if (widgetClickListener != null) {
            widgetClickListener.onClick(v, adClickArea);
        }
    }

}
