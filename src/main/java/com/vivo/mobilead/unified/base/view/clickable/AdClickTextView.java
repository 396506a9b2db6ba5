/*
 * A text view that, when clicked, packs the click position and the clicked view into an
 * AdClickArea and hands it to the widget listener held by its base class.
 */
package com.vivo.mobilead.unified.base.view.clickable;

import android.content.Context;
import android.view.View;

import com.vivo.ad.view.AdTextBaseView;
import com.vivo.mobilead.model.AdClickArea;
import com.vivo.mobilead.model.ApiUrls;
import com.vivo.mobilead.nnative.viewcallback.S8View;

import app.security.decode.StringDecoder;
import app.security.decode.StringDecoder2;

public class AdClickTextView extends AdTextBaseView implements S8View {
    // Encoded strings that are never read
    private String firstMarker = StringDecoder2.decode(new byte[]{63}, 14);
    private String secondMarker = StringDecoder.decode(new byte[]{}, 245);
    private String thirdMarker = StringDecoder.decode(new byte[]{}, 137);

    public AdClickTextView(Context context) {
        super(context);
    }

    @Override
    public void onClick(View v) {
        // The four coordinates are inherited fields and the flag is false; no try block surrounds
        // this call, so anything thrown here leaves onClick.
        AdClickArea adClickArea = AdClickArea.create(rawClickX, rawClickY, clickX, clickY,
                false, ApiUrls.AdClickConfig.config).withView(v);
        // With no listener set, the built area is simply dropped.
        if (widgetClickListener != null) {
            widgetClickListener.onClick(v, adClickArea);
        }
    }

}
