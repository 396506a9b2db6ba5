/*
 * Declares a clickable view on top of InterstitialAdBaseView that registers itself as its own
 * click handler. On a tap it builds an AdConfig with area and jump data from NativeManager. It
 * hands the config to an AdCallback that it stores itself, set through setOnADWidgetClickListener.
 */
package com.vivo.mobilead.unified.base.view.clickable;

import app.crypto.StringDecoderB;
import app.crypto.StringDecryptor;

import android.content.Context;
import android.view.View;

import com.vivo.mobilead.model.AdConfig;
import com.vivo.mobilead.model.request.AdTypeKey;
import com.vivo.mobilead.nnative.NativeManager;
import com.vivo.mobilead.nnative.viewcallback.S8View;
import com.vivo.mobilead.unified.base.callback.AdCallback;
import com.vivo.mobilead.unified.interstitial.view.InterstitialAdBaseView;

public class ClickableWidgetView extends InterstitialAdBaseView implements S8View {

    private String titleText = StringDecryptor.decrypt(new byte[]{}, 173);
    private String descText = StringDecoderB.decode(new byte[]{86}, 101);
    private String actionText = StringDecoderB.decode(new byte[]{100}, 81);
    /**
     * Assigned only through setOnADWidgetClickListener. Because it is declared here, it hides any
     * field of the same name in a superclass.
     */
    private AdCallback clickListener;

    public ClickableWidgetView(Context context) {
        super(context);
        // Makes taps reach onClick below without outside wiring. This compiles only because the
        // class is a View.OnClickListener through its supertypes.
        setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Kept as the result if the chain below throws an Exception. Errors are not caught here.
        AdConfig config = new AdConfig();
        try {
            // Area is set before jump. Both are computed by the NativeManager singleton for the
            // tapped view.
            config = AdConfig.create(mRawX, mRawY, mX, mY, false, ((AdTypeKey) null).bid).setArea(NativeManager.getInstance().getArea(v)).setJump(NativeManager.getInstance().handlerJump(v));
        } catch (Exception e) {
        }
        // The config is built even when no callback is set. Taps before setOnADWidgetClickListener
        // is called are dropped.
        if (clickListener != null) {
            clickListener.onClick(v, config);
        }
    }

    @Override
    public void setOnADWidgetClickListener(AdCallback clickListener) {
        this.clickListener = clickListener;
    }
}
