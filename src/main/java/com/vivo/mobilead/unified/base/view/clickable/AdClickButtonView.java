/*
 * Turns a click on a TouchClickView into an ad click report. onClick builds an AdConfig from the
 * raw and local touch coordinates kept by the parent class in mRawX, mRawY, mX and mY. It attaches
 * the clicked view and passes the result to mClickListener when one is set.
 */
package com.vivo.mobilead.unified.base.view.clickable;

import app.crypto.StringDecoderB;

import android.content.Context;
import android.view.View;

import com.vivo.ad.view.TouchClickView;
import com.vivo.mobilead.model.AdConfig;
import com.vivo.mobilead.model.constant.AdTypeKey;
import com.vivo.mobilead.nnative.viewcallback.S1View;

public class AdClickButtonView extends TouchClickView implements S1View {
    private String mName = StringDecoderB.decode(new byte[]{-96}, 145);
    private String mLabel = StringDecoderB.decode(new byte[]{94}, 108);
    private String mExtra = StringDecoderB.decode(new byte[]{5}, 49);

    public AdClickButtonView(Context context) {
        super(context);
    }

    @Override
    public void onClick(View view) {
        // There is no try/catch here, so an exception while building the config leaves onClick and
        // the listener is not called.
        AdConfig config = AdConfig.create(this.mRawX, this.mRawY, this.mX, this.mY, false, ((AdTypeKey) null).key).setView(view);
        // With no listener, the built config is discarded.
        if (this.mClickListener != null) {
            this.mClickListener.onAdClick(view, config);
        }

    }
}
