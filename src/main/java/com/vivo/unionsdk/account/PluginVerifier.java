/*
 * Runs one verification at a time for an activity. verify stores the callback, activity and app
 * id, loads the plugin name and version for the activity's package, and copies token, version and
 * name into the shared params map. It then either connects to a plugin service, whose result
 * arrives through onStatusChanged, or starts SdkContext at once. onVerifySuccess and
 * onVerifyFailed notify the callback, report an event and reset the per-call state. Commands and
 * ability checks go to the plugin's remote service in plugin mode and to CommandClient otherwise.
 * setToken must be called before verify for the token to reach params and SdkContext.
 */
package com.vivo.unionsdk.account;

import app.crypto.StringDecoderB;
import app.crypto.StringDecryptor;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.RemoteException;

import com.vivo.plugin.aidl.ExecuteServiceAIDL;
import com.vivo.sdkplugin.SdkContext;
import com.vivo.sdkplugin.model.PluginConfig;
import com.vivo.sdkplugin.model.PluginRegistry;
import com.vivo.unionsdk.cmd.BaseCommand;
import com.vivo.unionsdk.cmd.CommandClient;
import com.vivo.unionsdk.deviceinfo.ReportHelper;
import com.vivo.unionsdk.dynamic.client.internal.DynamicClientManager;
import com.vivo.unionsdk.login.BaseConnection;
import com.vivo.unionsdk.login.PluginConnection;
import com.vivo.unionsdk.open.AuthenticCallback;
import com.vivo.unionsdk.utils.Helpers;
import com.vivo.unionsdk.utils.LOG;

import java.util.HashMap;
import java.util.Map;

public class PluginVerifier implements BaseConnection.Listener {
    private Activity activity;
    private String appId;
    private String pluginName;
    private String pluginVersion;
    private String token;
    private AuthenticCallback callback;
    private PluginConnection pluginConnector;
    /**
     * Blocks overlapping verify calls; only the delayed task posted in verify clears it, one
     * second later, whatever the outcome.
     */
    private boolean verifying = false;
    /**
     * A Handler built with no Looper argument binds to the thread that first creates this
     * singleton, so that thread needs a Looper, and the reset task runs there.
     */
    private Handler handler = new Handler();
    /**
     * The map is shared and handed out live by getParams. verify overwrites its three entries each
     * time, and reset never clears them.
     */
    private HashMap<String, String> params = new HashMap<>();

    public static class SingletonHolder {
        static PluginVerifier INSTANCE = new PluginVerifier();
    }

    private PluginVerifier(){}

    public static PluginVerifier getInstance() {
        return SingletonHolder.INSTANCE;
    }

    public boolean isPluginMode() {
        return DynamicClientManager.getInstance().isDynamicEnabled();
    }

    private void loadPluginInfo(String packageName) {
        PluginConfig pluginConfig = PluginRegistry.getInstance().getPluginByPackage(packageName);
        // With no registered config for the package, the name and version from the previous
        // verification stay in place.
        if(pluginConfig != null) {
            pluginVersion = pluginConfig.getTargetPackage();
            pluginName = pluginConfig.getPluginName();
        }
    }

    private void initPlugin(Context context) {
        // In plugin mode the connection reports back later through onStatusChanged. Otherwise the
        // null connector tells verify to start SdkContext itself.
        if (isPluginMode()) {
            int versionCode = Helpers.getAppVersionCode(context, StringDecryptor.decodeAndDecrypt(new byte[]{}, 249));
            pluginConnector = new PluginConnection(context, StringDecoderB.decodeAndDecrypt(new byte[]{}, 12), 1, versionCode, this);
            pluginConnector.connect();
            CommandClient.getInstance().init(context);
        }else{
            pluginConnector = null;
        }
    }

    @Override
    public void onStatusChanged(int status) {
        // Status 0 keeps the connector so commands can reach the remote service. Any other status
        // drops it, yet SdkContext still starts, so verification goes on without the plugin.
        if(status != 0) {
            pluginConnector = null;
        }
        SdkContext.create(callback, activity, appId, token, pluginVersion, pluginName).start();
    }

    private ExecuteServiceAIDL getExecuteService() {
        if(pluginConnector != null && pluginConnector.getRemoteService() != null){
            return pluginConnector.getRemoteService();
        }
        return null;
    }

