package com.vivo.ad.view.dialog;

/** The owner of an app card's permission dialog, handed down to the card's footer. */
public interface PermissionDialogListener {
}
