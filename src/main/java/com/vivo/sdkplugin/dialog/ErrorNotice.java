/*
 * Shows a blocking error dialog when the component is shown, with the message taken from the
 * component's params. The dialog has a single button, which ends the current process, and the back
 * key does nothing, so that button is its only exit. The component's own cancel check logs and
 * allows cancelling, and onStart only logs.
 */
package com.vivo.sdkplugin.dialog;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.widget.TextView;

import com.vivo.unionsdk.ui.UiComponent;
import com.vivo.unionsdk.utils.Helpers;
import com.vivo.unionsdk.utils.LOG;

import java.util.Map;

import app.security.decode.StringDecoder;
import app.security.decode.StringDecoder2;

public class ErrorNotice extends UiComponent {
    public ErrorNotice(Activity activity, Map<String, String> map) {
        super(activity, map);
    }

    @Override // com.vivo.unionsdk.ui.UiComponent
    public void onStart() {
        super.onStart();
        LOG.d(StringDecoder.decodeString(new byte[]{}, 6), StringDecoder.decodeString(new byte[]{}, 206));
    }

    @Override // com.vivo.unionsdk.ui.UiComponent
    public void onShow() {
        super.onShow();
        // The value may be absent; ErrorDialog replaces a null or empty message with default text.
        String message = this.params.get(StringDecoder.decodeString(new byte[]{}, 234));
        new ErrorDialog(this.activity, message).show();
    }

    @Override // com.vivo.unionsdk.ui.UiComponent
    public boolean canCancel() {
        LOG.d(StringDecoder2.decode(new byte[]{}, 81), StringDecoder.decodeString(new byte[]{}, 26));
        return true;
    }

    @Override // com.vivo.unionsdk.ui.UiComponent
    public void onDismiss() {
        super.onDismiss();
    }

    @Override // com.vivo.unionsdk.ui.UiComponent
    public int getType() {
        return 1;
    }

    /**
     * Single-button error dialog; the message is assigned after the base constructor has built and
     * bound the layout.
     */
    public static class ErrorDialog extends BaseDialog {
        public String message;

        public ErrorDialog(Context context, String message) {
            super(context);
            this.message = message;
            initView();
        }

        @Override // android.app.Dialog
        public void onBackPressed() {
        }

        @Override // com.vivo.sdkplugin.dialog.BaseDialog
        public void initContent() {
            getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            adModel layout = new adModel(this.context, adModel.ButtonMode.SINGLE);
            setContentView(layout, layout.getDefaultLayoutParams());
            this.contentLayout = layout;
        }

        public void initView() {
            setTitleText(StringDecoder.decodeString(new byte[]{}, 140));
            // TextUtils.isEmpty treats null and "" alike, so both fall back to the default
            // message.
            if (TextUtils.isEmpty(this.message)) {
                this.message = StringDecoder.decodeString(new byte[]{}, 195);
            }
            setMessage(this.message);
            View contentView = getContentView();
            if (contentView instanceof TextView) {
                // Converts 16 dp to pixels using the device density; for example, at density 2.0
                // this gives 32 px of left padding, truncated by the int cast.
                contentView.setPadding((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 16.0f, this.context.getResources().getDisplayMetrics()), 0, 0, 0);
            }
            setRightButtonText(StringDecoder.decodeString(new byte[]{}, 164)).setOnClickListener(new View.OnClickListener() { // from class: com.vivo.sdkplugin.dialog.ErrorNotice.ErrorDialog.1
                @Override // android.view.View.OnClickListener
                public void onClick(View view) {
                    // The button ends the whole process rather than just closing the dialog.
                    Helpers.killCurrentProcess();
                }
            });
        }
    }
}
