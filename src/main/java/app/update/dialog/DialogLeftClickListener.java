package app.update.dialog;

import android.app.Dialog;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * The update button of an optional update: starts the update and closes the dialog.
 */
public class DialogLeftClickListener implements View.OnClickListener {

    public final UpdateDialogTask task;
    public final Dialog dialog;
    public final TextView button;

    public DialogLeftClickListener(UpdateDialogTask task, Dialog dialog, TextView button, ProgressBar progressBar, int state) {
        this.task = task;
        this.dialog = dialog;
        this.button = button;
    }

    @Override
    public void onClick(View v) {
        UpdateManager.startUpdate(task, button);
        dialog.dismiss();
    }
}
