/*
 * Turns a tap on a TouchClickView into a callback carrying an AdConfig built from the recorded
 * touch coordinates with the flag false and bound to the tapped view. The listener comes from the
 * base class.
 */
package com.vivo.mobilead.unified.base.view.clickable;

import app.crypto.StringDecryptor;

import android.content.Context;
import android.view.View;

import com.vivo.ad.view.TouchClickView;
import com.vivo.mobilead.model.AdConfig;
import com.vivo.mobilead.model.request.AdTypeKey;
import com.vivo.mobilead.nnative.viewcallback.S3View;

public class ClickListenerView extends TouchClickView implements S3View {

    private String descText = StringDecryptor.decrypt(new byte[]{}, 59);
    private String descText2 = StringDecryptor.decrypt(new byte[]{}, 135);
    private String actionText = StringDecryptor.decrypt(new byte[]{}, 81);

    public ClickListenerView(Context context) {
        super(context);
    }

    @Override
    public void onClick(View v) {
        // The config is built before the listener check, so it is created on every tap even when
        // no listener is set. The boolean passed here is false.
        AdConfig config = AdConfig.create(mRawX, mRawY, mX, mY, false, ((AdTypeKey) null).bid).withView(v);
        if (clickListener != null) {
            clickListener.onClick(v, config);
        }
    }
}
