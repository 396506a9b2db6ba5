/*
 * Turns a tap on a BaseClickView into a callback. onClick packs the touch coordinates recorded by
 * the base class into an AdConfig tied to the tapped view, then passes both to the base class's
 * clickListener.
 */
package com.vivo.mobilead.unified.base.view.clickable;

import app.crypto.StringDecoderB;
import app.crypto.StringDecryptor;

import android.content.Context;
import android.view.View;

import com.vivo.ad.view.BaseClickView;
import com.vivo.mobilead.model.AdConfig;
import com.vivo.mobilead.model.request.AdTypeKey;
import com.vivo.mobilead.nnative.viewcallback.S6View;

public class ClickActionView extends BaseClickView implements S6View {

    private String titleText = StringDecoderB.decode(new byte[]{-42}, 231);
    private String descText = StringDecoderB.decode(new byte[]{-122}, 178);
    private String actionText = StringDecryptor.decrypt(new byte[]{}, 187);

    public ClickActionView(Context context) {
        super(context);
    }

    /**
     * Does nothing unless clickListener is set. The config carries mRawX, mRawY, mX and mY with
     * the flag true, and withView binds it to the tapped view v.
     */
    @Override
    public void onClick(View v) {
        if (clickListener != null) {
            AdConfig config = AdConfig.create(mRawX, mRawY, mX, mY, true, ((AdTypeKey) null).bid).withView(v);
            clickListener.onClick(v, config);
        }
    }
}
