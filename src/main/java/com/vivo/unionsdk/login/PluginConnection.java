/*
 * Binds the host app to a remote plugin service over AIDL, registers callbacks once bound, and
 * hands account, payment and command results to CallbackDispatcher and CommandClient. connect()
 * may launch a plugin activity, then binds after 100 ms; failed binds go through rebindWithRetry,
 * which makes up to three more attempts before reporting status 3 to the listener. On connection,
 * servers below version 600 get the legacy callback trio, and newer ones get the IClient callback
 * plus a Binder token. A disconnect sets reconnecting, so the next connection sends a reconnect
 * command, restores login state from PluginRegistry and flushes any command queued by sendCommand.
 */
package com.vivo.unionsdk.login;

import app.crypto.StringDecoderB;
import app.crypto.StringDecryptor;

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
import com.vivo.sdkplugin.model.PluginConfig;
import com.vivo.sdkplugin.model.PluginRegistry;
import com.vivo.unionsdk.account.CallbackDispatcher;
import com.vivo.unionsdk.cmd.BaseCommand;
import com.vivo.unionsdk.cmd.ClientReconnectRemoteCommand;
import com.vivo.unionsdk.cmd.CommandClient;
import com.vivo.unionsdk.cmd.RestoreLoginStateCommand;
import com.vivo.unionsdk.open.OrderResultInfo;
import com.vivo.unionsdk.utils.Helpers;
import com.vivo.unionsdk.utils.LOG;

/**
 * sdk与插件的连接
 *
 */
public class PluginConnection extends BaseConnection {

	/**
	 * Remote callbacks run on binder threads, so each one posts its dispatcher call through this
	 * main-looper handler.
	 */
	private Handler mainHandler;
	/**
	 * Null until onServiceConnected and again after a disconnect, so getRemoteService can return
	 * null.
	 */
	private ExecuteServiceAIDL remoteService;
	/**
	 * Set only when startPluginActivity succeeds, so retries don't relaunch the activity; cleared
	 * when a retry sequence ends in success or gives up.
	 */
	private boolean launchedActivity = false;

	private int serverVersion = 0;
	/**
	 * True from onServiceDisconnected until the next onServiceConnected finishes, which picks the
	 * replay path instead of reporting status 0.
	 */
	private boolean reconnecting = false;
	/**
	 * Counts binds made inside rebindWithRetry; reset to 0 on success or after the third failure.
	 */
	private int bindAttempts;

	/**
	 * Holds one command; a second sendCommand before the reconnect replaces the first, and it is
	 * only sent when a connection arrives while reconnecting is true.
	 */
	private BaseCommand pendingCommand = null;