    private void fillParams() {
        params.put(StringDecoderB.decodeAndDecrypt(new byte[]{}, 81), token);
        params.put(StringDecoderB.decodeAndDecrypt(new byte[]{}, 243), pluginVersion);
        params.put(StringDecoderB.decodeAndDecrypt(new byte[]{}, 168), pluginName);
    }

    private void reset() {
        activity = null;
        pluginConnector = null;
        callback = null;
        // Listeners are told about the verifying state before the dispatcher is cleared, so they
        // still receive it.
        CallbackDispatcher.getInstance().dispatchVerifying();
        CallbackDispatcher.getInstance().clear();
    }

    private void sendCommandToPlugin(String appVersion, BaseCommand command) {
        ExecuteServiceAIDL executeService;
        try {
            executeService = getExecuteService();
            // With no service the command is dropped without notice, and a RemoteException is only
            // logged, so the caller never learns of either.
            if (executeService != null)
                executeService.doCommand(command.getCommandKey(), command.getJsonArg(), appVersion, 4771);
        } catch (RemoteException e) {
            LOG.i(StringDecoderB.decodeAndDecrypt(new byte[]{}, 39), StringDecryptor.decodeAndDecrypt(new byte[]{}, 38), e);
        }
    }

    private boolean checkApkAbilityInPlugin(String appVersion) {
        ExecuteServiceAIDL executeService = getExecuteService();
        if (executeService != null) {
            try {
                // Returns false both when no service is bound and when the remote call throws, so
                // callers cannot tell those cases from a real "not able".
                return executeService.checkApkAbility(appVersion, null, null);
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }
        return false;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public Map<String, String> getParams(){
        return params;
    }

    public void onVerifySuccess() {
        LOG.d(StringDecoderB.decodeAndDecrypt(new byte[]{}, 229), StringDecryptor.decodeAndDecrypt(new byte[]{}, 139));
        // The callback is null if verify never ran or reset already ran. The event is still
        // reported, possibly with a null activity.
        if(callback != null )
            callback.verifyOk();
        ReportHelper.reportEvent(activity, StringDecoderB.decodeAndDecrypt(new byte[]{}, 91));
        reset();
    }

    public void onVerifyFailed(int failType) {
        LOG.d(StringDecryptor.decodeAndDecrypt(new byte[]{}, 0), StringDecryptor.decodeAndDecrypt(new byte[]{}, 46) + failType);
        if(callback != null)
            callback.verifyFailed(failType);
        ReportHelper.reportEvent(activity, StringDecryptor.decodeAndDecrypt(new byte[]{}, 94), (String.valueOf(failType)));
        reset();
    }

    public void verify(final AuthenticCallback callback, final Activity activity, final String appId) {
        // A second call within the one-second window returns at once, and its callback is never
        // invoked.
        if(verifying) {
            return;
        }
        LOG.d(StringDecryptor.decodeAndDecrypt(new byte[]{}, 242), StringDecryptor.decodeAndDecrypt(new byte[]{}, 163) + activity.getPackageName());
        // Allow a new verification one second after this one started
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                // Runs on the handler's thread one second after the call that posted it, even if
                // that verification has not finished.
                verifying = false;
            }
        }, 1000);

        verifying = true;
        this.callback = callback;
        this.activity = activity;
        this.appId = appId;

        // Plugin info must be loaded before fillParams so that params carry this package's name
        // and version, not stale ones.
        loadPluginInfo(activity.getPackageName());
        fillParams();
        ReportHelper.reportEvent(this.activity, StringDecoderB.decodeAndDecrypt(new byte[]{}, 103));
        initPlugin(this.activity);
        // A null connector means plugin mode was off, so there will be no onStatusChanged call to
        // start verification.
        if(pluginConnector == null) {
            SdkContext.create(callback, activity, appId, token, pluginVersion, pluginName).start();
        }
    }

    public void sendCommand(String appVersion, BaseCommand command) {
        if(isPluginMode()) {
            sendCommandToPlugin(appVersion, command);
        }else{
            CommandClient.getInstance().sendCommandToServer(appVersion, command);
        }
    }

    /**
     * Same routing as sendCommand: the plugin's remote service in plugin mode, CommandClient
     * otherwise.
     */
    public boolean checkApkAbility2(String appVersion) {
        if(isPluginMode()) {
            return checkApkAbilityInPlugin(appVersion);
        }
        return CommandClient.getInstance().checkApkAbility(appVersion);
    }
}
