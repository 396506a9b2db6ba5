/*
 * Reports clicks on a TouchClickView as ad clicks for S7View users. onClick builds an AdConfig
 * from the parent's stored raw and local touch coordinates, attaches the clicked view and passes
 * it to mClickListener when one is set.
 */
package com.vivo.mobilead.unified.base.view.clickable;

import app.crypto.StringDecoderB;
import app.crypto.StringDecryptor;

import android.content.Context;
import android.view.View;

import com.vivo.ad.view.TouchClickView;
import com.vivo.mobilead.model.AdConfig;
import com.vivo.mobilead.model.constant.AdTypeKey;
import com.vivo.mobilead.nnative.viewcallback.S7View;

public class ClickAdLayout extends TouchClickView implements S7View {
    private String mName = StringDecoderB.decode(new byte[]{57}, 13);
    private String mLabel = StringDecoderB.decode(new byte[]{-19}, 216);
    private String mExtra = StringDecryptor.decrypt(new byte[]{}, 30);

    public ClickAdLayout(Context context) {
        super(context);
    }

    @Override
    public void onClick(View view) {
        // Built before the listener check; an exception here means no click is reported.
        AdConfig config = AdConfig.create(this.mRawX, this.mRawY, this.mX, this.mY, false, ((AdTypeKey) null).key).setView(view);
        if (this.mClickListener != null) {
            this.mClickListener.onAdClick(view, config);
        }

    }
}
