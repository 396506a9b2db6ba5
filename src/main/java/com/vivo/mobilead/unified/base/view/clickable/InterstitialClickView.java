/*
 * Reports clicks on an InterstitialAdBaseView as ad clicks. onClick reads the touch coordinates
 * held in the inherited mRawX, mRawY, mX and mY fields, attaches the clicked view and hands the
 * AdConfig to mClickListener. Unlike ADWidgetClickView, this class neither records coordinates nor
 * registers itself as click listener, so both are left to the base class.
 */
package com.vivo.mobilead.unified.base.view.clickable;

import app.crypto.StringDecoderB;
import app.crypto.StringDecryptor;

import android.content.Context;
import android.view.View;

import com.vivo.mobilead.model.AdConfig;
import com.vivo.mobilead.model.constant.AdTypeKey;
import com.vivo.mobilead.nnative.viewcallback.S7View;
import com.vivo.mobilead.unified.interstitial.widget.InterstitialAdBaseView;

public class InterstitialClickView extends InterstitialAdBaseView implements S7View {
    private String mName = StringDecoderB.decode(new byte[]{20}, 37);
    private String mLabel = StringDecoderB.decode(new byte[]{45}, 25);
    private String mExtra = StringDecryptor.decrypt(new byte[]{}, 112);

    public InterstitialClickView(Context context) {
        super(context);
    }

    @Override
    public void onClick(View view) {
        // No try/catch, so a failure here skips the listener call.
        AdConfig config = AdConfig.create(this.mRawX, this.mRawY, this.mX, this.mY, false, ((AdTypeKey) null).key).setView(view);
        if (this.mClickListener != null) {
            this.mClickListener.onAdClick(view, config);
        }

    }
}
