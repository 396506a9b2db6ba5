/*
 * Collects an ad model and show and dismiss listeners through chained setters. Then show builds a
 * title-less dialog whose only content is a text view of the ad's app name and description, places
 * its window and shows it. Each show call makes a new dialog, so one builder can show several.
 */
package com.vivo.ad.common.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.vivo.ad.model.AdModel;

/** Builds the dialog about an ad (its app's name and description) and shows it at a gravity, a margin away. */
public class DialogBuilder {
    private final Context context;
    private AdModel adModel;
    private String sourceAppend;
    private DialogInterface.OnShowListener onShowListener;
    private DialogInterface.OnDismissListener onDismissListener;

    public DialogBuilder(Context context) {
        this.context = context;
    }

    public DialogBuilder setAdModel(AdModel adModel) {
        this.adModel = adModel;
        return this;
    }

    public DialogBuilder setSourceAppend(String sourceAppend) {
        this.sourceAppend = sourceAppend;
        return this;
    }

    public DialogBuilder setOnShowListener(DialogInterface.OnShowListener onShowListener) {
        this.onShowListener = onShowListener;
        return this;
    }

    public DialogBuilder setOnDismissListener(DialogInterface.OnDismissListener onDismissListener) {
        this.onDismissListener = onDismissListener;
        return this;
    }

    /**
     * Gravity goes straight to the window. Margin is in dp and becomes the window's y offset in
     * pixels: margin 16 at density 2.0 gives y = 32.
     */
    public Dialog show(int gravity, float margin) {
        Dialog dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        TextView text = new TextView(context);
        // Without an ad model the text view stays empty, but the dialog is still built and shown.
        if (adModel != null) {
            // A null name becomes an empty string, so the text then starts with the line break.
            text.setText(TextUtils.concat(nonNull(adModel.getAppName()), "\n", nonNull(adModel.getDescription())));
        }
        dialog.setContentView(text);
        dialog.setOnShowListener(onShowListener);
        dialog.setOnDismissListener(onDismissListener);
        Window window = dialog.getWindow();
        if (window != null) {
            WindowManager.LayoutParams params = window.getAttributes();
            params.gravity = gravity;
            params.y = (int) (margin * context.getResources().getDisplayMetrics().density);
            window.setAttributes(params);
        }
        dialog.show();
        return dialog;
    }

    private static String nonNull(String text) {
        return text == null ? "" : text;
    }
}
