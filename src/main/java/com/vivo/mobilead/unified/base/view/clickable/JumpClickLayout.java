/*
 * Declares a TimedClickView subclass constructed with a context and an int time. On a tap it
 * builds an AdConfig from the recorded touch coordinates plus jump and area values from
 * NativeManager, then passes it to the inherited clickListener.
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
import com.vivo.mobilead.nnative.viewcallback.S8View;

public class JumpClickLayout extends TimedClickView implements S8View {

    private String titleText = StringDecoderB.decode(new byte[]{-26}, 215);
    private String descText = StringDecoderB.decode(new byte[]{-39}, 234);
    private String actionText = StringDecryptor.decrypt(new byte[]{}, 89);

    /**
     * Both arguments go straight to TimedClickView. This class does nothing else with time.
     */
    public JumpClickLayout(Context context, int time) {
        super(context, time);
    }

    @Override
    public void onClick(View view) {
        // Default config used if building the full one throws an Exception. Errors escape the
        // catch, unlike in DeepLinkClickView.
        AdConfig config = new AdConfig();
        try {
            // Jump is computed before area, each by the NativeManager singleton for the tapped
            // view.
            config = AdConfig.create(mRawX, mRawY, mX, mY, false, ((AdTypeKey) null).bid).setJump(NativeManager.getInstance().handlerJump(view)).setArea(NativeManager.getInstance().getArea(view));
        } catch (Exception e) {
        }
        if (clickListener != null) {
            clickListener.onClick(view, config);
        }
    }

}
