/*
 * Shows a dialog that the player cannot dismiss with back or an outside tap; the login button
 * reports onSuccess to the listener and the exit button reports onFailure.
 */
package app.hook;

import android.app.AlertDialog;
import android.content.Context;

import com.dw.ttdezbj.vivo.R;

import app.sdk.pay.hook.login.ResultCallback;

/**
 * Tells the player that the game needs a login: log in again, or leave the game.
 */
public class LoginTipDialog {

    private final Context context;
    private ResultCallback listener;

    public LoginTipDialog(Context context) {
        this.context = context;
    }

    /**
     * The listener is read when a button is tapped, not when the dialog is shown, so it can be set
     * or replaced while the dialog is up; with none set, a tap just closes the dialog.
     */
    public void setListener(ResultCallback listener) {
        this.listener = listener;
    }

    public void show() {
        AlertDialog dialog = new AlertDialog.Builder(context)
                .setTitle(R.string.union_login_tip_title)
                .setMessage(R.string.union_login_tip_message)
                .setCancelable(false)
                .setPositiveButton(R.string.union_login_tip_login, (d, which) -> {
                    if (listener != null) {
                        listener.onSuccess();
                    }
                })
                .setNegativeButton(R.string.union_login_tip_exit, (d, which) -> {
                    if (listener != null) {
                        listener.onFailure();
                    }
                })
                .create();
        dialog.show();
    }
}
