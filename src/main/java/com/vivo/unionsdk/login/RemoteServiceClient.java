/*
 * Connects a game to a remote account and payment service by binding to it through an explicit
 * intent, retrying failed binds, and bridging the service's binder callbacks back to
 * UnionSdkManager. startConnect schedules the first bind, and onServiceConnected registers either
 * the legacy callback set or a single command client, depending on serviceVersion. The connecting
 * flag ties the disconnect and connect callbacks together, so a later connection replays
 * reconnect, restore-login and pending commands. Every callback from the service is posted onto
 * the main looper before it touches SDK state.
 */
package com.vivo.unionsdk.login;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Binder;
import android.os.Handler;
import android.os.IBinder;
import android.os.RemoteException;

import com.vivo.plugin.aidl.ExecuteServiceAIDL;
import com.vivo.plugin.aidl.IAccountCallBack;
import com.vivo.plugin.aidl.IClient;
import com.vivo.plugin.aidl.IPayAndRechargeCallBack;
import com.vivo.plugin.aidl.ISinglePayCallBack;
import com.vivo.sdkplugin.model.PluginManager;
import com.vivo.sdkplugin.model.RequestParams;
import com.vivo.unionsdk.account.UnionSdkManager;
import com.vivo.unionsdk.cmd.BaseCommand;
import com.vivo.unionsdk.cmd.ClientReconnectRemoteCommand;
import com.vivo.unionsdk.cmd.CommandClient;
import com.vivo.unionsdk.cmd.RestoreLoginStateCommand;
import com.vivo.unionsdk.open.OrderResultInfo;
import com.vivo.unionsdk.utils.Helpers;
import com.vivo.unionsdk.utils.LOG;

import app.security.decode.StringDecoder;
import app.security.decode.StringDecoder2;

/**
 * Holds the bound service interface and the bind-retry state that onServiceConnected,
 * onServiceDisconnected, sendCommand and retryBind share.
 */
public class RemoteServiceClient extends BaseClient {
    /**
     * True once startPluginActivity has launched the activity; retryBind launches it again only
     * while this is false, and clears it after a bind succeeds or all attempts fail.
     */
    private boolean activityStarted;
    private IAccountCallBack accountCallBack;
    private IClient clientCallback;
    /**
     * Set by onServiceDisconnected so that the next onServiceConnected takes the reconnect path
     * instead of reporting state 0 to the listener.
     */
    private boolean connecting;
    private ExecuteServiceAIDL executeService;
    private Handler mainHandler;
    /**
     * Command stored by sendCommand; it is sent and cleared only in the reconnect branch of
     * onServiceConnected.
     */
    private BaseCommand pendingCommand;
    private IPayAndRechargeCallBack payCallBack;
    /**
     * Counts bind attempts within a retry cycle. Java initialises it to 0, and it goes back to 0
     * on success or after the third failure.
     */
    private int retryCount;
    private ServiceConnection serviceConnection;
    private int serviceVersion;
    private ISinglePayCallBack singlePayCallBack;

