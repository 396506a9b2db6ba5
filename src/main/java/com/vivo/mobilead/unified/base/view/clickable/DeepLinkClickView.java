/*
 * Declares a TimedClickView subclass whose constructor passes the context and an int time to the
 * base. onClick sends an AdConfig with jump and area data from NativeManager to the inherited
 * clickListener.
 */
package com.vivo.mobilead.unified.base.view.clickable;

import app.crypto.StringDecoderB;

import android.content.Context;
import android.view.View;

import com.vivo.ad.view.TimedClickView;
import com.vivo.mobilead.model.AdConfig;
import com.vivo.mobilead.model.request.AdTypeKey;
import com.vivo.mobilead.nnative.NativeManager;
import com.vivo.mobilead.nnative.viewcallback.S3View;

public class DeepLinkClickView extends TimedClickView implements S3View {
    private String descText = StringDecoderB.decode(new byte[]{80}, 99);
    private String buttonText = StringDecoderB.decode(new byte[]{-95}, 149);
    private String actionText = StringDecoderB.decode(new byte[]{98}, 87);

    /**
     * time is not read here. It only goes to the TimedClickView constructor.
     */
    public DeepLinkClickView(Context context, int time) {
        super(context, time);
    }

    @Override
    public void onClick(View view) {
        // Fallback sent to the listener when the chain below throws. The catch takes any
        // Throwable, including Errors.
        AdConfig config = new AdConfig();
        try {
            // Jump is set before area, the reverse of ClickableWidgetView. The flag passed to
            // create is false.
            config = AdConfig.create(mRawX, mRawY, mX, mY, false, ((AdTypeKey) null).bid).setJump(NativeManager.getInstance().handlerJump(view)).setArea(NativeManager.getInstance().getArea(view));
        } catch (Throwable e) {
        }
        if (clickListener != null) {
            clickListener.onClick(view, config);
        }
    }

}
