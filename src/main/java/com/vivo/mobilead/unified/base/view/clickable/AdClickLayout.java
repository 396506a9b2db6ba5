/*
 * Reports clicks on a StyledClickView as ad clicks. onClick takes the touch coordinates stored by
 * the parent class, builds an AdConfig with the clicked view attached and passes it to
 * mClickListener when a listener is registered.
 */
package com.vivo.mobilead.unified.base.view.clickable;

import app.crypto.StringDecoderB;
import app.crypto.StringDecryptor;

import android.content.Context;
import android.view.View;

import com.vivo.ad.view.StyledClickView;
import com.vivo.mobilead.model.AdConfig;
import com.vivo.mobilead.model.constant.AdTypeKey;
import com.vivo.mobilead.nnative.viewcallback.S7View;

public class AdClickLayout extends StyledClickView implements S7View {
    private String mName = StringDecoderB.decode(new byte[]{-40}, 233);
    private String mLabel = StringDecoderB.decode(new byte[]{-126}, 182);
    private String mExtra = StringDecryptor.decrypt(new byte[]{}, 97);

    /**
     * The type is passed straight to StyledClickView, which interprets it.
     */
    public AdClickLayout(Context context, int type) {
        super(context, type);
    }

    @Override
    public void onClick(View view) {
        // Unguarded, so a failure while building the config skips the listener call.
        AdConfig config = AdConfig.create(this.mRawX, this.mRawY, this.mX, this.mY, false, ((AdTypeKey) null).key).setView(view);
        if (this.mClickListener != null) {
            this.mClickListener.onAdClick(view, config);
        }

    }
}
