package app.update.dialog;

/**
 * Asks the update manager again for the dialog that was not ready yet.
 */
public class UpdateRetryTask implements Runnable {

    public final UpdateDialogTask task;

    public UpdateRetryTask(UpdateDialogTask task) {
        this.task = task;
    }

    @Override
    public void run() {
        task.task.checkUpdate(task.activity, task.config);
    }
}