    /**
     * serviceVersion is first set to 0 and only assigned its real value after the callbacks are
     * built; the callbacks read it and mainHandler only when the service invokes them.
     */
    public RemoteServiceClient(Context clientCtx, String appId, int appType, int serviceVersion, BaseClient.ClientCallback listener) {
        super(clientCtx, appId, appType, listener);
        this.activityStarted = false;
        this.serviceVersion = 0;
        this.connecting = false;
        this.pendingCommand = null;
        this.serviceConnection = new ServiceConnection() {
            @Override // android.content.ServiceConnection
            public void onServiceConnected(ComponentName name, IBinder service) {
                // Replaced on every connection, and cleared to null on disconnect, so
                // getExecuteService can return null between the two.
                RemoteServiceClient.this.executeService = ExecuteServiceAIDL.Stub.asInterface(service);
                try {
                    // For example, version 599 registers the four legacy callbacks plus the screen
                    // orientation, while 600 or above registers only clientCallback and then the
                    // process-death binder.
                    if (RemoteServiceClient.this.serviceVersion < 600) {
                        int orientation = RemoteServiceClient.this.context.getResources().getConfiguration().orientation;
                        RemoteServiceClient.this.executeService.registerCallBack(RemoteServiceClient.this.context.getPackageName(), RemoteServiceClient.this.accountCallBack, RemoteServiceClient.this.payCallBack, orientation, RemoteServiceClient.this.singlePayCallBack);
                    } else {
                        RemoteServiceClient.this.executeService.registerClient(RemoteServiceClient.this.clientCallback, RemoteServiceClient.this.context.getPackageName(), RemoteServiceClient.this.appId, RemoteServiceClient.this.appType, 4771);
                        // Hands the service a new local Binder object together with the host
                        // package name.
                        RemoteServiceClient.this.executeService.registerProcessDeath(new Binder(), RemoteServiceClient.this.context.getPackageName());
                    }
                } catch (RemoteException e) {
                    LOG.e(StringDecoder2.decode(new byte[]{}, 108), StringDecoder2.decode(new byte[]{}, 153) + RemoteServiceClient.this.activityStarted + StringDecoder2.decode(new byte[]{}, 204) + RemoteServiceClient.this.retryCount);
                    // A failed registration is handled like a failed bind: executeService stays
                    // assigned, but control returns before the connecting flag is cleared, so the
                    // retry keeps the reconnect path.
                    RemoteServiceClient.this.retryBind();
                    e.printStackTrace();
                    return;
                }
                LOG.i(StringDecoder2.decode(new byte[]{}, 212), StringDecoder2.decode(new byte[]{}, 210) + RemoteServiceClient.this.connecting);
                // The first connection just reports state 0; only a connection after a disconnect
                // replays state to the server.
                if (!RemoteServiceClient.this.connecting) {
                    RemoteServiceClient.this.listener.onStateChanged(0);
                } else {
                    CommandClient.getInstance().sendCommandToServer(RemoteServiceClient.this.context.getPackageName(), new ClientReconnectRemoteCommand());
                    // The plugin params looked up here are those registered under the host
                    // package, for example by loginResult, so a previous login can be restored
                    // after the service restarts.
                    RequestParams pluginByPackage = PluginManager.getInstance().getPluginByPackage(RemoteServiceClient.this.context.getPackageName());
                    if (pluginByPackage != null) {
                        LOG.d(StringDecoder.decode(new byte[]{}, 162), StringDecoder2.decode(new byte[]{}, 254) + pluginByPackage.getKey());
                        RestoreLoginStateCommand restoreLoginStateCommand = new RestoreLoginStateCommand();
                        restoreLoginStateCommand.setCommandPrams(pluginByPackage);
                        // When hasValue is true, the params registered under the parent key are
                        // attached as well, if they exist.
                        if (pluginByPackage.hasValue()) {
                            RequestParams pluginByKey = PluginManager.getInstance().getPluginByKey(pluginByPackage.getParentKey());
                            if (pluginByKey != null) {
                                LOG.d(StringDecoder2.decode(new byte[]{}, 36), StringDecoder.decode(new byte[]{}, 225) + pluginByKey.getKey());
                                restoreLoginStateCommand.addParentParam(pluginByKey);
                            }
                        }
                        CommandClient.getInstance().sendCommandToServer(RemoteServiceClient.this.context.getPackageName(), restoreLoginStateCommand);
                    }
                    if (RemoteServiceClient.this.pendingCommand != null) {
                        CommandClient.getInstance().sendCommandToServer(RemoteServiceClient.this.context.getPackageName(), RemoteServiceClient.this.pendingCommand);
                        RemoteServiceClient.this.pendingCommand = null;
                    }
                }
                // Cleared on every successful registration, so a later connection after this one
                // reports state 0 again unless a disconnect happens first.
                RemoteServiceClient.this.connecting = false;
            }

            @Override
            public void onServiceDisconnected(ComponentName name) {
                LOG.i(StringDecoder.decode(new byte[]{}, 202), StringDecoder2.decode(new byte[]{}, 9) + name);
                RemoteServiceClient.this.executeService = null;
                RemoteServiceClient.this.connecting = true;
                // Pending orders are recovered as soon as the link drops, before any rebind is
                // attempted.
                UnionSdkManager.getInstance().recoverPendingOrders();
            }
        };
        this.clientCallback = new IClient.Stub() {
            @Override
            public void doCommandCallback(int commandId, String commandParam) {
                // Server commands arriving on a binder thread go straight to CommandClient with
                // the flag set to true; unlike the other callbacks, this one is not posted to
                // mainHandler.
                CommandClient.getInstance().onReceiveServerCommand(commandId, commandParam, true);
            }
        };
        this.accountCallBack = new IAccountCallBack.Stub() {
            @Override
            public void loginCancel() {
                LOG.i(StringDecoder.decode(new byte[]{}, 129), StringDecoder2.decode(new byte[]{}, 36));
                // Binder callbacks run on a binder thread pool, so each one posts its work to the
                // main looper before calling UnionSdkManager.
                RemoteServiceClient.this.mainHandler.post(new Runnable() {
                    @Override // java.lang.Runnable
                    public void run() {
                        UnionSdkManager.getInstance().onLoginCancel(StringDecoder.decode(new byte[]{}, 155));
                    }
                });
            }

            @Override
            public void loginResult(final String accountId, final String token, final String userName) {
                LOG.i(StringDecoder2.decode(new byte[]{}, 5), StringDecoder2.decode(new byte[]{}, 21));
                // Built on the binder thread from the final arguments, then registered and used
                // only on the main thread.
                final RequestParams requestParams = new RequestParams();
                requestParams.setAccountId(accountId);
                requestParams.setToken(token);
                requestParams.setUserName(userName);
                RemoteServiceClient.this.mainHandler.post(new Runnable() {
                    @Override // java.lang.Runnable
                    public void run() {
                        // Registering before loginAccount makes these params available to the
                        // reconnect lookup by package name.
                        PluginManager.getInstance().register(RemoteServiceClient.this.context.getPackageName(), requestParams, null);
                        UnionSdkManager.getInstance().loginAccount(requestParams);
                    }
                });
            }

            @Override
            public void updateCancel() {
                LOG.i(StringDecoder2.decode(new byte[]{}, 201), StringDecoder.decode(new byte[]{}, 254));
                RemoteServiceClient.this.mainHandler.post(new Runnable() {
                    @Override // java.lang.Runnable
                    public void run() {
                        // An update cancel is reported through the same onLoginCancel path as a
                        // login cancel, with a different argument.
                        UnionSdkManager.getInstance().onLoginCancel(StringDecoder2.decode(new byte[]{}, 233));
                    }
                });
            }
        };
        this.payCallBack = new IPayAndRechargeCallBack.Stub() {
            @Override
            public void payResult(final String transNo, final boolean success, final String resultCode, String errorCodeDesc, String message) {
                LOG.i(StringDecoder2.decode(new byte[]{}, 164), StringDecoder.decode(new byte[]{}, 72) + transNo + StringDecoder2.decode(new byte[]{}, 188) + resultCode);
                RemoteServiceClient.this.mainHandler.post(new Runnable() {
                    @Override // java.lang.Runnable
                    public void run() {
                        // The result object carries only the transaction number; resultCode is
                        // passed on separately.
                        OrderResultInfo build = new OrderResultInfo.Builder().transNo(transNo).build();
                        // Three outcomes: success, one specific result code routed to
                        // onPayResultWithFlag, and any other code passed through to
                        // onPayResultCode.
                        if (success) {
                            UnionSdkManager.getInstance().onPayResult(build, false);
                        } else if (StringDecoder.decode(new byte[]{}, 87).equals(resultCode)) {
                            UnionSdkManager.getInstance().onPayResultWithFlag(build, false, false);
                        } else {
                            UnionSdkManager.getInstance().onPayResultCode(build, resultCode, false);
                        }
                    }
                });
            }

            @Override
            public void rechargeResult(String transNo, final boolean success, final String resultCode, String errorCodeDesc, String message) {
                LOG.i(StringDecoder2.decode(new byte[]{}, 172), StringDecoder.decode(new byte[]{}, 90) + resultCode);
                // Unlike payResult, recharge results reach UnionSdkManager with a null
                // OrderResultInfo, because transNo is not captured.
                RemoteServiceClient.this.mainHandler.post(new Runnable() {
                    @Override // java.lang.Runnable
                    public void run() {
                        if (success) {
                            UnionSdkManager.getInstance().onPayResult((OrderResultInfo) null, false);
                        } else if (StringDecoder2.decode(new byte[]{}, 169).equals(resultCode)) {
                            UnionSdkManager.getInstance().onPayResultWithFlag(null, false, false);
                        } else {
                            UnionSdkManager.getInstance().onPayResultCode(null, resultCode, false);
                        }
                    }
                });
            }
        };
        this.singlePayCallBack = new ISinglePayCallBack.Stub() {
            @Override // com.vivo.plugin.aidl.ISinglePayCallBack
            public void payResult(final String transNo, final boolean success, final String resultCode, String errorCodeDesc, String message) {
                LOG.i(StringDecoder.decode(new byte[]{}, 126), StringDecoder2.decode(new byte[]{}, 161) + transNo + StringDecoder.decode(new byte[]{}, 77) + resultCode);
                RemoteServiceClient.this.mainHandler.post(new Runnable() {
                    @Override // java.lang.Runnable
                    public void run() {
                        // Same routing as the legacy pay callback above, but for the
                        // single-payment interface registered in the same legacy call.
                        OrderResultInfo build = new OrderResultInfo.Builder().transNo(transNo).build();
                        if (success) {
                            UnionSdkManager.getInstance().onPayResult(build, false);
                        } else if (StringDecoder.decode(new byte[]{}, 27).equals(resultCode)) {
                            UnionSdkManager.getInstance().onPayResultWithFlag(build, false, false);
                        } else {
                            UnionSdkManager.getInstance().onPayResultCode(build, resultCode, false);
                        }
                    }
                });
            }
        };
        this.serviceVersion = serviceVersion;
        // Bound to the context's main looper, so posted work runs on the UI thread whatever thread
        // calls the client.
        this.mainHandler = new Handler(clientCtx.getMainLooper());
    }

