/*
 * An interstitial view that, on click, puts the inherited click coordinates and the clicked view
 * into an AdClickArea and sends it to the base class's widget listener.
 */
package com.vivo.mobilead.unified.base.view.clickable;

import android.content.Context;
import android.view.View;

import com.vivo.mobilead.model.AdClickArea;
import com.vivo.mobilead.model.ApiUrls;
import com.vivo.mobilead.nnative.viewcallback.S7View;
import com.vivo.mobilead.unified.interstitial.widget.InterstitialBaseView;

import app.security.decode.StringDecoder;

public class InterstitialAdClickView extends InterstitialBaseView implements S7View {
    // Encoded strings that are never read
    private String firstMarker = StringDecoder.decode(new byte[]{}, 241);
    private String secondMarker = StringDecoder.decode(new byte[]{}, 143);
    private String thirdMarker = StringDecoder.decode(new byte[]{}, 159);

    public InterstitialAdClickView(Context context) {
        super(context);
    }

    @Override
    public void onClick(View v) {
        // The flag is false; there is no try block, so a throw while building prevents the
        // listener call.
        AdClickArea adClickArea = AdClickArea.create(rawClickX, rawClickY, clickX, clickY,
                false, ApiUrls.AdClickConfig.config).withView(v);
        // With no listener registered, the built area is dropped.
        if (widgetClickListener != null) {
            widgetClickListener.onClick(v, adClickArea);
        }
    }

}