	private ServiceConnection serviceConnection = new ServiceConnection() {
		@Override
		public void onServiceConnected(ComponentName name, IBinder service) {
			remoteService = ExecuteServiceAIDL.Stub.asInterface(service);
			try {
				// For example, serverVersion 599 takes the legacy registerCallBack path and 600
				// takes registerClient.
				if (serverVersion < 600) {
					remoteService.registerCallBack(context.getPackageName(), accountCallback,
							payCallback, context.getResources().getConfiguration().orientation,
							singlePayCallback);
				} else {
					remoteService.registerClient(clientCallback, context.getPackageName(),
							clientId, clientType, 4771);
					remoteService.registerProcessDeath(new Binder(), context.getPackageName());
				}
			} catch (RemoteException e) {
				String msg = StringDecryptor.decodeAndDecrypt(new byte[]{}, 0xA0) + launchedActivity + StringDecryptor.decodeAndDecrypt(new byte[]{}, 0x87) + bindAttempts;
				LOG.e(StringDecryptor.decodeAndDecrypt(new byte[]{}, 0xC0), msg);
				// Returning here skips the listener and leaves reconnecting unchanged, so a later
				// successful connection still takes the same branch.
				rebindWithRetry();
				e.printStackTrace();
				return;
			}
			String msg = StringDecoderB.decode(new byte[]{}, 0x1) + reconnecting;
			LOG.i(StringDecryptor.decodeAndDecrypt(new byte[]{}, 0xD1), msg);

			// First connection reports status 0; after a disconnect the state is replayed instead.
			if (!reconnecting) {
				listener.onStatus(0);
			} else {
				// inform server of client process reconnect
				CommandClient.getInstance().sendCommandToServer(context.getPackageName(), new ClientReconnectRemoteCommand());

				// restore login state
				PluginConfig plugin = PluginRegistry.getInstance().getPluginByPackage(context.getPackageName());
				// With no plugin registered for the host package, the login restore is skipped but
				// a pending command is still sent.
				if (plugin != null) {
					msg = StringDecryptor.decodeAndDecrypt(new byte[]{}, 0xF3) + plugin.getPackageName();
					LOG.d(StringDecoderB.decode(new byte[]{}, 0x3F), msg);
					//RestoreLoginStateCommand takes plugin info as params
					RestoreLoginStateCommand restoreCmd = new RestoreLoginStateCommand();
					restoreCmd.setCommandPrams(plugin);
					//Add plugin's parent info if it has
					if (plugin.hasParentPackage()) {
						PluginConfig parentPlugin = PluginRegistry.getInstance()
								.getPluginByKey(plugin.getParentPackage());
						if (parentPlugin != null) {
							msg = StringDecoderB.decode(new byte[]{}, 0x5D) + parentPlugin.getPackageName();
							LOG.d(StringDecoderB.decode(new byte[]{}, 0x36), msg);
							restoreCmd.addParentParam(parentPlugin);
						}
					}
					CommandClient.getInstance().sendCommandToServer(context.getPackageName(), restoreCmd);
				}
				// if pending command exists, send it to server
				if (pendingCommand != null) {
					CommandClient.getInstance().sendCommandToServer(context.getPackageName(), pendingCommand);
					// Cleared so the queued command is sent only once.
					pendingCommand = null;
				}
			}
			// Reset on both paths, so the next connection counts as a first one unless another
			// disconnect comes first.
			reconnecting = false;
		}

		@Override
		public void onServiceDisconnected(ComponentName name) {
			String msg = StringDecryptor.decodeAndDecrypt(new byte[]{}, 0xCB) + name;
			LOG.i(StringDecryptor.decodeAndDecrypt(new byte[]{}, 0x56), msg);
			remoteService = null;
			reconnecting = true;
			CallbackDispatcher.getInstance().onServiceDisconnected();
		}
	};

	/**
	 * Used only for servers at version 600 or later; every command result goes to CommandClient
	 * with the flag set to true.
	 */
	private IClient clientCallback = new IClient.Stub() {
		@Override
		public void doCommandCallback(int cmdCode, String paramsValue) throws RemoteException {
			//groups all of instance command callbacks to CommandClient
			CommandClient.getInstance().onReceiveServerCommand(cmdCode, paramsValue, true);
		}
	};

	/**
	 * Registered only for servers below 600.
	 */
	private IAccountCallBack accountCallback = new IAccountCallBack.Stub() {

		@Override
		public void loginResult(String packageName, String parentPkgName, String openId) throws RemoteException {
			LOG.i(StringDecryptor.decodeAndDecrypt(new byte[]{}, 0xC), StringDecryptor.decodeAndDecrypt(new byte[]{}, 0xC3));

			// Rebuilds a PluginConfig from the remote values, with openId as extra data, and
			// registers it under the host package on the main thread before the login result is
			// dispatched, so the registry is filled when listeners run.
			final PluginConfig plugin = new PluginConfig();
			plugin.setPackageName(packageName);
			plugin.setParentPackage(parentPkgName);
			plugin.setExtraData(openId);

			mainHandler.post(new Runnable() {
				@Override
				public void run() {
					PluginRegistry.getInstance().register(context.getPackageName(), plugin, null);
					CallbackDispatcher.getInstance().onLoginResult(plugin);
				}
			});
		}

		@Override
		public void loginCancel() throws RemoteException {
			LOG.i(StringDecryptor.decodeAndDecrypt(new byte[]{}, 0xCD), StringDecoderB.decode(new byte[]{}, 0x33));
			mainHandler.post(new Runnable() {
				@Override
				public void run() {
					CallbackDispatcher.getInstance().onCancel(StringDecoderB.decode(new byte[]{}, 0x9B));
				}
			});

		}

		@Override
		public void updateCancel() throws RemoteException {
			LOG.i(StringDecryptor.decodeAndDecrypt(new byte[]{}, 0xD9), StringDecryptor.decodeAndDecrypt(new byte[]{}, 0x8A));
			mainHandler.post(new Runnable() {
				@Override
				public void run() {
					CallbackDispatcher.getInstance().onCancel(StringDecoderB.decode(new byte[]{}, 0x82));
				}
			});

		}
	};