    public boolean isVersionBelow620() {
        // For example, 619 returns true and 620 returns false; the default 0 counts as below both
        // thresholds.
        return this.serviceVersion < 620;
    }

    public boolean isVersionBelow600() {
        return this.serviceVersion < 600;
    }

    @Override // com.vivo.unionsdk.login.BaseClient
    public void startConnect() {
        LOG.init(LOG.LopPrefix.SDKTOAPK);
        // Only non-vivo devices start the plugin activity before binding; on vivo devices it is
        // started only if a bind fails and retryBind runs.
        if (!Helpers.isVivoMobile()) {
            startPluginActivity();
        }
        // Binding waits 100 ms on the main looper, which gives the activity just launched a moment
        // to start.
        this.mainHandler.postDelayed(new Runnable() {
            @Override // java.lang.Runnable
            public void run() {
                boolean bindRemoteService = RemoteServiceClient.this.bindRemoteService();
                LOG.i(StringDecoder2.decode(new byte[]{}, 1), StringDecoder2.decode(new byte[]{}, 169) + RemoteServiceClient.this.serviceVersion + StringDecoder2.decode(new byte[]{}, 242) + bindRemoteService);
                // With retryCount at 0, a failed first bind leads to up to three more attempts
                // inside retryBind, four in all, before state 3 is reported.
                if (!bindRemoteService && RemoteServiceClient.this.retryCount < 3) {
                    RemoteServiceClient.this.retryBind();
                }
            }
        }, 100);
    }

