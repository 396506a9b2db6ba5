/*
 * Decides, once its caller reports ready, whether and how to show an update prompt. It reads the
 * update info held by the UpdateManager and parses its URL field as an integer state. State 0 only
 * marks the update as checked. Otherwise the task either hands off to a layout resource found by
 * name, or builds a non-cancelable dialog whose buttons depend on whether the state is 1 or 2 and
 * on whether a stored file for the config's author still exists. That dialog marks the update
 * checked when it is dismissed, and when not ready the task reposts itself through UpdateRetryTask
 * after two seconds.
 */
package app.update.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.res.Resources;
import android.text.TextUtils;
import android.text.method.ScrollingMovementMethod;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.cqnnzh.DebugLog;
import com.dw.ttdezbj.vivo.R;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

import app.config.assets.AdSettings;
import app.config.assets.MainHandler;
import app.config.loader.ConfigManager;
import app.security.decode.StringDecoder;
import app.security.decode.StringDecoder2;
import app.util.DensityUtil2;

public  class UpdateDialogTask
        implements Runnable {

    /**
     * Source of the update info that supplies the state and summary; the click listeners reach it
     * through this task.
     */
    public final UpdateManager task;
    /**
     * When false, run shows nothing and only schedules a retry.
     */
    public final boolean ready;
    public final Activity activity;
    /**
     * Supplies the author used to look up the stored file path, and receives the active flag set
     * in each branch below.
     */
    public final Config2 config;

    public UpdateDialogTask(final UpdateManager task, boolean ready, Activity activity, Config2 config) {
        this.task = task;
        this.ready = ready;
        this.activity = activity;
        this.config = config;
    }

    @Override
    public void run() {
        if(ready) {
            // Both the info and its URL must be present; otherwise nothing is shown and the update
            // is not marked checked.
            if(UpdateManager.getUpdateInfo(task) != null && UpdateManager.getUpdateInfo(task).getUrl() != null) {
                // The URL field carries a numeric state here; a non-numeric value makes parseInt
                // throw NumberFormatException.
                final int state = Integer.parseInt(UpdateManager.getUpdateInfo(task).getUrl());
                if(state == 0) {
                    ConfigManager.getInstance().setUpdateChecked(true);
                    return;
                }else {
                    final Resources resources = activity.getResources();
                    final String packageName = activity.getPackageName();
                    // Looks up a resource by name and type in the app's own package; getIdentifier
                    // returns 0 when none exists, so only a positive id switches to the
                    // layout-based dialog.
                    final int identifier0 = resources.getIdentifier(StringDecoder2.decode(new byte[]{},14), StringDecoder2.decode(new byte[]{},186), packageName);
                    if(identifier0 > 0) {
                        UpdateManager.showLayoutDialogStatic(task, activity, identifier0, config, state);
                        return;
                    }
                    else {
                        final LinearLayout linearLayout = (LinearLayout)LayoutInflater.from(activity).inflate(R.layout.dialog_update, null);
                        final ImageView imageView = (ImageView)linearLayout.findViewById(R.id.iv_icon);
                        final TextView titleView = (TextView)linearLayout.findViewById(R.id.tv_tittle);
                        final TextView descView = (TextView)linearLayout.findViewById(R.id.tv_desc);
                        final TextView leftButton = (TextView)linearLayout.findViewById(R.id.tv_left_btn);
                        final TextView rightButton = (TextView)linearLayout.findViewById(R.id.tv_right_btn);
                        final ProgressBar progressBar = (ProgressBar)linearLayout.findViewById(R.id.tv_bar);
                        // Made non-cancelable below, so the back key and outside taps do not close
                        // it.
                        final Dialog dialog = new Dialog(activity, R.style.UpdateDialog);
                        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                        dialog.setCancelable(false);
                        // The target width is 300dp. When that is wider than the screen it drops
                        // to 90% of the screen width. For example, if dp2px returns 900 on a
                        // 720px-wide screen, the width becomes 720*9/10 = 648.
                        int pixels = DensityUtil2.dp2px(activity, 300.0f);
                        if(dialog.getWindow() != null) {
                            // keep the dialog narrower than the screen
                            final DisplayMetrics displayMetrics = new DisplayMetrics();
                            dialog.getWindow().getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
                            final int widthPixels = displayMetrics.widthPixels;
                            if(pixels > widthPixels) {
                                pixels = widthPixels * 9 / 10;
                            }
                        }
                        final LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(pixels, LinearLayout.LayoutParams.WRAP_CONTENT);
                        layoutParams.gravity = Gravity.CENTER;
                        dialog.setContentView(linearLayout, layoutParams);
                        imageView.setImageDrawable(activity.getPackageManager().getApplicationIcon(activity.getApplicationInfo()));
                        titleView.setText(StringDecoder.decodeString(new byte[]{},217));
                        // Lets a long summary scroll inside the fixed-width dialog.
                        descView.setMovementMethod(ScrollingMovementMethod.getInstance());
                        descView.setText(UpdateManager.getUpdateInfo(task).getSummary());
                        View.OnClickListener onClickListener;
                        if(state == 1) {
                            final String author = config.getAuthor();
                            // Reads a path stored for this author. When it names an existing file,
                            // the left button gets the path as its tag, the progress bar shows
                            // full and the config is marked active.
                            final String filePath = AdSettings.getString(StringDecoder2.decode(new byte[]{},136), author, "");
                            if(!TextUtils.isEmpty(filePath) && new File(filePath).exists()) {
                                config.setActive(true);
                                leftButton.setText(StringDecoder2.decode(new byte[]{},106));
                                leftButton.setTag(filePath);
                                progressBar.setProgress(100);
                            }
                            else {
                                final String buttonText;
                                // Both branches clear the active flag; only the button label
                                // depends on isEnabled.
                                if(config.isEnabled()) {
                                    config.setActive(false);
                                    buttonText = StringDecoder.decodeString(new byte[]{},150);
                                }
                                else {
                                    config.setActive(false);
                                    buttonText = StringDecoder2.decode(new byte[]{},25);
                                }
                                leftButton.setText(buttonText);
                            }
                            // The state 1 listeners get the title and progress views and the
                            // state, but not the dialog itself.
                            leftButton.setOnClickListener(new UpdateLeftClickListener(this, leftButton, titleView, progressBar, state));
                            rightButton.setText(StringDecoder.decodeString(new byte[]{},46));
                            onClickListener = new UpdateRightClickListener(this, state);
                        }
                        else {
                            // Only states 1 and 2 get this dialog; any other value returns before
                            // show, so the update is not marked checked.
                            if(state != 2) {
                                return;
                            }
                            final String author = config.getAuthor();
                            // Same existing-file check as for state 1, but the path is read under
                            // a different key string.
                            final String filePath = AdSettings.getString(StringDecoder.decodeString(new byte[]{},106), author, "");
                            if(!TextUtils.isEmpty(filePath) && new File(filePath).exists()) {
                                progressBar.setProgress(100);
                                leftButton.setText(StringDecoder2.decode(new byte[]{},239));
                                config.setActive(true);
                                leftButton.setTag(filePath);
                            }
                            else if(config.isEnabled()) {
                                leftButton.setText(StringDecoder.decodeString(new byte[]{},89));
                                config.setActive(false);
                            }
                            else {
                                leftButton.setText(StringDecoder2.decode(new byte[]{},163));
                                config.setActive(false);
                            }
                            // Unlike the state 1 listeners, both state 2 listeners receive the
                            // dialog.
                            leftButton.setOnClickListener(new DialogLeftClickListener(this, dialog, leftButton, progressBar, state));
                            rightButton.setText(StringDecoder2.decode(new byte[]{},212));
                            onClickListener = new DialogRightClickListener(this, state, dialog);
                        }
                        rightButton.setOnClickListener(onClickListener);
                        // Logs an event carrying the state before the dialog appears.
                        final Map<String, Object> eventParams = new HashMap<>();
                        eventParams.put(StringDecoder2.decode(new byte[]{},238), state);
                        DebugLog.logEvent(StringDecoder.decodeString(new byte[]{},235), eventParams);
                        dialog.show();
                        // Attached after show, so it still fires on the later dismiss and marks
                        // the update as checked.
                        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                            @Override
                            public void onDismiss(DialogInterface dialogInterface) {
                                ConfigManager.getInstance().setUpdateChecked(true);
                            }
                        });
                    }
                }
            }
        }else {
            // not ready yet, try again in 2 seconds
            MainHandler.postDelayed3(new UpdateRetryTask(this), 2000L);
        }

    }
}