	/**
	 * Success maps to the two-argument onPayResult; one specific failure code maps to the boolean
	 * overload; any other code is passed through as the code.
	 */
	private IPayAndRechargeCallBack payCallback = new IPayAndRechargeCallBack.Stub() {
		@Override
		public void payResult(final String transNo, final boolean success, final String code, String msg, String extraData) throws RemoteException {

			String msg0 = StringDecryptor.decodeAndDecrypt(new byte[]{}, 0x75) + transNo + StringDecryptor.decodeAndDecrypt(new byte[]{}, 0xA1) + code;
			LOG.i(StringDecoderB.decode(new byte[]{}, 0x90), msg0);

			mainHandler.post(new Runnable() {
				@Override
				public void run() {

					OrderResultInfo orderResultInfo = new OrderResultInfo.Builder().transNo(transNo).build();

					if (success) {
						CallbackDispatcher.getInstance().onPayResult(orderResultInfo, false);
					} else {
						// Calling equals on the decoded constant means a null code doesn't throw
						// and simply falls to the else branch.
						if (StringDecoderB.decode(new byte[]{}, 0x9A).equals(code)) {
							CallbackDispatcher.getInstance().onPayResult(orderResultInfo, false, false);
						} else {
							CallbackDispatcher.getInstance().onPayResult(orderResultInfo, code, false);

						}
					}
				}
			});

		}

		@Override
		public void rechargeResult(final String number, final boolean success, final String code,
								   String tokennamber, String channelFreeze) throws RemoteException {

			String msg = StringDecryptor.decodeAndDecrypt(new byte[]{}, 0x76) + code;
			LOG.i(StringDecryptor.decodeAndDecrypt(new byte[]{}, 0x9F), msg);

			mainHandler.post(new Runnable() {
				@Override
				public void run() {
					if (success) {
						// Recharge results carry no order info, so null is passed; the cast
						// selects the OrderResultInfo overload.
						CallbackDispatcher.getInstance().onPayResult((OrderResultInfo) null, false);
					} else {
						if (StringDecoderB.decode(new byte[]{}, 0xC1).equals(code)) {
							CallbackDispatcher.getInstance().onPayResult(null, false, false);
						} else {
							CallbackDispatcher.getInstance().onPayResult(null, code, false);
						}
					}
				}
			});
		}
	};

	/**
	 * Same result mapping as payCallback, registered as the separate single-pay callback for
	 * servers below 600.
	 */
	private ISinglePayCallBack singlePayCallback = new ISinglePayCallBack.Stub() {
		@Override
		public void payResult(final String transNo, final boolean success, final String code, String msg, String extraData) throws RemoteException {

			String msg0 = StringDecryptor.decodeAndDecrypt(new byte[]{}, 0x5B) + transNo + StringDecryptor.decodeAndDecrypt(new byte[]{}, 0x2B) + code;
			LOG.i(StringDecoderB.decode(new byte[]{}, 0x6), msg0);

			mainHandler.post(new Runnable() {
				@Override
				public void run() {

					OrderResultInfo orderResultInfo = new OrderResultInfo.Builder().transNo(transNo).build();

					if (success) {
						CallbackDispatcher.getInstance().onPayResult(orderResultInfo, false);
					} else {
						if (StringDecoderB.decode(new byte[]{}, 0xCF).equals(code)) {
							CallbackDispatcher.getInstance().onPayResult(orderResultInfo, false, false);
						} else {
							CallbackDispatcher.getInstance().onPayResult(orderResultInfo, code, false);
						}
					}
				}
			});

		}
	};


	public PluginConnection(Context context, String clientId, int clientType, int serverVersion, Listener listener) {
		super(context, clientId, clientType, listener);
		this.serverVersion = serverVersion;
		// The handler is bound to the context's main looper, so posts run on the UI thread
		// whatever thread builds this object.
		mainHandler = new Handler(context.getMainLooper());
	}

