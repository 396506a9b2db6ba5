package app.update.dialog;

import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * The update button of a forced update: the dialog stays until the new version is installed.
 */
public class UpdateLeftClickListener implements View.OnClickListener {

    public final UpdateDialogTask task;
    public final TextView button;

    public UpdateLeftClickListener(UpdateDialogTask task, TextView button, TextView title, ProgressBar progressBar, int state) {
        this.task = task;
        this.button = button;
    }

    @Override
    public void onClick(View v) {
        UpdateManager.startUpdate(task, button);
    }
}
