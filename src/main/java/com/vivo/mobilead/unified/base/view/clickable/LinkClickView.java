/*
 * Turns a tap on a ClickableView into a callback. onClick builds an AdConfig from the recorded
 * touch coordinates with the flag false and binds it to the tapped view with withView.
 */
package com.vivo.mobilead.unified.base.view.clickable;

import app.crypto.StringDecoderB;
import app.crypto.StringDecryptor;

import android.content.Context;
import android.view.View;

import com.vivo.ad.view.ClickableView;
import com.vivo.mobilead.model.AdConfig;
import com.vivo.mobilead.model.request.AdTypeKey;
import com.vivo.mobilead.nnative.viewcallback.S8View;

public class LinkClickView extends ClickableView implements S8View {
    private String titleText = StringDecoderB.decode(new byte[]{116}, 69);
    private String descText = StringDecoderB.decode(new byte[]{109}, 94);
    private String actionText = StringDecryptor.decrypt(new byte[]{}, 240);

    public LinkClickView(Context context) {
        super(context);
    }

    /**
     * The config is built before the null check, so it is created even when no listener is set and
     * is then discarded.
     */
    @Override
    public void onClick(View v) {
        AdConfig config = AdConfig.create(mRawX, mRawY, mX, mY, false, ((AdTypeKey) null).bid).withView(v);
        if (clickListener != null) {
            clickListener.onClick(v, config);
        }
    }
}