	// ---------------------------------------------------------------连接管理相关---------------------------------------------------------------
	private boolean bindRemoteService() {
		Intent server = new Intent(StringDecryptor.decodeAndDecrypt(new byte[]{}, 0xEC));
		server.setPackage(StringDecryptor.decodeAndDecrypt(new byte[]{}, 0x50));
		server.setComponent(new ComponentName(StringDecoderB.decode(new byte[]{}, 0xB2), StringDecryptor.decodeAndDecrypt(new byte[]{}, 0xB4)));
		// BIND_AUTO_CREATE starts the service if it isn't running; false means the system could
		// not bind, and that drives the retries.
		boolean result = context.bindService(server, serviceConnection, Context.BIND_AUTO_CREATE);
		return result;
	}

	private void startPluginActivity() {
		try {
			Intent intent = new Intent();
			intent.setComponent(new ComponentName(StringDecoderB.decode(new byte[]{}, 0xC3), StringDecryptor.decodeAndDecrypt(new byte[]{}, 0xE5)));
			// NEW_TASK is required because the context may not be an Activity.
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			context.startActivity(intent);
			launchedActivity = true;
		} catch (Exception e) {
			LOG.e(StringDecoderB.decode(new byte[]{}, 0x6D),
					StringDecoderB.decode(new byte[]{}, 0x78));
		}
	}

	/**
	 * Retries run synchronously by recursion with no delay between attempts.
	 */
	private void rebindWithRetry() {
		if (!launchedActivity) {
			startPluginActivity();
		}

		bindAttempts++;
		boolean bound = bindRemoteService();
		if (bound) {
			launchedActivity = false;
			bindAttempts = 0;
		} else if (bindAttempts < 3) {
			rebindWithRetry();
		} else {
			launchedActivity = false;
			bindAttempts = 0;
			if (listener != null) {
				listener.onStatus(3);
			}
		}

	}

	public boolean isServerBelow620() {
		return serverVersion < 620;
	}

	@Override
	public void connect() {
		LOG.init(LOG.LopPrefix.SDKTOAPK);
		// On non-vivo devices the plugin activity is launched before binding.
		if (!Helpers.isVivoMobile()) {
			startPluginActivity();
		}

		// The first bind runs 100 ms later on the main thread and is not counted in bindAttempts.
		mainHandler.postDelayed(new Runnable() {
			@Override
			public void run() {

				boolean bound = bindRemoteService();

				String msg = StringDecryptor.decodeAndDecrypt(new byte[]{}, 0x76) + serverVersion + StringDecoderB.decode(new byte[]{}, 0xB6) + bound;
				LOG.i(StringDecryptor.decodeAndDecrypt(new byte[]{}, 0xE7), msg);

				if (!bound && bindAttempts < 3) {
					rebindWithRetry();
				}
			}
		}, 100);

	}

	public int getServerVersion() {
		return serverVersion;
	}

	public ExecuteServiceAIDL getRemoteService() {
		return remoteService;
	}

	public boolean isServerBelow600() {
		return serverVersion < 600;
	}

	// ----------------------------------------------------------------接口映射-----------------------------------------------------------------
	public void sendCommand(BaseCommand command) {
		String msg = StringDecoderB.decode(new byte[]{}, 0xC4) + command;
		LOG.i(StringDecoderB.decode(new byte[]{}, 0xA2), msg);
		// The command is only stored here; it reaches the server from onServiceConnected once a
		// reconnect completes.
		this.pendingCommand = command;
		rebindWithRetry();
	}

	public void registerWithType(int clientType) {
		try {
			// The new type is stored before registering, so it is kept even if the remote call
			// fails; with no connection the call throws and the catch logs it.
			this.clientType = clientType;
			remoteService.registerClient(clientCallback, context.getPackageName(), clientId, this.clientType, 4771);
		} catch (Exception e) {
			String msg = StringDecoderB.decode(new byte[]{}, 0x17) + e;
			LOG.e(StringDecryptor.decodeAndDecrypt(new byte[]{}, 0x9), msg);
		}
	}
}
