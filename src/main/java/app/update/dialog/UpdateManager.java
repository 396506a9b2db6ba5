package app.update.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.widget.TextView;

import com.dw.ttdezbj.vivo.R;

import java.io.File;

import app.config.assets.FileOpener;
import app.config.assets.MainHandler;
import app.config.loader.ConfigManager;

/**
 * Shows the update dialog (UpdateDialogTask) once the update check has answered, and starts the
 * update that the dialog's buttons ask for.
 */
public class UpdateManager {

    public static UpdateManager instance;

    public UpdateInfo updateInfo;

    public static UpdateManager getInstance() {
        if (instance == null) {
            instance = new UpdateManager();
        }
        return instance;
    }

    /** The answer of the update check. */
    public void setUpdateInfo(UpdateInfo info) {
        updateInfo = info;
    }

    /** Shows the update dialog on the activity; until the check has answered it asks again every 2 seconds. */
    public void checkUpdate(Activity activity, Config2 config) {
        MainHandler.post(new UpdateDialogTask(this, updateInfo != null, activity, config));
    }

    public static UpdateInfo getUpdateInfo(UpdateManager manager) {
        return manager.updateInfo;
    }

    /** The update dialog from the game's own layout. */
    public static void showLayoutDialogStatic(UpdateManager manager, Activity activity, int layoutId, Config2 config, int state) {
        Dialog dialog = new Dialog(activity, R.style.UpdateDialog);
        dialog.setCancelable(false);
        dialog.setContentView(layoutId);
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialogInterface) {
                ConfigManager.getInstance().setUpdateChecked(true);
            }
        });
        dialog.show();
    }

    /** Installs the downloaded file that the button holds, else hands the download link to the system. */
    public static void startUpdate(UpdateDialogTask task, TextView button) {
        Object path = button.getTag();
        if (path != null) {
            FileOpener.openFile(task.activity, new File((String) path));
        } else {
            task.activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(task.config.getAuthor())));
        }
    }
}
