package app.update.dialog;

import android.app.Dialog;
import android.view.View;

/**
 * The other button of an optional update: closes the dialog, the game goes on.
 */
public class DialogRightClickListener implements View.OnClickListener {

    public final Dialog dialog;

    public DialogRightClickListener(UpdateDialogTask task, int state, Dialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }
}
