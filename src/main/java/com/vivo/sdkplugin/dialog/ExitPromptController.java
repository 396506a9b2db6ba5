/*
 * Shows an exit prompt as soon as the controller is created and ends the current process when the
 * prompt's right button is tapped. onCreate reads a message from the params map and passes it to
 * ExitPromptDialog, which falls back to built-in text when that message is null or empty. The
 * dialog ignores the back key and touches outside it, so its button is the action it offers.
 */
package com.vivo.sdkplugin.dialog;

import app.crypto.StringDecoderB;
import app.crypto.StringDecryptor;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.widget.TextView;

import com.vivo.unionsdk.ui.BaseUiController;
import com.vivo.unionsdk.utils.Helpers;
import com.vivo.unionsdk.utils.LOG;

import java.util.Map;

public class ExitPromptController extends BaseUiController {
    public ExitPromptController(Activity activity, Map<String, String> map) {
        super(activity, map);
    }

    @Override
    public int getType() {
        return 1;
    }

    @Override
    public void onResume() {
        super.onResume();
        // The log tag and message are decoded at runtime.
        LOG.d(StringDecoderB.decode(new byte[]{}, 220), StringDecoderB.decode(new byte[]{}, 178));
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // The lookup key is decoded at runtime; a missing entry yields null, which initDialog
        // replaces with the default text.
        String message = this.params.get(StringDecoderB.decode(new byte[]{}, 243));
        new ExitPromptDialog(this.activity, message).show();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public boolean onBackPressed() {
        LOG.d(StringDecryptor.decodeAndDecrypt(new byte[]{}, 46), StringDecryptor.decodeAndDecrypt(new byte[]{}, 202));
        // Returns true after logging, without calling super, so the base class's back handling is
        // skipped.
        return true;
    }

    public static class ExitPromptDialog extends BaseAlertDialog {
        public String message;

        /**
         * Empty override, so the back key neither cancels nor dismisses this dialog.
         */
        @Override
        public void onBackPressed() {
        }

        public ExitPromptDialog(Context context, String message) {
            super(context);
            this.message = message;
            // super(context) has already built and bound the views, so the setters in initDialog
            // find them; message is assigned first because initDialog reads it.
            initDialog();
        }

        @Override
        public void initLayout() {
            getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            // Same steps as the base initLayout, except that the DEFAULT style is requested
            // explicitly.
            DialogLayout dialogLayout = new DialogLayout(this.context, DialogLayout.DialogStyle.DEFAULT);
            setContentView(dialogLayout, dialogLayout.getDefaultLayoutParams());
            this.layout = dialogLayout;
        }

        public void initDialog() {
            setTitleText(StringDecryptor.decodeAndDecrypt(new byte[]{}, 113));
            if (TextUtils.isEmpty(this.message)) {
                this.message = StringDecoderB.decode(new byte[]{}, 77);
            }
            setContentText(this.message);
            View contentView = getContentView();
            if (contentView instanceof TextView) {
                // Adds a 16dp left inset converted to pixels for the screen density (16dp becomes
                // 48px at density 3.0) and sets the other three sides to zero.
                contentView.setPadding((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 16.0f, this.context.getResources().getDisplayMetrics()), 0, 0, 0);
            }
            // Only the right button gets a label and a listener here, and tapping it kills the
            // current process instead of dismissing the dialog.
            setRightButtonText(StringDecoderB.decode(new byte[]{}, 136)).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Helpers.killCurrentProcess();
                }
            });
        }
    }
}
