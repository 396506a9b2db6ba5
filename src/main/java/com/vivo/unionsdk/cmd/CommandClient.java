/*
 * Routes commands both ways between the SDK and the platform app through one shared instance.
 * Outgoing commands go over the ExecuteServiceAIDL of the current RemoteServiceClient, which is
 * set through onInvokerChanged. If that service is absent or the call throws, the command is
 * handed to the client's sendCommand instead. Incoming commands are looked up by id in a table
 * filled in the constructor, built fresh, given their JSON parameters and run on the UI thread.
 * init supplies the context that doExec and checkApkAbility use.
 */
package com.vivo.unionsdk.cmd;

import android.content.Context;
import android.os.RemoteException;
import android.util.SparseArray;

import com.vivo.plugin.aidl.ExecuteServiceAIDL;
import com.vivo.sdkplugin.callback.PayOrderCallback;
import com.vivo.sdkplugin.callback.PayStatusCallback;
import com.vivo.unionsdk.login.BaseClient;
import com.vivo.unionsdk.login.RemoteServiceClient;
import com.vivo.unionsdk.utils.LOG;
import com.vivo.unionsdk.utils.ThreadUtils;

/**
 * The SDK's command bus: sends commands to the platform app over the current connection, and runs the
 * commands that the platform sends back, found by their id.
 */
public class CommandClient {

    private static final String TAG = "CommandClient";
    private static final CommandClient INSTANCE = new CommandClient();

    /**
     * Maps a command id to the Callback class that handles it. A new instance is made for each
     * received command, so no state carries over between commands.
     */
    private final SparseArray<Class<? extends Callback>> callbacks = new SparseArray<>();
    private Context context;
    /**
     * Null until onInvokerChanged is called; only a RemoteServiceClient yields a service to send
     * through.
     */
    private BaseClient invoker;

    private CommandClient() {
        register(PayStatusCallback.class, 50202);
        register(PayOrderCallback.class, 50203);
        register(AccountLoginCallback.class, AccountLoginCallback.ID);
        register(PayResultCallback.class, PayResultCallback.ID);
        register(ExitResultCallback.class, ExitResultCallback.ID);
        register(RealNameInfoCallback.class, RealNameInfoCallback.ID);
        register(MissOrderResultCallback.class, MissOrderResultCallback.ID);
        register(NextStepCallback.class, NextStepCallback.ID);
    }

    public static CommandClient getInstance() {
        return INSTANCE;
    }

    private void register(Class<? extends Callback> callback, int id) {
        callbacks.put(id, callback);
    }

    public void init(Context context) {
        this.context = context.getApplicationContext();
    }

    public void onInvokerChanged(BaseClient invoker) {
        this.invoker = invoker;
    }

    public BaseClient getInvoker() {
        return invoker;
    }

    /**
     * Null when there is no invoker, when it is not a RemoteServiceClient, or when its
     * getExecuteService returns null.
     */
    private ExecuteServiceAIDL service() {
        return invoker instanceof RemoteServiceClient ? ((RemoteServiceClient) invoker).getExecuteService() : null;
    }

    /** Sends the command; without a live connection the client keeps it and binds again. */
    public void sendCommandToServer(String packageName, BaseCommand command) {
        if (command == null) {
            return;
        }
        ExecuteServiceAIDL service = service();
        if (service != null) {
            try {
                // On success it returns at once; a RemoteException falls through to the fallback
                // below.
                service.doCommand(command.getCommandKey(), command.getJsonArg(), packageName, 4771);
                return;
            } catch (RemoteException e) {
                LOG.e(TAG, "send failed: " + command, e);
            }
        }
        // Reached when there is no service or the remote call threw. Any other invoker type only
        // logs, and the command is dropped.
        if (invoker instanceof RemoteServiceClient) {
            ((RemoteServiceClient) invoker).sendCommand(command);
        } else {
            LOG.w(TAG, "no platform connection for " + command);
        }
    }

    /** Runs a command of the platform's on the UI thread. */
    public void onReceiveServerCommand(int commandId, String commandParam, final boolean active) {
        Class<? extends Callback> type = callbacks.get(commandId);
        if (type == null) {
            LOG.w(TAG, "unknown command " + commandId);
            return;
        }
        try {
            // newInstance needs a public no-argument constructor. If it throws, the exception is
            // logged and the command dropped.
            final Callback callback = type.newInstance();
            // Malformed JSON is swallowed, so the callback runs with no parameters.
            callback.parseJsonArg(commandParam);
            ThreadUtils.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // Uses the context from init, which is null if init has not run.
                    callback.doExec(context, active);
                }
            });
        } catch (Exception e) {
            LOG.e(TAG, "command " + commandId + " failed", e);
        }
    }

    /** Whether the platform app can do what the SDK is about to ask. */
    public boolean checkApkAbility(String ability) {
        ExecuteServiceAIDL service = service();
        if (service == null) {
            return false;
        }
        try {
            // Sends the game's package name with the query, or null before init.
            return service.checkApkAbility(ability, context == null ? null : context.getPackageName(), null);
        } catch (RemoteException e) {
            // A failed remote call counts as "not able".
            return false;
        }
    }
}
