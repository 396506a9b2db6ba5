package com.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import java.io.File;

import app.config.assets.FileOpener;
import app.notify.helper.NotificationHelper;

/**
 * A tap on a download notification: opens the file downloaded for the notification's URL, if it is done.
 */
public class NotificationReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        Bundle extras = intent.getExtras();
        if (extras == null) {
            return;
        }
        for (String key : extras.keySet()) {
            Object value = extras.get(key);
            File file = value instanceof String ? NotificationHelper.getInstance(context).getFile((String) value) : null;
            if (file != null) {
                FileOpener.openFile(context, file);
                return;
            }
        }
    }
}
