/*
 * Reports clicks on a ShapedClickView as ad clicks. onClick reads the touch coordinates held by
 * the parent class (mRawX, mRawY, mX, mY), builds an AdConfig with the clicked view attached and
 * hands it to mClickListener if one is set.
 */
package com.vivo.mobilead.unified.base.view.clickable;

import app.crypto.StringDecoderB;
import app.crypto.StringDecryptor;

import android.content.Context;
import android.view.View;

import com.vivo.ad.view.ShapedClickView;
import com.vivo.mobilead.model.AdConfig;
import com.vivo.mobilead.model.constant.AdTypeKey;
import com.vivo.mobilead.nnative.viewcallback.S7View;

public class AdClickFrameView extends ShapedClickView implements S7View {
    private String mName = StringDecoderB.decode(new byte[]{-41}, 230);
    private String mLabel = StringDecryptor.decrypt(new byte[]{}, 25);
    private String mExtra = StringDecoderB.decode(new byte[]{-70}, 143);

    /**
     * The type value is forwarded unchanged; ShapedClickView decides what it selects.
     */
    public AdClickFrameView(Context context, int type) {
        super(context, type);
    }

    @Override
    public void onClick(View view) {
        // The config is built before the listener check, and an exception here stops the click
        // from being reported.
        AdConfig config = AdConfig.create(this.mRawX, this.mRawY, this.mX, this.mY, false, ((AdTypeKey) null).key).setView(view);
        if (this.mClickListener != null) {
            this.mClickListener.onAdClick(view, config);
        }

    }
}
