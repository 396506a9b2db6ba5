/*
 * Reports clicks on an AdActionView as native ad clicks. onClick does nothing unless a listener is
 * set. It then runs beforeClick with the current clickState, builds an AdConfig from the stored
 * touch coordinates, click type, distance, and NativeManager's area and jump values for the view,
 * and passes it to the listener. The three constructors chain so the view can be created from code
 * or XML.
 */
package com.vivo.mobilead.unified.base.view.clickable;

import app.crypto.StringDecoderB;
import app.crypto.StringDecryptor;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.vivo.mobilead.model.AdConfig;
import com.vivo.mobilead.model.constant.AdTypeKey;
import com.vivo.mobilead.nnative.NativeManager;
import com.vivo.mobilead.nnative.viewcallback.S2View;
import com.vivo.mobilead.unified.base.view.AdActionView;

public class NativeClickView extends AdActionView implements S2View {
    private String mName = StringDecoderB.decode(new byte[]{7}, 54);
    private String mLabel = StringDecryptor.decrypt(new byte[]{}, 70);
    private String mExtra = StringDecoderB.decode(new byte[]{49}, 4);

    public NativeClickView(Context context) {
        this(context, (AttributeSet)null);
    }

    public NativeClickView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public NativeClickView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void onClick(View view) {
        if (this.mClickListener != null) {
            // Runs before the config is built, and only when a listener exists to receive the
            // click.
            this.beforeClick(this.clickState);
            // Fallback delivered if the builder chain throws, so the listener always receives a
            // non-null config.
            AdConfig config = new AdConfig();

            try {
                // Unlike the other click views, this passes true as the fifth argument and sets
                // click type 1; any Throwable leaves the default config.
                config = AdConfig.create(this.mRawX, this.mRawY, this.mX, this.mY, true, ((AdTypeKey) null).key).setClickType(1).setDistance(-1.0D).setDistance(-1.0D).setArea(NativeManager.getInstance().getArea(view)).setJump(NativeManager.getInstance().handlerJump(view));
            } catch (Throwable e) {
            }

            this.mClickListener.onAdClick(view, config);
        }

    }
}
