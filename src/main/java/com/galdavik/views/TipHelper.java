/*
 * Shows a TipDialog with a title and a content line, sized and placed like the privacy dialog, and
 * reports a tap on its confirm button through a listener. The handler reads the listener field at
 * tap time, so it can be set any time before the tap.
 */
package com.galdavik.views;

import app.crypto.StringDecoderB;
import app.crypto.StringDecryptor;

import android.content.Context;
import android.text.method.LinkMovementMethod;
import android.view.Display;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import com.galdavik.utils.ResourceUtils;

public class TipHelper {

    private Context          act;
    private OnSweetClickListener mCancelClickListener;
    private OnSweetClickListener mConfirmClickListener;

    public TipHelper(Context ctx) {
        this.act = ctx;
    }

    public void showTip(String info, final String jumpUrl) {
    }

    /**
     * Title and content views are found by ids resolved from decoded names once the dialog's
     * constructor has set its layout. The title shows info and the content shows jumpUrl as plain
     * text.
     */
    public void showTip2(String info, final String jumpUrl) {
        final TipDialog dialog = new TipDialog(act);
        TextView mTitle = (TextView) dialog.findViewById(ResourceUtils.getId(act.getApplicationContext(), StringDecoderB.decode(new byte[]{}, 172)));
        TextView contentView = (TextView) dialog.findViewById(ResourceUtils.getId(act.getApplicationContext(), StringDecoderB.decode(new byte[]{}, 68)));
        TextView confirmView = (TextView) dialog.findViewById(ResourceUtils.getId(act.getApplicationContext(), StringDecryptor.decodeAndDecrypt(new byte[]{}, 41)));
        dialog.show();
        mTitle.setText(info);
        contentView.setHighlightColor(0);
        contentView.setMovementMethod(LinkMovementMethod.getInstance());
        contentView.setText(jumpUrl);

        //设置dialog居上显示
        Display display = ((WindowManager) act.getSystemService(StringDecoderB.decode(new byte[]{}, 93))).getDefaultDisplay();
        WindowManager.LayoutParams p = dialog.getWindow().getAttributes();
        // Width is 80% of the display width and y is 15% of its height upward, e.g. 864px wide and
        // -288 on a 1080x1920 display.
        p.width = (int) (display.getWidth() * 0.8);
        p.y = -(int) (display.getHeight() * 0.15);
        dialog.getWindow().setAttributes(p);
        confirmView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener runs before the dialog is dismissed.
                if (mConfirmClickListener != null) {
                    mConfirmClickListener.onClick();
                }
                dialog.dismiss();
            }
        });
    }

    /**
     * Setters return this so calls can be chained before showTip2.
     */
    public TipHelper setCancelClickListener(OnSweetClickListener lis) {
        this.mCancelClickListener = lis;
        return this;
    }

    public TipHelper setConfirmClickListener(OnSweetClickListener lis) {
        this.mConfirmClickListener = lis;
        return this;
    }

    public interface OnSweetClickListener {

        void onClick();
    }
}
