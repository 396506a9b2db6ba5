package app.update.dialog;

import android.view.View;

/**
 * The other button of a forced update: leaves the game.
 */
public class UpdateRightClickListener implements View.OnClickListener {

    public final UpdateDialogTask task;

    public UpdateRightClickListener(UpdateDialogTask task, int state) {
        this.task = task;
    }

    @Override
    public void onClick(View v) {
        task.activity.finish();
    }
}
