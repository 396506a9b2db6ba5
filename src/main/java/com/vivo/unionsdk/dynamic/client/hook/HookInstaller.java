package com.vivo.unionsdk.dynamic.client.hook;

import android.content.Context;

import com.vivo.unionsdk.utils.LOG;
import com.vivo.unionsdk.utils.ThreadUtils;

/**
 * Installs the dynamic client's hooks, then runs the task that finishes the init. The built-in client has
 * no hooks to install: the task runs on the UI thread.
 */
public class HookInstaller {

    public static void install(Context context, String hookConfig, Runnable onInstalled) {
        LOG.d("HookInstaller", "hooks: " + hookConfig);
        ThreadUtils.runOnUiThread(onInstalled);
    }
}
