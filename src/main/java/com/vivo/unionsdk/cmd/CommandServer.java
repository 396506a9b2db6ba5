package com.vivo.unionsdk.cmd;

import android.content.Context;

import com.vivo.unionsdk.login.BaseClient;

/**
 * The platform side as the SDK sees it: which app type a package registered with.
 */
public class CommandServer {

    private static CommandServer instance;
    private final Context context;

    private CommandServer(Context context) {
        this.context = context.getApplicationContext();
    }

    public static synchronized CommandServer getInstance(Context context) {
        if (instance == null) {
            instance = new CommandServer(context);
        }
        return instance;
    }

    /** The app type of this game's connection, -1 for another package or before it connected. */
    public int getAppType(String packageName) {
        BaseClient invoker = CommandClient.getInstance().getInvoker();
        return invoker != null && context.getPackageName().equals(packageName) ? invoker.getAppType() : -1;
    }
}
