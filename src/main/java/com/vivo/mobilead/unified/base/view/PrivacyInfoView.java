package com.vivo.mobilead.unified.base.view;

import android.content.Context;

import com.vivo.ad.view.dialog.PermissionDialogListener;

/** The footer of a reward card (AdFooterView), which also holds the card's permission dialog owner. */
public class PrivacyInfoView extends AdFooterView {

    private PermissionDialogListener permissionDialogListener;

    public PrivacyInfoView(Context context) {
        super(context);
    }

    public void setPermissionDialogListener(PermissionDialogListener listener) {
        permissionDialogListener = listener;
    }
}
