/*
 * Stand-in for GDT's ad SDK (com.qq.e, not in this project): a served express ad, a solid view with
 * the position id as its text. render() reports success; showing, clicking and destroy report
 * exposure, click and close.
 */
package com.qq.e.ads.nativ;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

public class NativeExpressADView extends FrameLayout {

    private final String posId;
    private final String token;
    private final NativeExpressAD.NativeExpressADListener listener;
    private boolean destroyed;

    NativeExpressADView(Context context, ADSize size, String posId, String token, NativeExpressAD.NativeExpressADListener listener) {
        super(context);
        this.posId = posId;
        this.token = token;
        this.listener = listener;
        setBackgroundColor(Color.rgb(40, 90, 160));
        TextView text = new TextView(context);
        text.setText(posId);
        text.setTextColor(Color.WHITE);
        text.setGravity(Gravity.CENTER);
        addView(text, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!destroyed) {
                    NativeExpressADView.this.listener.onADClicked(NativeExpressADView.this);
                }
            }
        });
    }

    /**
     * The result is reported at once on the calling thread, whereas GDT's SDK renders the ad first
     * and reports later.
     */
    public void render() {
        if (destroyed) {
            listener.onRenderFail(this);
        } else {
            listener.onRenderSuccess(this);
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (!destroyed) {
            listener.onADExposure(this);
        }
    }

    public void destroy() {
        if (destroyed) {
            return;
        }
        destroyed = true;
        removeAllViews();
        // GDT's SDK sends onADClosed when the user closes the ad, not from destroy() as this stub
        // does.
        listener.onADClosed(this);
    }
}
