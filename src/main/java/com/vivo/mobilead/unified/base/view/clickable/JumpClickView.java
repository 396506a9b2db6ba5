/*
 * Declares a TimedClickView subclass, constructed with a context and an int time, that reports
 * taps to the inherited clickListener. The AdConfig carries the touch coordinates plus jump and
 * area values from NativeManager.
 */
package com.vivo.mobilead.unified.base.view.clickable;

import app.crypto.StringDecoderB;
import app.crypto.StringDecryptor;

import android.content.Context;
import android.view.View;

import com.vivo.ad.view.TimedClickView;
import com.vivo.mobilead.model.AdConfig;
import com.vivo.mobilead.model.request.AdTypeKey;
import com.vivo.mobilead.nnative.NativeManager;
import com.vivo.mobilead.nnative.viewcallback.S9View;

public class JumpClickView extends TimedClickView implements S9View {

    private String iconText = StringDecoderB.decode(new byte[]{-14}, 192);
    private String descText = StringDecryptor.decrypt(new byte[]{}, 172);
    private String actionText = StringDecoderB.decode(new byte[]{79}, 122);

    /**
     * Passes the context and time to TimedClickView unchanged.
     */
    public JumpClickView(Context context, int time) {
        super(context, time);
    }

    @Override
    public void onClick(View view) {
        // Stays the result when the chain below throws an Exception, so the listener still
        // receives a config.
        AdConfig config = new AdConfig();
        try {
            // The flag passed to create is false. Jump is set first, then area, both computed for
            // the tapped view.
            config = AdConfig.create(mRawX, mRawY, mX, mY, false, ((AdTypeKey) null).bid).setJump(NativeManager.getInstance().handlerJump(view)).setArea(NativeManager.getInstance().getArea(view));
        } catch (Exception e) {
        }
        if (clickListener != null) {
            clickListener.onClick(view, config);
        }
    }

}
