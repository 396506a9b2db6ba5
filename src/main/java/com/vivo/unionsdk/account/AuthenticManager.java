/*
 * Runs one authentication request at a time through a single shared instance and returns the
 * result to the caller's AuthenticCallback. verify stores the callback, activity and token, looks
 * up plugin info for the caller's package and records it in params. It then either connects a
 * RemoteServiceClient, when ClientState reports the dynamic client available, or runs a
 * PluginContext at once. The remote client answers through onStateChanged, which runs the same
 * PluginContext. notifySuccess and notifyFailed deliver the outcome, report a stat event and reset
 * the per-request fields; sendCommand and checkAbility use the same availability check to choose
 * between the plugin service and CommandClient.
 */
package com.vivo.unionsdk.account;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.RemoteException;

import com.vivo.plugin.aidl.ExecuteServiceAIDL;
import com.vivo.sdkplugin.PluginContext;
import com.vivo.sdkplugin.model.PluginManager;
import com.vivo.sdkplugin.model.RequestParams;
import com.vivo.unionsdk.cmd.BaseCommand;
import com.vivo.unionsdk.cmd.CommandClient;
import com.vivo.unionsdk.dynamic.client.internal.ClientState;
import com.vivo.unionsdk.login.BaseClient;
import com.vivo.unionsdk.login.RemoteServiceClient;
import com.vivo.unionsdk.open.AuthenticCallback;
import com.vivo.unionsdk.report.StatReporter;
import com.vivo.unionsdk.utils.Helpers;
import com.vivo.unionsdk.utils.LOG;

import java.util.HashMap;
import java.util.Map;

import app.security.decode.StringDecoder;
import app.security.decode.StringDecoder2;

public class AuthenticManager implements BaseClient.ClientCallback {
    /**
     * Handler() binds to the Looper of the thread that builds the singleton, which is the thread
     * of the first getInstance() call; that thread needs a Looper or construction throws.
     */
    private Handler handler = new Handler();
    private RemoteServiceClient pluginClient;

    private AuthenticCallback callback;
    private Activity activity;

    /**
     * Guards verify against re-entry; only ResetRunningTask clears it, 1000 ms after verify
     * starts, so a second verify inside that second is silently dropped even if the first already
     * finished.
     */
    private boolean running = false;
    private String authToken;
    /**
     * One map shared by all requests; putParams overwrites its three entries on each verify.
     */
    private HashMap<String, String> params = new HashMap<>();
    private String packageName;
    private String pluginName;
    private String pluginPath;

    /**
     * Returns null until a client exists and its service is bound, so every caller null-checks the
     * result.
     */
    private ExecuteServiceAIDL getPluginService() {
        RemoteServiceClient remoteServiceClient = pluginClient;
        if (remoteServiceClient == null || remoteServiceClient.getExecuteService() == null) {
            return null;
        }
        return pluginClient.getExecuteService();
    }

    class ResetRunningTask implements Runnable {
        ResetRunningTask() {
        }

        public void run() {
            running = false;
        }
    }

    /**
     * The holder class loads on the first getInstance() call, so the instance is created lazily,
     * and class initialisation makes it exactly one.
     */
    static class InstanceHolder {
        static AuthenticManager instance = new AuthenticManager();

        InstanceHolder() {
        }
    }

    public static AuthenticManager getInstance() {
        return InstanceHolder.instance;
    }

    private AuthenticManager() {
    }


    /**
     * Forwards the reason only if a callback is still registered, then reports it and calls reset,
     * so a later notify finds callback null and only logs and reports.
     */
    public void notifyFailed(int reason) {
        LOG.d(StringDecoder2.decode(new byte[0], 91),
                StringDecoder2.decode(new byte[0], 167) + reason);
        AuthenticCallback authenticCallback = callback;
        if (authenticCallback != null) {
            authenticCallback.verifyFailed(reason);
        }
        StatReporter.reportParams(activity, StringDecoder.decodeString(new byte[0], 83),
                String.valueOf(reason));
        reset();
    }

    public void setPackageName(String str) {
        this.packageName = str;
    }

    /**
     * Values can be null when setPackageName was never called or no plugin matched, since HashMap
     * accepts null values.
     */
    private void putParams() {
        this.params.put(StringDecoder.decodeString(new byte[0], 89), packageName);
        this.params.put(StringDecoder2.decode(new byte[0], 27), pluginName);
        this.params.put(StringDecoder2.decode(new byte[0], 209), pluginPath);
    }

    public boolean isDynamicAvailable() {
        return ClientState.getInstance().isAvailable();
    }

