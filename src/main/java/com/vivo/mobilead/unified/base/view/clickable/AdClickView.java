/*
 * A click view that turns each click into an AdClickArea holding the inherited click coordinates
 * and the clicked view, then gives it to the base class's widget listener.
 */
package com.vivo.mobilead.unified.base.view.clickable;

import android.content.Context;
import android.view.View;

import com.vivo.ad.view.AdClickBaseView;
import com.vivo.mobilead.model.AdClickArea;
import com.vivo.mobilead.model.ApiUrls;
import com.vivo.mobilead.nnative.viewcallback.S3View;

import app.security.decode.StringDecoder;
import app.security.decode.StringDecoder2;

public class AdClickView extends AdClickBaseView implements S3View {
    // Encoded strings that are never read
    private String firstMarker = StringDecoder.decode(new byte[]{}, 244);
    private String secondMarker = StringDecoder2.decode(new byte[]{-69}, 143);
    private String thirdMarker = StringDecoder2.decode(new byte[]{97}, 84);

    public AdClickView(Context context) {
        super(context);
    }

    @Override
    public void onClick(View v) {
        // Built before the listener check, and not guarded, so an exception from create or
        // withView propagates to the caller of onClick.
        AdClickArea adClickArea = AdClickArea.create(rawClickX, rawClickY, clickX, clickY,
                false, ApiUrls.AdClickConfig.config).withView(v);
        // A null listener means the click goes unreported.
        if (widgetClickListener != null) {
            widgetClickListener.onClick(v, adClickArea);
        }
    }

}
