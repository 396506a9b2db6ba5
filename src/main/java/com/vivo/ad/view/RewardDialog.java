package com.vivo.ad.view;

import android.app.Dialog;
import android.content.Context;

import com.vivo.ad.model.AdModel;

/**
 * The reward ad's dialog about its reward (type: why it shows); tells its listener when it shows
 * and when it goes.
 */
public class RewardDialog extends Dialog {

    /** Told when the dialog shows and goes. */
    public interface Listener {
        void onShow();

        void dismiss();
    }

    private final AdModel adModel;
    private Listener listener;
    private int type;

    public RewardDialog(Context context, AdModel adModel, String sourceAppend) {
        super(context);
        this.adModel = adModel;
        setTitle(adModel == null ? null : adModel.getAppName());
        setOnShowListener(dialog -> {
            if (listener != null) {
                listener.onShow();
            }
        });
        setOnDismissListener(dialog -> {
            if (listener != null) {
                listener.dismiss();
            }
        });
    }

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    public void showWithType(int type) {
        this.type = type;
        show();
    }
}
