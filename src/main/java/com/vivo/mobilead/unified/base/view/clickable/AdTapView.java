/*
 * A tap view whose click handler builds an AdClickArea from the inherited click coordinates and
 * the clicked view, then passes it to the widget listener held by its base class.
 */
package com.vivo.mobilead.unified.base.view.clickable;

import android.content.Context;
import android.view.View;

import com.vivo.ad.view.AdTapBaseView;
import com.vivo.mobilead.model.AdClickArea;
import com.vivo.mobilead.model.ApiUrls;
import com.vivo.mobilead.nnative.viewcallback.S7View;

import app.security.decode.StringDecoder;
import app.security.decode.StringDecoder2;

public class AdTapView extends AdTapBaseView implements S7View {
    // Encoded strings that are never read
    private String firstMarker = StringDecoder.decode(new byte[]{}, 111);
    private String secondMarker = StringDecoder.decode(new byte[]{}, 38);
    private String thirdMarker = StringDecoder2.decode(new byte[]{-62}, 243);

    public AdTapView(Context context) {
        super(context);
    }

    @Override
    public void onClick(View v) {
        // Unguarded, so an exception from create or withView escapes onClick before the listener
        // is reached.
        AdClickArea adClickArea = AdClickArea.create(rawClickX, rawClickY, clickX, clickY,
                false, ApiUrls.AdClickConfig.config).withView(v);
        // Without a listener the click has no effect.
        if (widgetClickListener != null) {
            widgetClickListener.onClick(v, adClickArea);
        }
    }

}