    /**
     * state 0 keeps the client and any other value drops it; either way the PluginContext is built
     * from the fields verify stored, so verify must run first.
     */
    @Override
    public void onStateChanged(int i) {
        if (i != 0) {
            pluginClient = null;
        }
        PluginContext.create(callback, activity, authToken, packageName, pluginName, pluginPath).run();
    }

    /**
     * When no plugin is registered for the package, pluginName and pluginPath keep the values from
     * an earlier request.
     */
    private void loadPluginInfo(String str) {
        RequestParams pluginByPackage = PluginManager.getInstance().getPluginByPackage(str);
        if (pluginByPackage != null) {
            this.pluginName = pluginByPackage.getPreferredId();
            this.pluginPath = pluginByPackage.getPath();
        }
    }

    /**
     * Fields are assigned before loadPluginInfo and putParams because both read them; initPlugin
     * leaves pluginClient null when the dynamic client is unavailable, and the PluginContext then
     * runs here instead of waiting for onStateChanged.
     */
    public void verify(AuthenticCallback authenticCallback, Activity activity, String str) {
        if (!running) {
            LOG.d(StringDecoder.decodeString(new byte[0], 43),
                    StringDecoder2.decode(new byte[0], 163) + activity.getPackageName());
            handler.postDelayed(new ResetRunningTask(), 1000);
            running = true;
            callback = authenticCallback;
            this.activity = activity;
            this.authToken = str;
            loadPluginInfo(activity.getPackageName());
            putParams();
            StatReporter.reportParams(
                    this.activity,
                    StringDecoder2.decode(new byte[0], 112)
            );
            initPlugin(activity);
            if (pluginClient == null) {
                PluginContext.create(authenticCallback, activity, str, packageName, pluginName,
                        pluginPath).run();
            }
        }
    }

    /**
     * Uses the installed version code of a package with a fixed name, connection type 1, and this
     * object as callback, so the connection result arrives in onStateChanged.
     */
    private void initPlugin(Context context) {
        if (isDynamicAvailable()) {
            int appVersionCode = Helpers.getAppVersionCode(context, StringDecoder2.decode(new byte[0],
                    75));
            pluginClient = new RemoteServiceClient(context,
                    StringDecoder2.decode(new byte[0], 247),
                    1,
                    appVersionCode,
                    this);
            pluginClient.start();
            CommandClient.getInstance().init(context);
            return;
        }
        // Null here is what makes verify run the PluginContext directly.
        pluginClient = null;
    }

    /**
     * Routes by the same availability check as initPlugin: to the bound plugin service when
     * available, otherwise to CommandClient.
     */
    public void sendCommand(String str, BaseCommand baseCommand) {
        if (isDynamicAvailable()) {
            sendCommandToPlugin(str, baseCommand);
        } else {
            CommandClient.getInstance().sendCommandToServer(str, baseCommand);
        }
    }

    private void sendCommandToPlugin(String str, BaseCommand baseCommand) {
        try {
            // Does nothing when the service is not bound; a RemoteException is only logged, so the
            // caller gets no signal of failure.
            if (getPluginService() != null) {
                getPluginService().doCommand(baseCommand.getCommandKey(),
                        baseCommand.getJsonArg(), str, 4771);
            }
        } catch (RemoteException remoteException) {
            LOG.i(
                    StringDecoder2.decode(new byte[0], 219),
                    StringDecoder.decodeString(new byte[0], 33),
                    remoteException
            );
        }
    }

    public boolean checkAbility(String str) {
        if (isDynamicAvailable()) {
            return checkApkAbility2(str);
        }
        return CommandClient.getInstance().checkApkAbility(str);
    }

    /**
     * Returns false both when the service is not bound and when the remote call throws.
     */
    private boolean checkApkAbility2(String str) {
        if (getPluginService() != null) {
            try {
                return getPluginService().checkApkAbility(str, null, null);
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }
        return false;
    }

    /**
     * Hands out the live shared map, so callers see later verify calls overwrite it.
     */
    public Map<String, String> getParams() {
        return this.params;
    }

    public void notifySuccess() {
        LOG.d(
                StringDecoder2.decode(new byte[0], 159),
                StringDecoder.decodeString(new byte[0], 139)
        );
        AuthenticCallback authenticCallback = callback;
        if (authenticCallback != null) {
            authenticCallback.verifyOk();
        }
        StatReporter.reportParams(activity,
                StringDecoder2.decode(new byte[0], 133));
        reset();
    }

    /**
     * Clears only activity, client, callback and the UnionSdkManager listeners; authToken, package
     * and plugin fields, params and running stay as they are.
     */
    private void reset() {
        this.activity = null;
        this.pluginClient = null;
        this.callback = null;
        UnionSdkManager.getInstance().clearCommandListener();
        UnionSdkManager.getInstance().clearPayResultListener();
    }
}
