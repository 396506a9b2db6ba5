/*
 * Reports clicks on a StyledClickView with extra placement data. onClick combines the parent's
 * stored touch coordinates with the jump and area values NativeManager derives from the clicked
 * view, then hands the AdConfig to mClickListener.
 */
package com.vivo.mobilead.unified.base.view.clickable;

import app.crypto.StringDecryptor;

import android.content.Context;
import android.view.View;

import com.vivo.ad.view.StyledClickView;
import com.vivo.mobilead.model.AdConfig;
import com.vivo.mobilead.model.constant.AdTypeKey;
import com.vivo.mobilead.nnative.NativeManager;
import com.vivo.mobilead.nnative.viewcallback.S1View;

public class AdClickWidgetView extends StyledClickView implements S1View {
    private String mName = StringDecryptor.decrypt(new byte[]{}, 125);
    private String mLabel = StringDecryptor.decrypt(new byte[]{}, 118);
    private String mExtra = StringDecryptor.decrypt(new byte[]{}, 178);

    public AdClickWidgetView(Context context, int type) {
        super(context, type);
    }

    @Override
    public void onClick(View view) {
        // Default config kept if the builder chain below throws, so the listener always gets a
        // non-null object.
        AdConfig config = new AdConfig();

        try {
            // The jump value is set before the area value, the reverse of ADWidgetClickView; any
            // Throwable from this chain leaves the default config in place.
            config = AdConfig.create(this.mRawX, this.mRawY, this.mX, this.mY, false, ((AdTypeKey) null).key).setJump(NativeManager.getInstance().handlerJump(view)).setArea(NativeManager.getInstance().getArea(view));
        } catch (Throwable e) {
        }

        // The click is reported only when a listener is set.
        if (this.mClickListener != null) {
            this.mClickListener.onAdClick(view, config);
        }

    }
}