    public int getServiceVersion() {
        return this.serviceVersion;
    }

    public ExecuteServiceAIDL getExecuteService() {
        return this.executeService;
    }

    public void sendCommand(BaseCommand command) {
        LOG.i(StringDecoder2.decode(new byte[]{}, 142), StringDecoder2.decode(new byte[]{}, 17) + command);
        // Storing the command before retryBind lets onServiceConnected send it once the rebind
        // completes.
        this.pendingCommand = command;
        retryBind();
    }

    public void register(int appType) {
        try {
            // The new appType is stored even if the remote call below fails.
            this.appType = appType;
            // If the service has not connected yet, executeService is null; the resulting
            // NullPointerException is caught below, logged and not rethrown.
            this.executeService.registerClient(this.clientCallback, this.context.getPackageName(), this.appId, this.appType, 4771);
        } catch (Exception e) {
            LOG.e(StringDecoder.decode(new byte[]{}, 222), StringDecoder.decode(new byte[]{}, 126) + e);
        }
    }

    /**
     * The intent carries an action, a package and an explicit component; BIND_AUTO_CREATE asks the
     * system to create the service if it is not running.
     */
    private boolean bindRemoteService() {
        Intent intent = new Intent(StringDecoder.decode(new byte[]{}, 65));
        intent.setPackage(StringDecoder2.decode(new byte[]{}, 65));
        intent.setComponent(new ComponentName(StringDecoder.decode(new byte[]{}, 165), StringDecoder.decode(new byte[]{}, 110)));
        // True means the system accepted the bind request; the actual connection arrives later
        // through onServiceConnected, and false feeds the retry logic.
        return this.context.bindService(intent, this.serviceConnection, Context.BIND_AUTO_CREATE);
    }

    private void startPluginActivity() {
        try {
            Intent intent = new Intent();
            intent.setComponent(new ComponentName(StringDecoder.decode(new byte[]{}, 159), StringDecoder.decode(new byte[]{}, 51)));
            // FLAG_ACTIVITY_NEW_TASK is required because the stored context need not be an
            // Activity.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            this.context.startActivity(intent);
            // Set only after startActivity returns; if the activity cannot be launched, the
            // exception is logged and the flag stays false, so retryBind tries again.
            this.activityStarted = true;
        } catch (Exception e) {
            LOG.e(StringDecoder2.decode(new byte[]{}, 157), StringDecoder2.decode(new byte[]{}, 90));
        }
    }

    // Tries to bind up to three times, then reports failure code 3 to the listener.
    private void retryBind() {
        // Relaunches the activity before each attempt until one launch succeeds.
        if (!this.activityStarted) {
            startPluginActivity();
        }
        this.retryCount++;
        if (bindRemoteService()) {
            this.activityStarted = false;
            this.retryCount = 0;
        } else if (this.retryCount < 3) {
            // Recursion depth is bounded by the count. For example, from 0 the attempts run with
            // the count at 1, 2 and 3, and the third failure falls through to the reset branch.
            retryBind();
        } else {
            this.activityStarted = false;
            this.retryCount = 0;
            // State 3 is reported only when a listener was supplied to the constructor.
            if (this.listener != null) {
                this.listener.onStateChanged(3);
            }
        }
    }
}
