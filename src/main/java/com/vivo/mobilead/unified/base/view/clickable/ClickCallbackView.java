/*
 * Reports a tap on an AdActionView to its listener after a beforeClick hook. It builds a richer
 * AdConfig: fixed ratios and trigger type, plus area and jump values that the NativeManager
 * singleton computes for the view. If building the config fails, a default config is still sent.
 */
package com.vivo.mobilead.unified.base.view.clickable;

import app.crypto.StringDecoderB;
import app.crypto.StringDecryptor;

import android.content.Context;
import android.view.View;

import com.vivo.mobilead.model.AdConfig;
import com.vivo.mobilead.model.request.AdTypeKey;
import com.vivo.mobilead.nnative.NativeManager;
import com.vivo.mobilead.nnative.viewcallback.S4View;
import com.vivo.mobilead.unified.base.view.AdActionView;

// <editor-fold desc="回调触发广告点击" >
public class ClickCallbackView extends AdActionView implements S4View {
    private String titleText = StringDecryptor.decrypt(new byte[]{}, 227);
    private String iconText = StringDecoderB.decode(new byte[]{-68}, 142);
    private String descText = StringDecoderB.decode(new byte[]{30}, 45);

    public ClickCallbackView(Context context) {
        super(context);
    }

    @Override
    public void onClick(final View v) {
        // 用户点击了广告
        if (clickListener != null) {
            // Runs with the current clickState before any config is built, so the hook sees the
            // click ahead of the listener.
            beforeClick(clickState);
            // This default is what the listener receives if any step of the chain below throws.
            // Every Throwable is swallowed, so the callback still fires.
            AdConfig config = new AdConfig();
            try {
                // Both ratios are fixed at -1.0 and the trigger type at 1. Area and jump come from
                // NativeManager.getInstance() for the tapped view, in that order.
                config = AdConfig.create(mRawX, mRawY, mX, mY, true, ((AdTypeKey) null).bid).setRatioX(-1.0).setRatioY(-1.0).setTriggerType(1).setArea(NativeManager.getInstance().getArea(v)).setJump(NativeManager.getInstance().handlerJump(v));
            } catch (Throwable e) {
            }
            clickListener.onClick(v, config);
        }
    }
}
// </editor-fold>
