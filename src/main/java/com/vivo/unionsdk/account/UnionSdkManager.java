/*
 * Singleton that connects the host app to a remote service through command objects, and routes the
 * results back to the app's callbacks. init2 must run first: it stores the application context and
 * builds the main-looper Handler, the SystemHelper, the PayFlowController and the
 * AuthFlowController, then registers a package receiver and activity-state listeners. Most public
 * entry points post to that Handler and gate on checkSdkState, which returns true only in state 0.
 * When the state is not 0, pay, sign pay, recharge, login registration, user center and miss-order
 * registration store their arguments in pending fields with a pendingAction code, and
 * onConnectResult(0) replays them. Replies arrive through the on*, notify* and dispatch* methods,
 * which look up callbacks in maps keyed by transaction, order or agreement number, or by method
 * name, and remove them once fired.
 */
package com.vivo.unionsdk.account;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.ComponentCallbacks;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.text.TextUtils;
import android.widget.Toast;

import com.vivo.sdkplugin.callback.PayResultListener;
import com.vivo.sdkplugin.callback.ResultCallback;
import com.vivo.sdkplugin.model.NumberMasker;
import com.vivo.sdkplugin.model.PluginManager;
import com.vivo.sdkplugin.model.RequestParams;
import com.vivo.sdkplugin.order.MissOrderManager;
import com.vivo.unionsdk.AccountStore;
import com.vivo.unionsdk.ChannelStore;
import com.vivo.unionsdk.Constants;
import com.vivo.unionsdk.SystemHelper;
import com.vivo.unionsdk.account.state.ActivityEventListener;
import com.vivo.unionsdk.account.state.StateManager;
import com.vivo.unionsdk.channel.ChannelInfoManager;
import com.vivo.unionsdk.cmd.BaseCommand;
import com.vivo.unionsdk.cmd.CancelVibrateCommand;
import com.vivo.unionsdk.cmd.ClientLaunchCommand;
import com.vivo.unionsdk.cmd.ClientLoginCommand;
import com.vivo.unionsdk.cmd.ClientReconnectRemoteCommand;
import com.vivo.unionsdk.cmd.ClientRequestLogoutCommand;
import com.vivo.unionsdk.cmd.CommandClient;
import com.vivo.unionsdk.cmd.CommandServer;
import com.vivo.unionsdk.cmd.ConfigurationChangedCommand;
import com.vivo.unionsdk.cmd.GameVibrateCommand;
import com.vivo.unionsdk.cmd.GetRealNameInfoCommand;
import com.vivo.unionsdk.cmd.HideAssitViewCommand;
import com.vivo.unionsdk.cmd.JumpCommand;
import com.vivo.unionsdk.cmd.JumpIndirectCommand;
import com.vivo.unionsdk.cmd.JumpUtils;
import com.vivo.unionsdk.cmd.MissOrderHandlerCommand;
import com.vivo.unionsdk.cmd.QueryVibrateEnableStatusCommand;
import com.vivo.unionsdk.cmd.RegisterLoginCommand;
import com.vivo.unionsdk.cmd.RegisterSecretaryCommand;
import com.vivo.unionsdk.cmd.RequestCommunityCommand;
import com.vivo.unionsdk.cmd.RestoreLoginStateCommand;
import com.vivo.unionsdk.cmd.RoleInfoReportCommand;
import com.vivo.unionsdk.cmd.ShowAssitViewCommand;
import com.vivo.unionsdk.cmd.ShowCoolLightCommand;
import com.vivo.unionsdk.cmd.ShowSecretaryCommand;
import com.vivo.unionsdk.cmd.VivoUnionCommand;
import com.vivo.unionsdk.login.AuthFlowController;
import com.vivo.unionsdk.login.BaseClient;
import com.vivo.unionsdk.login.RemoteServiceClient;
import com.vivo.unionsdk.open.FillRealNameCallback;
import com.vivo.unionsdk.open.MissOrderEventHandler;
import com.vivo.unionsdk.open.OrderResultInfo;
import com.vivo.unionsdk.open.SecretaryHandler;
import com.vivo.unionsdk.open.SignPayInfo;
import com.vivo.unionsdk.open.SignPayResultCallback;
import com.vivo.unionsdk.open.VibrateStatusCallback;
import com.vivo.unionsdk.open.VivoAccountCallback;
import com.vivo.unionsdk.open.VivoCallback;
import com.vivo.unionsdk.open.VivoCommunityCallback;
import com.vivo.unionsdk.open.VivoConfigInfo;
import com.vivo.unionsdk.open.VivoConstants;
import com.vivo.unionsdk.open.VivoExitCallback;
import com.vivo.unionsdk.open.VivoPayCallback;
import com.vivo.unionsdk.open.VivoPayInfo;
import com.vivo.unionsdk.open.VivoRealNameInfoCallback;
import com.vivo.unionsdk.open.VivoRechargeInfo;
import com.vivo.unionsdk.open.VivoRoleInfo;
import com.vivo.unionsdk.pay.PaymentManager;
import com.vivo.unionsdk.report.StatReporter;
import com.vivo.unionsdk.utils.Helpers;
import com.vivo.unionsdk.utils.LOG;
import com.vivo.unionsdk.utils.ThreadUtils;

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;

import app.security.decode.StringDecoder;
import app.security.decode.StringDecoder2;

/**
 * Reached only through getInstance. All mutable state lives in instance fields that are read and
 * written mostly from runnables posted to the main-looper handler.
 */
public class UnionSdkManager {
	/**
	 * Own package name, set once by init2. isSelfPackage compares against it, so it stays empty
	 * until init2 runs.
	 */
	private String packageName;
	/**
	 * Counter shared by all callers of nextTransNo. It starts at 0 and is post-incremented, so the
	 * first transaction number is 0, then 1, and so on.
	 */
	private static int transNoSeed;
	/**
	 * Copied from the config in init2. Branches below treat 0, 1 and 2 differently, and startPay
	 * maps -1 to 1 before registering with a remote client.
	 */
	private int appType;
	private Context context;
	/**
	 * Connection controller. getState() == 0 is what checkSdkState treats as connected, and
	 * start() begins or restarts the connection.
	 */
	private AuthFlowController invokerHolder;
	/**
	 * Pay and ability helper. It gates pay starts, reports version abilities and clears pay flags
	 * after restarts, exits and sign changes.
	 */
	private PayFlowController assistHelper;
	/**
	 * Created lazily on the main handler by registerAccountCallback. Because it is a HashSet,
	 * registering the same callback twice keeps one entry and fires it once.
	 */
	private HashSet<VivoAccountCallback> accountCallbacks;
	/**
	 * One-shot slot. notifyRealNameStatus fires it and then clears it.
	 */
	private FillRealNameCallback realNameCallback;
	/**
	 * These four fields hold the arguments of a registerLogin call made while disconnected.
	 * onConnectResult replays them for pendingAction 4, but only if the login id is non-null.
	 */
	private String pendingLoginId;
	private String pendingLoginSecret;
	private String pendingLoginExtra;
	private String pendingLoginExtra2;
	/**
	 * Becomes true in initMissOrderHandler and false when the version check in
	 * registerMissOrderHandler fails. checkOrderCompletion and reportOrderIds return early while
	 * it is false.
	 */
	private boolean missOrderReady;
	private MissOrderManager orderManager;
	private MissOrderEventHandler missOrderHandler;
	/**
	 * Single slots set by the sendCommand overloads. A later sendCommand replaces the earlier
	 * listener, so only the most recent one receives results.
	 */
	private ResultCallback commandListener;
	private PayResultListener payResultListener;
	/**
	 * Set by registerSecretary. notifyMessageCount refuses to call secretaryHandler until it is
	 * true.
	 */
	private boolean secretaryRegistered = false;
	/**
	 * Starts true and is set true again in init2. updateAssistView requires it on the
	 * version-based path.
	 */
	private boolean sdkInitialized = true;
	/**
	 * This field and the pending pay, sign pay, recharge and mode fields below keep the last
	 * deferred request. Each new deferral overwrites the previous one, so only one deferred
	 * request exists at a time.
	 */
	private Activity pendingActivity;
	private VivoPayInfo pendingPayInfo;
	private VivoPayCallback pendingPayCallback;
	private SignPayInfo pendingSignPayInfo;
	private SignPayResultCallback pendingSignPayCallback;
	private int pendingPayMode;
	private ProgressDialog progressDialog;
	private Handler handler;
	/**
	 * Code of the deferred request. -1 means none; 0 user center, 1 pay, 2 pay with mode, 3
	 * recharge, 4 login registration, 5 sign pay, 6 miss-order handler. A call that finds the
	 * state connected resets it to -1.
	 */
	private int pendingAction = -1;
	private VivoExitCallback exitCallback;
	private VivoCommunityCallback communityCallback;
	/**
	 * Read from the config in init2 and exposed through isSelfCheck.
	 */
	private boolean selfCheck = true;
	/**
	 * Private and only incremented, in recoverPendingOrders. It caps the assist-view refreshes
	 * done there at five per instance.
	 */
	private int retryCount;
	/**
	 * Built once on the first state-0 connect result and reused on later ones.
	 */
	private Thread shutdownHook = null;
	/**
	 * Two-element [x, y] array for the assist view. It is loaded lazily from AccountStore in
	 * updateAssistView or set by setAssistPosition.
	 */
	private int[] viewPosition;
	private SystemHelper systemHelper;
	private VivoRealNameInfoCallback realNameInfoCallback;
	private VibrateStatusCallback vibrateStatusCallback;
	private SecretaryHandler secretaryHandler;
	/**
	 * Pending pay callbacks. startPay and startPayWithMode key them by the pay info's callback
	 * key, and startRecharge keys them by its transaction number. The result handlers look them up
	 * by cp order number or transaction number and remove them after use.
	 */
	private HashMap<String, VivoPayCallback> payCallbacks = new HashMap<>();
	/**
	 * Pending sign-pay callbacks, keyed by cp agreement number. dispatchSignPayResult removes each
	 * one as it fires it.
	 */
	private HashMap<String, SignPayResultCallback> signPayCallbacks = new HashMap<>();
	/**
	 * One callback per method name. A second request with the same method replaces the first, and
	 * onCallbackResult removes the entry after answering.
	 */
	private Map<String, VivoCallback> callbacks = new HashMap<>();

	/**
	 * Private so that getInstance is the only way to obtain the manager.
	 */
	private UnionSdkManager() {
	}

	private static UnionSdkManager instance;


	/**
	 * Both accepted actions do the same thing: any pending resumeTask is removed and reposted 500
	 * ms later. A burst of broadcasts therefore collapses into a single restart that runs 500 ms
	 * after the last one.
	 */
	private BroadcastReceiver packageReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			String action = intent.getAction();
			Uri uri = intent.getData();
			// The scheme-specific part of the intent's data URI; null when the intent carries no
			// data.
			String pkgName = uri != null ? uri.getSchemeSpecificPart() : null;
			String message = StringDecoder2.decode(new byte[]{}, 151) + action + StringDecoder.decodeString(new byte[]{}, 3) + pkgName;
			String msg = message;
			LOG.i(StringDecoder.decodeString(new byte[]{}, 139), msg);
			// Broadcasts for any package other than the one this string names are only logged. A
			// null package name also fails this equals check and returns.
			if (!StringDecoder2.decode(new byte[]{}, 234).equals(pkgName))
				return;
			if (StringDecoder2.decode(new byte[]{}, 178).equals(action)) {
				handler.removeCallbacks(resumeTask);
				handler.postDelayed(resumeTask, 500);
			} else if (StringDecoder.decodeString(new byte[]{}, 221).equals(action)) {
				handler.removeCallbacks(resumeTask);
				handler.postDelayed(resumeTask, 500);
			}
		}
	};

	/**
	 * Restarts the connection controller and then resets the pay flags. The null check on
	 * assistHelper keeps the task from failing if it runs before assistHelper exists.
	 */
	private Runnable resumeTask = new Runnable() {
		@Override
		public void run() {
			invokerHolder.start();

			if (assistHelper != null) {
				assistHelper.clearPayFlags();
			}
		}
	};

	/**
	 * The filter takes two actions and one data scheme. It is registered on the application
	 * context stored by init2, so init2 must have set context first.
	 */
	private void registerPackageReceiver() {
		IntentFilter intentFilter = new IntentFilter();
		intentFilter.addAction(StringDecoder2.decode(new byte[]{}, 97));
		intentFilter.addAction(StringDecoder.decodeString(new byte[]{}, 250));
		intentFilter.addDataScheme(StringDecoder.decodeString(new byte[]{}, 154));
		context.registerReceiver(packageReceiver, intentFilter);
	}

	/**
	 * Reports one stat event. Both pay starts call it just before registering their callback.
	 */
	private void sendStatEvent() {
		StatReporter.reportParams(context, StringDecoder.decodeString(new byte[]{}, 171), new String[]{StringDecoder2.decode(new byte[]{}, 48)});
	}

	/**
	 * The order matters: missOrderHandler must already be set, because MissOrderManager receives
	 * it at construction. missOrderReady is set last, so the query methods only run once the
	 * manager exists.
	 */
	private void initMissOrderHandler() {
		MissOrderHandlerCommand command = new MissOrderHandlerCommand();
		CommandClient.getInstance().sendCommandToServer(context.getPackageName(), command);
		orderManager = new MissOrderManager(context, missOrderHandler);
		missOrderReady = true;
	}

	/**
	 * Marks the secretary as registered right after sending the command. The enable result comes
	 * back later through notifySecretaryEnable.
	 */
	private void registerSecretary() {
		RegisterSecretaryCommand command = new RegisterSecretaryCommand();
		CommandClient.getInstance().sendCommandToServer(context.getPackageName(), command);
		secretaryRegistered = true;
	}

	/**
	 * Listens to StateManager events 4, 5, 6 and 7, and forwards configuration changes to the
	 * server while connected. State 4 is also the state in which updateAssistView shows the assist
	 * view.
	 */
	private void registerStateListeners() {
		StateManager.getInstance().addListener(new ActivityEventListener() {
			@Override
			public void onEvent(int state) {
				switch (state) {
				// For app types 0 and 1, SystemHelper is stopped only if it is ready. The assist
				// view is then refreshed, which shows it because the state is 4, and app type 0
				// also pauses SystemHelper.
				case 4:
					if ((appType == 0) || (appType == 1)) {
						if (systemHelper.isReady()) {
							systemHelper.stop();
						}
					}

					updateAssistView(StringDecoder.decodeString(new byte[]{}, 198));
					if (appType == 0) {
						systemHelper.pause();
					}
					break;
				// The assist view is hidden with a 200 ms delay, unless the state has already
				// returned to 4. App type 0 reactivates SystemHelper.
				case 5:
					hideAssistViewIfIdle(200L, StringDecoder2.decode(new byte[]{}, 98));
					if (appType == 0) {
						systemHelper.activate();
					}
					break;
				// Same as state 5, but the hide has no delay.
				case 7:
					hideAssistViewIfIdle(0L, StringDecoder2.decode(new byte[]{}, 45));
					if (appType == 0) {
						systemHelper.activate();
					}

					break;
				// The check is deferred by 200 ms and the state is re-read. A pass through state 6
				// that ends within that window causes no logout; otherwise logout code 20001 is
				// sent and SystemHelper is prepared if it is not ready.
				case 6:
					handler.postDelayed(new Runnable() {
						@Override
						public void run() {
							// The state is compared again because it may have changed during the
							// 200 ms delay.
							if (StateManager.getInstance().getState() == 6) {
								requestLogout(20001);
								if ((appType == 0) || (appType == 1)) {
									if (!systemHelper.isReady()) {
										systemHelper.prepare();
									}
								}
							}
						}
					}, 200);
				default:
				}
			}
		});
		// Configuration changes reach the server only when checkSdkState(false) reports state 0.
		// That check shows no toast, but it throws if context has been cleared.
		context.registerComponentCallbacks(new ComponentCallbacks() {
			@Override
			public void onConfigurationChanged(Configuration newConfig) {
				// Example: when the state is 2, checkSdkState returns false, no warning is logged,
				// and the change is dropped.
				if (checkSdkState(false)) {
					CommandClient.getInstance().sendCommandToServer(context.getPackageName(), new ConfigurationChangedCommand());
				}
			}

			@Override
			public void onLowMemory() {

			}
		});
	}

	/**
	 * Lazy singleton. synchronized keeps two first callers from creating two instances.
	 */
	public static synchronized UnionSdkManager getInstance() {
		if (instance == null) {
			instance = new UnionSdkManager();
		}
		return instance;
	}

	/**
	 * 未完成的订单通知
	 */
	public void recoverPendingOrders() {
		// Foreground means StateManager currently holds an activity. Only that case may trigger
		// the assist-view refresh below.
		boolean isForeground = StateManager.getInstance().getCurrentActivity() != null;
		String message = StringDecoder2.decode(new byte[]{}, 43) + isForeground;
		String msg = message;
		LOG.i(StringDecoder.decodeString(new byte[]{}, 92), msg);
		try {
			// Every outstanding pay callback receives code -100 with a result that carries only
			// its map key as the transaction number. The map is cleared after the loop, so none of
			// these callbacks can fire again.
			for (Map.Entry<String, VivoPayCallback> entry : payCallbacks.entrySet()) {
				String transNo = entry.getKey();
				VivoPayCallback callback = entry.getValue();
				notifyPayResult(-100, new OrderResultInfo.Builder().transNo(transNo).build(), callback);
			}
			payCallbacks.clear();
			BaseClient invoker = invokerHolder.getHandler();
			// The refresh happens only when the controller's handler is a RemoteServiceClient that
			// is not below 620, the app is in the foreground, and fewer than five refreshes have
			// run.
			if ((invoker instanceof RemoteServiceClient) && isForeground) {
				if (!((RemoteServiceClient) invoker).isVersionBelow620()) {
					if (retryCount < 5) {
						retryCount++;
						LOG.d(StringDecoder.decodeString(new byte[]{}, 249), StringDecoder.decodeString(new byte[]{}, 140));
						updateAssistView(StringDecoder.decodeString(new byte[]{}, 233));
					}
				}
			}
		} catch (Exception e) {
			String errorMessage = StringDecoder.decodeString(new byte[]{}, 119) + e;
			LOG.e(StringDecoder.decodeString(new byte[]{}, 202), errorMessage);
		}
	}


	/**
	 * 清空Context
	 */
	public void clearContext() {
		// With context null, most entry points return early, checkSdkState throws
		// IllegalArgumentException, and init2 may run again, because it only refuses when context
		// is set.
		context = null;
	}

	/**
	 * Work is dropped without notice while handler is null, that is before init2. Otherwise it
	 * runs on the main looper.
	 */
	private void postToHandler(Runnable runnable) {
		if (handler != null) {
			handler.post(runnable);
		}
	}

	private int readAppType() {
		return appType;
	}

	/**
	 * Sets up all collaborators in dependency order. context is needed by everything that follows;
	 * the handler uses the main looper so posted work runs on the UI thread; the connection starts
	 * immediately only if StartupManager is enabled.
	 */
	public void init2(Context ctx, String appId, boolean isDebug, VivoConfigInfo configInfo) {
		// A second init while a context is held is logged and ignored, so the first appId and
		// config stay in effect.
		if (context != null) {
			LOG.w(StringDecoder.decodeString(new byte[]{}, 30), StringDecoder2.decode(new byte[]{}, 124));
			return;
		}
		// The application context is stored rather than the caller's context, so the manager does
		// not hold an activity.
		context = ctx.getApplicationContext();
		sdkInitialized = true;
		SdkConfigManager.getInstance().init(ctx, appId, configInfo);
		selfCheck = configInfo.isSelfCheck();
		appType = configInfo.getAppType();
		packageName = context.getPackageName();
		String message = StringDecoder2.decode(new byte[]{}, 65) + packageName;
		String msg = message;
		LOG.i(StringDecoder2.decode(new byte[]{}, 156), msg);
		handler = new Handler(context.getMainLooper());
		systemHelper = new SystemHelper(context, this.appType);
		registerPackageReceiver();
		assistHelper = new PayFlowController(context);
		invokerHolder = new AuthFlowController(context, appId, this.appType);
		// When StartupManager is disabled the connection is not started here, and onConnectResult
		// only records the type.
		if (StartupManager.getInstance().isEnabled()) {
			invokerHolder.start();
		}
		registerStateListeners();
	}

	/**
	 * Handles the connection outcome. Only type 0 does any work: it sets up command routing,
	 * restores the login state, resumes pending work and replays the deferred request. Types 1, 2
	 * and any other value do nothing.
	 */
	public void onConnectResult(int type) {
		String message = StringDecoder.decodeString(new byte[]{}, 93) + type + StringDecoder2.decode(new byte[]{}, 72) +
				invokerHolder.getHandler() + StringDecoder2.decode(new byte[]{}, 84) + getAppTypeOf(context, context.getPackageName()) + StringDecoder2.decode(new byte[]{}, 173) +
				"4771" + StringDecoder.decodeString(new byte[]{}, 63) + StringDecoder2.decode(new byte[]{}, 18) + StringDecoder2.decode(new byte[]{}, 209) + context.getPackageName();
		String msg = message;
		LOG.i(StringDecoder.decodeString(new byte[]{}, 148), msg);
		// While StartupManager is disabled, the type is stored and nothing else runs.
		if (!StartupManager.getInstance().isEnabled()) {
			LOG.i(StringDecoder.decodeString(new byte[]{}, 212), StringDecoder.decodeString(new byte[]{}, 193));
			StartupManager.getInstance().setType(type);
			return;
		}
		switch (type) {
		case 0:
			if (context == null)
				return;
			// PluginManager and CommandClient must be initialised before any command is sent. The
			// invoker is passed to CommandClient so that commands go to the current connection.
			PluginManager.getInstance().init(context);
			CommandClient.getInstance().init(context);
			CommandClient.getInstance().onInvokerChanged(invokerHolder.getHandler());
			ClientLaunchCommand command = new ClientLaunchCommand();
			command.setParams(ChannelInfoManager.getInstance().getChannel(), Helpers.formatPackageVersion(context));
			CommandClient.getInstance().sendCommandToServer(context.getPackageName(), command);
			CommandClient.getInstance().sendCommandToServer(context.getPackageName(), new ClientReconnectRemoteCommand());
			// Login state is restored only if a plugin entry exists for the own package. When that
			// entry hasValue, its parent entry is attached too, if one is found by its parent key.
			RequestParams params = PluginManager.getInstance().getPluginByPackage(context.getPackageName());
			if (params != null) {
				String message1 = StringDecoder.decodeString(new byte[]{}, 96) + params.getAccountName();
				LOG.d(StringDecoder.decodeString(new byte[]{}, 173), message1);
				RestoreLoginStateCommand restoreCommand = new RestoreLoginStateCommand();
				restoreCommand.setCommandPrams(params);
				if (params.hasValue()) {
					RequestParams hostParams = PluginManager.getInstance().getPluginByKey(params.getParentKey());
					if (hostParams != null) {
						String message2 = StringDecoder2.decode(new byte[]{}, 130) + hostParams.getAccountName();
						LOG.d(StringDecoder2.decode(new byte[]{}, 44), message2);
						restoreCommand.addParentParam(hostParams);
					}
				}
				CommandClient.getInstance().sendCommandToServer(context.getPackageName(), restoreCommand);
			}
			// Pending pay work resumes after the launch and restore commands have been queued.
			assistHelper.resumePendingPay();
			StatReporter.clearCookies(context);
			if ((appType == 0) || (appType == 1)) {
				systemHelper.start();
			}
			// The hook thread is created only once. When the process shuts down it hides the
			// assist view for the own package with no delay.
			if (shutdownHook == null) {
				shutdownHook = ThreadUtils.sThreadFactory.newThread(new Runnable() {
					@Override
					public void run() {
						LOG.i(StringDecoder2.decode(new byte[]{}, 210), StringDecoder2.decode(new byte[]{}, 23));
						hideAssistView(packageName, 0L, StringDecoder.decodeString(new byte[]{}, 34));
					}
				});
			}
			// Runtime.addShutdownHook throws IllegalArgumentException for a hook that is already
			// registered. A repeated state-0 result therefore lands in this catch and is only
			// logged.
			try {
				Runtime.getRuntime().addShutdownHook(shutdownHook);
			} catch (Exception e) {
				LOG.e(StringDecoder.decodeString(new byte[]{}, 178), StringDecoder2.decode(new byte[]{}, 167), e);
			}
			updateAssistView(StringDecoder.decodeString(new byte[]{}, 28));
			// Each replay branch dismisses the dialog shown when the request was deferred and then
			// calls the public method again. That method checks the state itself and resets
			// pendingAction to -1 when it proceeds.
			if (pendingAction == 0) {
				dismissProgressDialog(pendingActivity);
				if (pendingActivity != null) {
					openUserCenter(pendingActivity);
				}
			} else if (pendingAction == 1) {
				// Replay runs only if the activity, the pay info and the callback are all present.
				// The pending fields are cleared afterwards so the same pay is not replayed twice.
				dismissProgressDialog(pendingActivity);
				if (pendingActivity != null && pendingPayInfo != null && pendingPayCallback != null) {
					startPay(pendingActivity, pendingPayInfo, pendingPayCallback);
					pendingActivity = null;
					pendingPayInfo = null;
					pendingPayCallback = null;
				}
			} else if (pendingAction == 2) {
				dismissProgressDialog(pendingActivity);
				if (pendingActivity != null && pendingPayInfo != null && pendingPayCallback != null) {
					startPayWithMode(pendingActivity, pendingPayInfo, pendingPayCallback, pendingPayMode);
				}
			} else if (pendingAction == 3) {
				dismissProgressDialog(pendingActivity);
				if (pendingActivity != null && pendingRechargeInfo != null && pendingPayCallback != null) {
					startRecharge(pendingActivity, pendingRechargeInfo, pendingPayCallback);
				}
			} else if (pendingAction == 4) {
				dismissProgressDialog(pendingActivity);
				if (pendingActivity != null && pendingLoginId != null) {
					registerLogin(pendingActivity, pendingLoginId, pendingLoginSecret, pendingLoginExtra, pendingLoginExtra2);
				}
			} else if (pendingAction == 5) {
				dismissProgressDialog(pendingActivity);
				if (pendingActivity != null && pendingSignPayInfo != null && pendingSignPayCallback != null) {
					startSignPay(pendingActivity, pendingSignPayInfo, pendingSignPayCallback);
					pendingActivity = null;
					pendingSignPayInfo = null;
					pendingSignPayCallback = null;
				}
			} else if (pendingAction == 6) {
				// The handler stored by registerMissOrderHandler is used directly; no progress
				// dialog was shown for this deferral.
				initMissOrderHandler();
			}
			break;
		// Types 1 and 2 and any other value fall through and do nothing.
		case 1:
		case 2:
		default:
		}
	}


	/**
	 * Takes the same path as payWithCpOrder.
	 */
	public void payWithOrder(Activity activity, VivoPayInfo payInfo, VivoPayCallback callback) {
		payWithCpOrder(activity, payInfo, callback);
	}

	/**
	 * A cp order number is required. Without one, or when payInfo is null, the callback receives
	 * -1 at once and nothing is sent; with one, the info is marked as pushed by the SDK before
	 * startPay.
	 */
	public void payWithCpOrder(Activity activity, VivoPayInfo payInfo, VivoPayCallback callback) {
		if ((payInfo != null) && (!TextUtils.isEmpty(payInfo.getCpOrderNo()))) {
			payInfo.setPushBySdk(true);
			startPay(activity, payInfo, callback);
		} else {
			notifyPayResult(-1, OrderResultInfo.fromOrderResultInfo(payInfo), callback);
		}
	}

	/**
	 * Same check as payWithCpOrder. The card type is passed through to startPayWithMode.
	 */
	public void payWithOrderAndMode(Activity activity, VivoPayInfo payInfo, VivoPayCallback callback, int cardType) {
		if ((payInfo != null) && (!TextUtils.isEmpty(payInfo.getCpOrderNo()))) {
			payInfo.setPushBySdk(true);
			startPayWithMode(activity, payInfo, callback, cardType);
		} else {
			notifyPayResult(-1, OrderResultInfo.fromOrderResultInfo(payInfo), callback);
		}
	}

	/**
	 * This path needs a cp agreement number, and then also a cp order number, because it continues
	 * through payWithCpOrder. Example: agreement "A1" with an empty order number still ends in -1.
	 */
	public void payWithHoldPay(Activity activity, VivoPayInfo payInfo, VivoPayCallback callback) {
		if ((payInfo != null) && (!TextUtils.isEmpty(payInfo.getCpAgreementNo()))) {
			payInfo.setWithHoldPay(true);
			payWithCpOrder(activity, payInfo, callback);
		} else {
			notifyPayResult(-1, OrderResultInfo.fromOrderResultInfo(payInfo), callback);
		}
	}


	/**
	 * Runs on the main handler. The callback is stored only when the state is connected; otherwise
	 * it is never called and a toast is shown.
	 */
	public void requestCommunity(final VivoCommunityCallback callback) {
		if (context == null) {
			return;
		}
		postToHandler(new Runnable() {
			@Override
			public void run() {
				if (checkSdkAvailable()) {
					communityCallback = callback;
					BaseClient client = invokerHolder.getHandler();
					// Clients that are not RemoteServiceClient, and remote clients at 620 or
					// above, send the command and wait for onCommunityResult. A remote client
					// below 620 is answered false with null code and data.
					if (!(client instanceof RemoteServiceClient) || !((RemoteServiceClient) client).isVersionBelow620()) {
						RequestCommunityCommand command = new RequestCommunityCommand();
						CommandClient.getInstance().sendCommandToServer(context.getPackageName(), command);
					} else {
						communityCallback.onCommunityResult(false, null, null);
						communityCallback = null;
					}
				}
			}
		});
	}

	/**
	 * One-shot: the stored callback fires once and is cleared, and results arriving with no
	 * callback stored are dropped.
	 */
	public void onCommunityResult(boolean success, String code, String data) {
		if (communityCallback != null) {
			communityCallback.onCommunityResult(success, code, data);
			communityCallback = null;
		}
	}


	/**
	 * Mutates payInfo and then converts it to params. For app type 1 the uid, external uid and
	 * token come from the own package's plugin entry; for type 2 the uid is copied from the
	 * external uid; other types only log. The extra account-name entry is null unless app type 1
	 * found a plugin entry.
	 */
	@SuppressWarnings("unchecked")
	private Map<String, String> buildPayParams(VivoPayInfo payInfo) {
		String accountName = null;
		if (appType == 1) {
			RequestParams params = PluginManager.getInstance().getPluginByPackage(packageName);
			if (params != null) {
				accountName = params.getAccountName();
				payInfo.setUid(params.getPreferredId());
				payInfo.setExtUid(params.getAccountName());
				payInfo.setToken(params.getToken());
			}
		} else if (appType == 2) {
			payInfo.setUid(payInfo.getExtUid());
		} else {
			LOG.e(StringDecoder2.decode(new byte[]{}, 215), StringDecoder2.decode(new byte[]{}, 245));
		}
		Map<String, String> params = payInfo.toMapParams();
		params.put(StringDecoder.decodeString(new byte[]{}, 198), accountName);
		return params;
	}

	/**
	 * Runs on the calling thread, not the handler. A null handler throws. The handler receives
	 * (false, 2) when the state is connected but order ability is missing, and (false, 1) when the
	 * state is not connected.
	 */
	public void registerSecretaryHandler(Context ctx, SecretaryHandler handler) {
		if (handler == null) {
			throw new RuntimeException(StringDecoder.decodeString(new byte[]{}, 18));
		}
		secretaryHandler = handler;
		// checkSdkState(false) shows no toast but still throws if context is null.
		if (checkSdkState(false)) {
			if (!assistHelper.supportsOrderAbility()) {
				secretaryHandler.onSecretaryEnable(false, 2);
				return;
			}
			registerSecretary();
		} else {
			secretaryHandler.onSecretaryEnable(false, 1);
		}
	}

	/**
	 * Does nothing before init2. When connected, registration and the command are posted to the
	 * main handler; otherwise the arguments are stored and replayed when the state-0 result
	 * arrives.
	 */
	public void registerLogin(final Activity activity, final String loginId, final String secret, final String extra, final String extra2) {
		if (context == null) {
			return;
		}
		if (checkSdkAvailable()) {
			pendingAction = -1;
			final RequestParams params = new RequestParams();
			params.setLoginId(loginId);
			params.setLoginSecret(secret);
			params.setExtra(extra);
			params.setExtra2(extra2);
			// The plugin registration runs before the command is sent, so the server side sees the
			// new login entry.
			handler.post(new Runnable() {
				@Override
				public void run() {
					PluginManager.getInstance().register(context.getPackageName(), params, null);
					RegisterLoginCommand command = new RegisterLoginCommand();
					command.setCommandParams(loginId, secret, extra, extra2);
					CommandClient.getInstance().sendCommandToServer(context.getPackageName(), command);
				}
			});
		} else {
			// No replay happens later unless loginId is non-null.
			pendingAction = 4;
			showProgressDialog(activity);
			pendingLoginId = loginId;
			pendingActivity = activity;
			pendingLoginSecret = secret;
			pendingLoginExtra = extra;
			pendingLoginExtra2 = extra2;
		}
	}


	/**
	 * States 0 and 1 are reported to account callbacks as logouts, with the state value itself as
	 * the logout reason. Any other state only clears pay flags. In every case the assist view is
	 * hidden at once.
	 */
	public void onSignStateChanged(final int state) {
		String message = StringDecoder.decodeString(new byte[]{}, 237) + state;
		String msg = message;

		LOG.i(StringDecoder.decodeString(new byte[]{}, 140), msg);
		if ((state == 0) || (state == 1)) {
			saveLoginState(2, null, state);
		} else if (assistHelper != null) {
			assistHelper.clearPayFlags();
		}
		hideAssistView(context.getPackageName(), 0L, StringDecoder.decodeString(new byte[]{}, 236));
	}

	/**
	 * Saving state 1 makes each account callback receive a login-cancel, because saveLoginState
	 * treats every state other than 0 and 2 that way.
	 */
	public void onLoginCancel(String reason) {
		LOG.i(StringDecoder.decodeString(new byte[]{}, 244), StringDecoder2.decode(new byte[]{}, 141));
		saveLoginState(1, null, -1);
		StatReporter.reportParams(context, StringDecoder2.decode(new byte[]{}, 52), new String[]{StringDecoder2.decode(new byte[]{}, 205), reason});
	}

	/**
	 * Results without an agreement number are only logged. The callback is removed as it fires, so
	 * a repeated result for the same agreement reaches it only once.
	 */
	public void dispatchSignPayResult(final String code, final String message, final String cpAgreementNo) {

		String message2 = StringDecoder2.decode(new byte[]{}, 189) + code + StringDecoder2.decode(new byte[]{}, 58) + message + StringDecoder2.decode(new byte[]{}, 141) + cpAgreementNo;
		String msg = message2;
		LOG.d(StringDecoder2.decode(new byte[]{}, 32), msg);
		if (!TextUtils.isEmpty(cpAgreementNo)) {
			// -100 is used when the code is empty or not numeric. Example: "0" gives 0, and "abc"
			// logs the exception and gives -100.
			int intCode = -100;
			try {
				if (!TextUtils.isEmpty(code)) {
					intCode = Integer.valueOf(code);
				}
			} catch (NumberFormatException e) {
				String eMessage = e.toString();
				LOG.i(StringDecoder.decodeString(new byte[]{}, 216), eMessage);
			}
			SignPayResultCallback callback = signPayCallbacks.remove(cpAgreementNo);
			if (callback != null) {
				callback.onSignPayResult(intCode, message);
			}
		}
	}

	/**
	 * Fires onExitCancel only if requestExit stored a callback, then clears it so a second cancel
	 * does nothing.
	 */
	public void cancelExit(String transId) {
		String message = StringDecoder.decodeString(new byte[]{}, 135) + transId;
		String msg = message;
		LOG.d(StringDecoder2.decode(new byte[]{}, 24), msg);
		if (exitCallback != null) {
			exitCallback.onExitCancel();
			exitCallback = null;
		}
	}

	/**
	 * Logout code 20000 is sent before the app is told to exit. Pay flags are cleared even when no
	 * exit callback is stored.
	 */
	public void confirmExit(String transId) {
		String message = StringDecoder.decodeString(new byte[]{}, 194) + transId;
		String msg = message;
		LOG.d(StringDecoder.decodeString(new byte[]{}, 0), msg);
		if (exitCallback != null) {
			requestLogout(20000);
			exitCallback.onExitConfirm();
			exitCallback = null;
		}

		if (assistHelper != null) {
			assistHelper.clearPayFlags();
		}
	}

	/**
	 * Second-party results are keyed by cp order number, others by transaction number. The result
	 * is always reported as 0, and the entry is removed even when no callback is found.
	 */
	public void onPayResult(OrderResultInfo orderResult, boolean isSecondParty) {
		String message = StringDecoder2.decode(new byte[]{}, 122) + orderResult.toString();
		String msg = message;
		LOG.d(StringDecoder2.decode(new byte[]{}, 93), msg);
		String orderNo = isSecondParty ? orderResult.getCpOrderNumber() : orderResult.getTransNo();
		notifyPayResult(0, orderResult, payCallbacks.get(orderNo));
		removePayCallback(orderNo);
	}

	/**
	 * Same lookup as onPayResult. The code is parsed with -100 for empty or non-numeric text, and
	 * the entry is removed whether or not a callback existed.
	 */
	public void onPayResultCode(OrderResultInfo orderResult, String code, boolean isSecondParty) {
		String message = StringDecoder2.decode(new byte[]{}, 236) + orderResult.toString() + StringDecoder2.decode(new byte[]{}, 2) +
				code;
		String msg = message;
		LOG.d(StringDecoder.decodeString(new byte[]{}, 43), msg);
		String orderNo = isSecondParty ? orderResult.getCpOrderNumber() : orderResult.getTransNo();
		VivoPayCallback callback = payCallbacks.get(orderNo);
		if (callback != null) {
			int payCode = -100;
			try {
				if (!TextUtils.isEmpty(code)) {
					payCode = Integer.valueOf(code);
				}
			} catch (NumberFormatException e) {
				String eMessage = e.toString();
				LOG.i(StringDecoder.decodeString(new byte[]{}, 185), eMessage);
			}
			notifyPayResult(payCode, orderResult, callback);
		}
		removePayCallback(orderNo);
	}

	/**
	 * The code sent is always -1. isCancel only appears in the log.
	 */
	public void onPayResultWithFlag(OrderResultInfo orderResult, boolean isCancel, boolean isSecondParty) {
		String message = StringDecoder.decodeString(new byte[]{}, 151) + orderResult.toString() + StringDecoder2.decode(new byte[]{}, 4) +
				isCancel;
		String msg = message;
		LOG.d(StringDecoder2.decode(new byte[]{}, 60), msg);
		String orderNo = isSecondParty ? orderResult.getCpOrderNumber() : orderResult.getTransNo();
		notifyPayResult(-1, orderResult, payCallbacks.get(orderNo));
		removePayCallback(orderNo);
	}


	/**
	 * Only a null context stops the request before posting. On the handler, when the state is
	 * connected and the named package's version code is 640 or lower, the callback is answered at
	 * once with a fixed code and an empty result.
	 */
	public void requestUnionCallback(final Context ctx, final String method, final String data, final VivoCallback callback) {
		String message = StringDecoder.decodeString(new byte[]{}, 142) + method;
		String msg = message;
		LOG.d(StringDecoder.decodeString(new byte[]{}, 72), msg);
		if (ctx == null) {
			return;
		}
		postToHandler(new Runnable() {
			@Override
			public void run() {
				if (checkSdkAvailable()) {
					if (Helpers.getAppVersionCode(ctx, StringDecoder.decodeString(new byte[]{}, 108)) <= 640) {
						callback.onCallbackResult(method, StringDecoder.decodeString(new byte[]{}, 127), "");
						return;
					}
					// Stored before sending, so a reply that arrives quickly can find it.
					callbacks.put(method, callback);
					VivoUnionCommand command = new VivoUnionCommand();
					command.setCommandParams(method, data);
					CommandClient.getInstance().sendCommandToServer(ctx.getPackageName(), command);
				}
			}
		});
	}

	/**
	 * Removal happens whether or not a callback was found, so late or duplicate replies are
	 * discarded.
	 */
	public void onCallbackResult(String method, String code, String result) {
		VivoCallback callback = callbacks.get(method);
		if (callback != null) {
			callback.onCallbackResult(method, code, result);
		}
		callbacks.remove(method);
	}

	private String getSelfPackage() {
		return packageName;
	}

	/**
	 * The branch depends on ctx's package, not on targetPkg. If ctx belongs to the own package,
	 * the own app type is returned even when targetPkg names another package.
	 */
	public static int getAppTypeOf(Context ctx, String targetPkg) {
		if (isSelfPackage(ctx)) {
			return getInstance().readAppType();
		}
		return CommandServer.getInstance(ctx).getAppType(targetPkg);
	}

	/**
	 * Returns false until init2 has stored packageName, because an empty name never matches.
	 */
	private static boolean isSelfPackage(Context ctx) {
		String selfPkg = getInstance().getSelfPackage();
		return !TextUtils.isEmpty(selfPkg) && (selfPkg.equals(ctx.getPackageName()));
	}


	private void removePayCallback(String transNo) {
		String message = StringDecoder.decodeString(new byte[]{}, 54) + transNo;
		String msg = message;
		LOG.d(StringDecoder.decodeString(new byte[]{}, 208), msg);
		payCallbacks.remove(transNo);
	}

	/**
	 * Chooses among four jumps using the version code of the named package and whether a plugin
	 * entry exists for the own package. Example: an entry and version 1600 send the indirect
	 * command; an entry and version 800 build a URL jump; an entry with version 500 falls through
	 * to the client-activity jump.
	 */
	private void jumpToForum() {
		int versionCode = Helpers.getAppVersionCode(context, StringDecoder2.decode(new byte[]{}, 104));
		boolean isCoolAppInstalled = PluginManager.getInstance().getPluginByPackage(packageName) != null;
		// Plugin entry present and version at least 600.
		if ((isCoolAppInstalled) && (versionCode >= 600)) {
			// From 1540 on, the remote side resolves the forum jump itself.
			if (versionCode >= 1540) {
				JumpIndirectCommand command = new JumpIndirectCommand();
				command.setParams(VivoConstants.JumpType.FORUM);
				CommandClient.getInstance().sendCommandToServer(packageName, command);
			} else {
				HashMap<String, String> params = new HashMap<>();
				params.put(StringDecoder.decodeString(new byte[]{}, 29), StringDecoder2.decode(new byte[]{}, 202));
				params.put(StringDecoder.decodeString(new byte[]{}, 60), StringDecoder2.decode(new byte[]{}, 14));
				String url = StringDecoder2.decode(new byte[]{}, 88).replace(StringDecoder2.decode(new byte[]{}, 248), packageName);
				JumpUtils.jumpTo(getCurrentActivity(), url, packageName, params);
			}
		} else if ((!isCoolAppInstalled) && (versionCode >= 1500)) {
			// No plugin entry but version 1500 or higher: a type-2 jump with one flag set to true.
			HashMap<String, String> params = new HashMap<>();
			params.put(StringDecoder2.decode(new byte[]{}, 202), String.valueOf(true));
			JumpUtils.jumpTo(getCurrentActivity(), 2, packageName, params);
		} else {
			// All remaining cases, including an entry below 600 or no entry below 1500, open the
			// client activity with two extra params.
			HashMap<String, String> params = new HashMap<>();
			params.put(StringDecoder.decodeString(new byte[]{}, 47), String.valueOf(26));
			params.put(StringDecoder.decodeString(new byte[]{}, 148), String.valueOf(true));
			JumpUtils.jumpToClientActivity(getCurrentActivity(), StringDecoder2.decode(new byte[]{}, 179), context.getPackageName(), params);
		}
	}

	/**
	 * Same check as checkSdkState, but it shows a toast when the state is neither 0 nor 2.
	 */
	private boolean checkSdkAvailable() {
		return checkSdkState(true);
	}


	/**
	 * Returns the current value and then increments it. Example: the first two calls return 0 and
	 * 1.
	 */
	public static int nextTransNo() {
		return transNoSeed++;
	}

	public String getAccountId() {
		return ChannelStore.getInstance(context).getAccountId();
	}

	/**
	 * Does nothing for a null activity. When connected, the user center is opened through a type-2
	 * jump command; otherwise the activity is stored under pendingAction 0 and a dialog is shown
	 * until the state-0 replay.
	 */
	public void openUserCenter(final Activity activity) {
		if (activity == null) {
			return;
		}
		postToHandler(new Runnable() {
			@Override
			public void run() {
				if (checkSdkAvailable()) {
					ChannelInfoManager.getInstance().loadChannel();
					pendingAction = -1;
					// The assistHelper gate can refuse silently; in that case no command or stat
					// event is sent.
					if (assistHelper.startPay(activity, appType)) {
						HashMap<String, String> params = new HashMap<>();
						params.put(StringDecoder2.decode(new byte[]{}, 171), String.valueOf(false));
						String callbackUrl = AccountStore.getInstance(context).getOpenId();
						params.put(StringDecoder.decodeString(new byte[]{}, 92), callbackUrl);
						// The extra flag is added only when the channel is available for the
						// activity's package.
						if (ChannelStore.getInstance(activity).isChannelAvailable(activity.getPackageName(), false)) {
							LOG.i(StringDecoder2.decode(new byte[]{}, 191), StringDecoder2.decode(new byte[]{}, 37));
							params.put(StringDecoder2.decode(new byte[]{}, 38), String.valueOf(true));
						}
						StatReporter.reportParams(context, StringDecoder2.decode(new byte[]{}, 181), new String[]{StringDecoder2.decode(new byte[]{}, 173)});
						JumpCommand command = new JumpCommand(activity, 2, params);
						CommandClient.getInstance().sendCommandToServer(activity.getPackageName(), command);
					}
				} else {
					pendingAction = 0;
					pendingActivity = activity;
					showProgressDialog(activity);
					LOG.i(StringDecoder.decodeString(new byte[]{}, 97), StringDecoder.decodeString(new byte[]{}, 63));
				}
			}
		});
	}

	/**
	 * Counts are dropped with an error log until registerSecretary has run, which is what protects
	 * the secretaryHandler call below.
	 */
	public void notifyMessageCount(int count) {
		if (!secretaryRegistered) {
			LOG.e(StringDecoder.decodeString(new byte[]{}, 27), StringDecoder2.decode(new byte[]{}, 194));
			return;
		}
		secretaryHandler.onMessageCountChanged(count);
	}

	/**
	 * There is no toast and no deferral: the request is dropped when the state is not 0 or when
	 * order ability is missing.
	 */
	public void showSecretary() {
		postToHandler(new Runnable() {
			@Override
			public void run() {
				if (!checkSdkState(false)) {
					return;
				}
				if (!assistHelper.supportsOrderAbility()) {
					return;
				}
				ShowSecretaryCommand command = new ShowSecretaryCommand();

				CommandClient.getInstance().sendCommandToServer(packageName, command);
			}
		});
	}

	/**
	 * Logout code 20002, which requestLogout ignores for app types 0 and 2.
	 */
	public void reportSecretaryClosed() {
		requestLogout(20002);
	}

	/**
	 * Dropped unless the state is connected at the time the posted task runs; role info is not
	 * deferred.
	 */
	public void reportRoleInfo(final VivoRoleInfo roleInfo) {
		if (context == null) {
			return;
		}
		postToHandler(new Runnable() {
			@Override
			public void run() {
				if (checkSdkAvailable()) {
					RoleInfoReportCommand command = new RoleInfoReportCommand();
					command.setCommandParams(roleInfo);
					CommandClient.getInstance().sendCommandToServer(context.getPackageName(), command);
				}
			}
		});
	}

	/**
	 * Requires client ability; without it only a warning is logged.
	 */
	public void setCoolLightLevel(final int level) {
		postToHandler(new Runnable() {
			@Override
			public void run() {
				if (checkSdkAvailable()) {
					if (!assistHelper.supportsClientAbility()) {
						LOG.w(StringDecoder.decodeString(new byte[]{}, 248), StringDecoder.decodeString(new byte[]{}, 167));
						return;
					}
					ShowCoolLightCommand command = new ShowCoolLightCommand();
					command.setLevel(level);
					CommandClient.getInstance().sendCommandToServer(context.getPackageName(), command);
				}
			}
		});
	}

	/**
	 * Both refresh requests only pass a different method tag to updateAssistView, which shows the
	 * view only in state 4.
	 */
	public void requestRefreshLogin() {
		updateAssistView(StringDecoder2.decode(new byte[]{}, 118));
	}

	public void requestLoginState() {
		updateAssistView(StringDecoder2.decode(new byte[]{}, 208));
	}

	/**
	 * For app types 0 and 2 no command is sent and only pay flags are cleared. For other types the
	 * command goes out when the named package's version code is at least 1500 or a plugin entry
	 * exists for the own package. Codes used in this class: 20000 exit confirmed, 20001 state 6,
	 * 20002 secretary closed.
	 */
	public void requestLogout(int pendingCode) {
		if ((appType == 0) || (appType == 2)) {

			if (assistHelper != null) {
				assistHelper.clearPayFlags();
			}
			return;
		}
		if (context == null) {
			return;
		}
		boolean isCoolAppInstalled = PluginManager.getInstance().getPluginByPackage(context.getPackageName()) != null;
		String message = StringDecoder2.decode(new byte[]{}, 155) + pendingCode + StringDecoder2.decode(new byte[]{}, 43) + isCoolAppInstalled;
		LOG.i(StringDecoder.decodeString(new byte[]{}, 237), message);
		if ((1500 <= Helpers.getAppVersionCode(context, StringDecoder.decodeString(new byte[]{}, 182))) || (isCoolAppInstalled)) {
			ClientRequestLogoutCommand command = new ClientRequestLogoutCommand();
			command.setCommandParams(pendingCode);
			CommandClient.getInstance().sendCommandToServer(context.getPackageName(), command);
		}
	}

	/**
	 * A no-op before init2 and while already in state 0; any other state restarts the connection.
	 */
	public void reconnect() {
		if (invokerHolder != null) {
			if (invokerHolder.getState() == 0) {
				LOG.d(StringDecoder.decodeString(new byte[]{}, 199), StringDecoder.decodeString(new byte[]{}, 51));
				return;
			}
			invokerHolder.start();
		}
	}

	public boolean isSelfCheck() {
		return selfCheck;
	}

	/**
	 * A null pay info or activity returns without calling the callback. App type 2 records the
	 * external uid as host package before the work is posted.
	 */
	public void startPay(final Activity activity, final VivoPayInfo payInfo, final VivoPayCallback callback) {
		if (payInfo == null) {
			return;
		}
		if (activity == null) {
			return;
		}
		if (appType == 2) {
			PluginManager.getInstance().setHostPackage(payInfo.getExtUid());
		}

		postToHandler(new Runnable() {
			@Override
			public void run() {
				// When the state is not connected, the request is stored as pendingAction 1 and
				// replayed after a state-0 result.
				if (checkSdkAvailable()) {
					pendingAction = -1;
					// Pay info with a second number also needs the checkMinVersion4200 check; on
					// failure the pay stops without a callback.
					if (payInfo.hasSecondNum()) {
						if (!assistHelper.checkMinVersion4200(activity)) {
							return;
						}
					}
					if (assistHelper.startPayWithInfo(activity, payInfo, callback, appType)) {
						sendStatEvent();
						// The callback is registered before the command is sent, so a result that
						// arrives quickly finds it under the callback key.
						payCallbacks.put(payInfo.getCallbackKey(), callback);
						JumpCommand command = null;
						int versionCode = Helpers.getAppVersionCode(context, StringDecoder2.decode(new byte[]{}, 58));
						// Withhold pay uses command 45 with account params. With neither an
						// external uid nor an access openid, the anonymous path uses command 27 or
						// 39; otherwise the account path uses command 3.
						if (payInfo.isWithHoldPay()) {
							command = new JumpCommand(activity, 45, buildPayParams(payInfo));
						} else if (TextUtils.isEmpty(payInfo.getExtUid()) && TextUtils.isEmpty(payInfo.getAccessOpenid())) {
							// Below 1500 the amounts are unit-converted and the remote client
							// registered with 0. Command 27 is built only for a
							// RemoteServiceClient; other client types leave the command null.
							if (versionCode < 1500) {
								payInfo.unitConvert();
								BaseClient client = invokerHolder.getHandler();
								if (client instanceof RemoteServiceClient) {
									((RemoteServiceClient) client).register(0);
									command = new JumpCommand(activity, 27, payInfo.toMapParams());
								}
							} else {
								command = new JumpCommand(activity, 39, payInfo.toMapParams());
							}
						} else {
							// Shadows the field: an app type of -1 is replaced by 1. Example:
							// external uid "u1", version 1400 and app type -1 register the remote
							// client with 1 and then send command 3.
							int appType = UnionSdkManager.this.appType != -1 ? UnionSdkManager.this.appType : 1;
							if (versionCode < 1500) {
								BaseClient client = invokerHolder.getHandler();
								if (client instanceof RemoteServiceClient) {
									((RemoteServiceClient) client).register(appType);
								}
							}

							Map<String, String> params = buildPayParams(payInfo);

							command = new JumpCommand(activity, 3, params);
						}
						logPayInfo(payInfo);
						CommandClient.getInstance().sendCommandToServer(activity.getPackageName(), command);

						StatReporter.reportPayStart(activity, payInfo);
					}
				} else {
					pendingAction = 1;
					pendingActivity = activity;
					pendingPayInfo = payInfo;
					pendingPayCallback = callback;
					showProgressDialog(activity);
				}
			}
		});
	}

	/**
	 * Same flow as startPay, plus a card type. The card type is passed to startPayWithRedirect and
	 * added to the params under one of three keys, depending on the branch.
	 */
	public void startPayWithMode(final Activity activity, final VivoPayInfo payInfo, final VivoPayCallback callback, final int cardType) {
		if (payInfo == null) {
			return;
		}
		if (activity == null) {
			return;
		}

		postToHandler(new Runnable() {
			@Override
			public void run() {
				if (checkSdkAvailable()) {
					pendingAction = -1;
					// Computed before the pay info can be changed, and given to the redirect
					// check.
					boolean hasExtUid = !TextUtils.isEmpty(payInfo.getExtUid());
					if (payInfo.hasSecondNum()) {
						if (!assistHelper.checkMinVersion4200(activity)) {
							return;
						}
					}
					if (assistHelper.startPayWithRedirect(activity, payInfo, callback, cardType, appType, hasExtUid)) {
						sendStatEvent();
						payCallbacks.put(payInfo.getCallbackKey(), callback);
						JumpCommand command = null;
						// No external uid and no access openid: below 1500 command 27 is used for
						// a remote client, otherwise command 39; both carry the card type.
						if ((TextUtils.isEmpty(payInfo.getExtUid())) && (TextUtils.isEmpty(payInfo.getAccessOpenid()))) {
							if (Helpers.getAppVersionCode(context, StringDecoder.decodeString(new byte[]{}, 118)) < 1500) {
								payInfo.unitConvert();
								Map<String, String> params = payInfo.toMapParams();
								params.put(StringDecoder2.decode(new byte[]{}, 138), String.valueOf(cardType));

								BaseClient client = invokerHolder.getHandler();
								if (client instanceof RemoteServiceClient) {
									((RemoteServiceClient) client).register(0);
									command = new JumpCommand(activity, 27, params);
								}
							} else {
								Map<String, String> params = payInfo.toMapParams();
								params.put(StringDecoder.decodeString(new byte[]{}, 30), String.valueOf(cardType));
								command = new JumpCommand(activity, 39, params);
							}
						} else {
							BaseClient client = invokerHolder.getHandler();

							Map<String, String> params = buildPayParams(payInfo);
							// The account path builds command 40 only when the current client is a
							// RemoteServiceClient.
							params.put(StringDecoder.decodeString(new byte[]{}, 5), String.valueOf(cardType));

							if (client instanceof RemoteServiceClient) {
								command = new JumpCommand(activity, 40, params);
							}
						}
						logPayInfo(payInfo);
						CommandClient.getInstance().sendCommandToServer(activity.getPackageName(), command);
						StatReporter.reportPayStart(activity, payInfo);
					}
				} else {
					// The card type is kept so the pendingAction 2 replay passes the same mode
					// again.
					pendingAction = 2;
					pendingActivity = activity;
					pendingPayInfo = payInfo;
					pendingPayCallback = callback;
					pendingPayMode = cardType;
					showProgressDialog(activity);
				}
			}
		});
	}

	/**
	 * A null callback makes the call a no-op. A null pay info answers -3 at once, and a null
	 * activity returns without an answer.
	 */
	public void startSignPay(final Activity activity, final SignPayInfo payInfo, final SignPayResultCallback callback) {
		if (callback == null) {
			return;
		} else if (payInfo == null) {
			callback.onSignPayResult(-3, null);
			return;
		}
		if (activity == null) {
			return;
		}

		postToHandler(new Runnable() {
			@Override
			public void run() {
				if (checkSdkAvailable()) {
					pendingAction = -1;
					// Info that fails its own check answers -3; a client below the
					// checkMinVersion3370 check answers -1. Neither stores a callback.
					if (!payInfo.check()) {
						String message = payInfo.toString();
						String msg = message;
						LOG.d(StringDecoder2.decode(new byte[]{}, 8), msg);
						callback.onSignPayResult(-3, null);
						return;
					}
					if (!assistHelper.checkMinVersion3370(activity)) {
						callback.onSignPayResult(-1, null);
						return;
					} else {
						// Keyed by agreement number so dispatchSignPayResult can find it later. A
						// second sign pay with the same agreement replaces the first callback.
						signPayCallbacks.put(payInfo.getCpAgreementNo(), callback);
						// A missing uid is filled from the own package's plugin entry when one
						// exists.
						if (TextUtils.isEmpty(payInfo.getUid())) {
							RequestParams params = PluginManager.getInstance().getPluginByPackage(packageName);
							if (params != null) {
								payInfo.setUid(params.getPreferredId());
							}
						}
						JumpCommand command = new JumpCommand(activity, 49, payInfo.toMapParams());
						CommandClient.getInstance().sendCommandToServer(activity.getPackageName(), command);
					}
				} else {
					pendingAction = 5;
					pendingActivity = activity;
					pendingSignPayInfo = payInfo;
					pendingSignPayCallback = callback;
					showProgressDialog(activity);
				}
			}
		});
	}


	/**
	 * A null activity returns without an answer. The work is posted; when the state is not
	 * connected the request is stored as pendingAction 3.
	 */
	public void startRecharge(final Activity activity, final VivoRechargeInfo rechargeInfo, final VivoPayCallback callback) {
		if (activity == null) {
			return;
		}
		postToHandler(new Runnable() {
			@Override
			public void run() {
				if (checkSdkAvailable()) {
					pendingAction = -1;
					// Each recharge gets a fresh number from nextTransNo, and that number is the
					// key of its callback entry.
					rechargeInfo.setTransNo(String.valueOf(nextTransNo()));
					Map<String, String> params = rechargeInfo.toMapParams();
					payCallbacks.put(rechargeInfo.getTransNo(), callback);
					params.put(StringDecoder2.decode(new byte[]{}, 234), String.valueOf(true));
					// Below version 622 the recharge cannot start: the callback is answered -1 at
					// once and its entry removed. Otherwise command 13 is sent.
					if (Helpers.getAppVersionCode(activity, StringDecoder.decodeString(new byte[]{}, 21)) < 622) {
						String transNo = rechargeInfo.getTransNo();
						OrderResultInfo result = new OrderResultInfo.Builder().transNo(transNo).build();
						notifyPayResult(-1, result, payCallbacks.get(transNo));
						payCallbacks.remove(transNo);
					} else {
						JumpCommand command = new JumpCommand(activity, 13, params);
						CommandClient.getInstance().sendCommandToServer(activity.getPackageName(), command);
					}
				} else {
					pendingAction = 3;
					pendingActivity = activity;
					pendingRechargeInfo = rechargeInfo;
					pendingPayCallback = callback;
					showProgressDialog(activity);
				}
			}
		});
	}

	/**
	 * Requires the state to be connected and server ability to be present; otherwise nothing is
	 * sent and only a warning may be logged.
	 */
	public void cancelVibrate() {
		postToHandler(new Runnable() {
			@Override
			public void run() {
				if (checkSdkAvailable()) {
					if (!assistHelper.supportsServerAbility()) {
						LOG.w(StringDecoder.decodeString(new byte[]{}, 185), StringDecoder2.decode(new byte[]{}, 197));
						return;
					}
					CancelVibrateCommand command = new CancelVibrateCommand();
					CommandClient.getInstance().sendCommandToServer(context.getPackageName(), command);
				}
			}
		});
	}

	/**
	 * The callback is stored first so every outcome can answer through notifyVibrateStatus: 1 when
	 * not connected, 2 when server ability is missing, otherwise the later server reply.
	 */
	public void queryVibrateStatus(final VibrateStatusCallback callback) {
		postToHandler(new Runnable() {
			@Override
			public void run() {
				vibrateStatusCallback = callback;
				if (!checkSdkAvailable()) {
					notifyVibrateStatus(1);
					return;
				}
				if (!assistHelper.supportsServerAbility()) {
					notifyVibrateStatus(2);
					return;
				}
				QueryVibrateEnableStatusCommand command = new QueryVibrateEnableStatusCommand();
				CommandClient.getInstance().sendCommandToServer(context.getPackageName(), command);
			}
		});
	}

	/**
	 * Same gates as cancelVibrate; the effect id is passed through unchanged.
	 */
	public void vibrateGameEffect(final int effectId) {
		postToHandler(new Runnable() {
			@Override
			public void run() {
				if (checkSdkAvailable()) {
					if (!assistHelper.supportsServerAbility()) {
						LOG.w(StringDecoder.decodeString(new byte[]{}, 166), StringDecoder2.decode(new byte[]{}, 230));
						return;
					}
					GameVibrateCommand command = new GameVibrateCommand();
					command.setEffectID(effectId);
					CommandClient.getInstance().sendCommandToServer(context.getPackageName(), command);
				}
			}
		});
	}

	/**
	 * Any earlier dialog is dismissed first so only one is shown. The dialog cannot be cancelled
	 * by the user. Nothing is shown for a null or finishing activity.
	 */
	private void showProgressDialog(final Activity activity) {
		if ((activity != null) && (!activity.isFinishing())) {
			dismissProgressDialog(activity);
			progressDialog = new ProgressDialog(activity);
			progressDialog.setCanceledOnTouchOutside(false);
			progressDialog.setCancelable(false);
			progressDialog.setMessage(Constants.getString(StringDecoder2.decode(new byte[]{}, 203)));
			if (!progressDialog.isShowing()) {
				progressDialog.show();
			}
			// After 3 seconds the dialog is dismissed anyway, and a toast is shown if the
			// connection has still not reached state 0.
			handler.postDelayed(new Runnable() {
				@Override
				public void run() {
					dismissProgressDialog(activity);
					if ((invokerHolder != null) && (invokerHolder.getState() != 0)) {
						Toast.makeText(context, Constants.getString(StringDecoder.decodeString(new byte[]{}, 60)), Toast.LENGTH_SHORT).show();
					}
				}
			}, 3000);
		}
	}

	/**
	 * The dialog reference is kept after dismissal; dismissal is skipped when the activity is null
	 * or finishing.
	 */
	private void dismissProgressDialog(Activity activity) {
		if ((activity != null) && (!activity.isFinishing()) &&
				(progressDialog != null)) {
			progressDialog.dismiss();
		}
	}

	/**
	 * Sends the show command only when checkSdkState(false) reports state 0.
	 */
	private void showAssistView(final String pkg, final int x, final int y, final boolean isFullScreen, final String method) {
		if (checkSdkState(false)) {
			ShowAssitViewCommand command = new ShowAssitViewCommand();
			command.setCommandParams(x, y, isFullScreen, method);
			CommandClient.getInstance().sendCommandToServer(pkg, command);
		}
	}

	/**
	 * The time is passed to the command as the hide delay; nothing is sent unless the state is
	 * connected.
	 */
	private void hideAssistView(final String pkg, final long time, final String method) {
		if (checkSdkState(false)) {
			HideAssitViewCommand command = new HideAssitViewCommand();
			command.setCommandParams(time, method);
			CommandClient.getInstance().sendCommandToServer(pkg, command);
		}
	}

	/**
	 * Shows the assist view only when both gates pass. Either a plugin entry exists for the own
	 * package, or the named package is at version 1500 or higher and sdkInitialized is true; and
	 * StateManager must be in state 4.
	 */
	private void updateAssistView(String method) {
		LOG.d(StringDecoder2.decode(new byte[]{}, 213), StringDecoder.decodeString(new byte[]{}, 207));
		boolean isCoolAppInstalled = PluginManager.getInstance().getPluginByPackage(context.getPackageName()) != null;
		boolean isLowerThan4120 = Helpers.getAppVersionCode(context, StringDecoder2.decode(new byte[]{}, 157)) < 1500;
		if ((isCoolAppInstalled) || ((!isLowerThan4120) && (sdkInitialized))) {
			if (StateManager.getInstance().getState() == 4) {
				// The stored position is loaded only once; after that setAssistPosition keeps the
				// array current.
				if (viewPosition == null) {
					viewPosition = AccountStore.getInstance(context).getViewPosition();
				}
				Activity currentActivity = getCurrentActivity();
				// Without a current activity the view is treated as full screen.
				boolean isFullScreen = currentActivity != null ? Helpers.isFullScreen(currentActivity) : true;
				showAssistView(context.getPackageName(), viewPosition[0], viewPosition[1], isFullScreen, method);
			}
		} else {
			// When the first gate fails, only the three deciding flags are logged.
			String message = StringDecoder2.decode(new byte[]{}, 195) + isCoolAppInstalled + StringDecoder.decodeString(new byte[]{}, 3) + isLowerThan4120 + StringDecoder.decodeString(new byte[]{}, 111) + sdkInitialized;
			String msg = message;
			LOG.i(StringDecoder.decodeString(new byte[]{}, 219), msg);
		}
	}

	/**
	 * Hides the view unless the state is 4, so a return to state 4 before this runs keeps the view
	 * visible.
	 */
	private void hideAssistViewIfIdle(long delay, String method) {
		String message = StringDecoder2.decode(new byte[]{}, 56) + method;
		String msg = message;
		LOG.d(StringDecoder.decodeString(new byte[]{}, 2), msg);
		if (StateManager.getInstance().getState() != 4) {
			hideAssistView(context.getPackageName(), delay, method);
		}
	}

	// Returns true only in state 0; states other than 0, 1 and 2 restart the invoker.
	private boolean checkSdkState(boolean needPrompt) {
		// Before init2 or after clearContext this throws instead of returning false, so the
		// calling task stops.
		if (context == null) {
			throw new IllegalArgumentException(StringDecoder2.decode(new byte[]{}, 239));
		}
		// The state is read once, and the warning, the restart and the result all use that same
		// value. Example: state 3 logs a warning, posts a restart and returns false; state 2 does
		// none of these and also returns false.
		final int state = invokerHolder.getState();
		if ((state != 2) && (state != 0)) {
			if (needPrompt) {
				Toast.makeText(context, Constants.getString(StringDecoder.decodeString(new byte[]{}, 36)), Toast.LENGTH_SHORT).show();
			}
			String message = StringDecoder2.decode(new byte[]{}, 177) + state;
			String msg = message;
			// The Throwable is created only so the warning log carries the caller's stack trace.
			Throwable e = new Throwable();
			LOG.w(StringDecoder.decodeString(new byte[]{}, 190), msg, e);
		}
		// Throws when the stored context does not belong to the own package, which includes the
		// case where packageName is empty.
		if (!isSelfPackage(context)) {
			throw new IllegalArgumentException(StringDecoder.decodeString(new byte[]{}, 90));
		}

		// State 1 is warned about but not restarted, and state 2 neither.
		if ((state != 0) && (state != 2) && (state != 1)) {
			postToHandler(new Runnable() {
				@Override
				public void run() {
					String message = StringDecoder.decodeString(new byte[]{}, 192) + state;
					String msg = message;
					LOG.i(StringDecoder2.decode(new byte[]{}, 49), msg);
					invokerHolder.start();
				}
			});
		}
		return state == 0;
	}

	/**
	 * These static helpers give other classes access to private methods and fields. Each reads or
	 * writes the given instance directly, without posting or state checks.
	 */
	public static boolean checkSdkStateFor(UnionSdkManager unionSdkManager, boolean needPrompt) {
		return unionSdkManager.checkSdkState(needPrompt);
	}

	public static Map toPayParams(UnionSdkManager unionSdkManager, VivoPayInfo payInfo) {
		return unionSdkManager.buildPayParams(payInfo);
	}

	public static void logPendingPayInfo(UnionSdkManager unionSdkManager, VivoPayInfo pendingPayInfo) {
		unionSdkManager.logPayInfo(pendingPayInfo);
	}

	private void logPayInfo(VivoPayInfo pendingPayInfo) {

		String message = StringDecoder2.decode(new byte[]{}, 45) + pendingPayInfo;
		String msg = message;
		LOG.d(StringDecoder2.decode(new byte[]{}, 142), msg);
	}

	public static Activity setPendingActivity(UnionSdkManager unionSdkManager, Activity pendingActivity) {
		return unionSdkManager.pendingActivity = pendingActivity;
	}

	public static void showPendingProgress(UnionSdkManager unionSdkManager, Activity pendingActivity) {
		unionSdkManager.showProgressDialog(pendingActivity);
	}

	public static void dismissPendingProgress(UnionSdkManager unionSdkManager, Activity pendingActivity) {
		unionSdkManager.dismissProgressDialog(pendingActivity);
	}

	public static VivoPayInfo setPendingPayInfo(UnionSdkManager unionSdkManager, VivoPayInfo pendingPayInfo) {
		return unionSdkManager.pendingPayInfo = pendingPayInfo;
	}

	public static VivoPayCallback setPendingPayCallback(UnionSdkManager unionSdkManager, VivoPayCallback pendingPayCallback) {
		return unionSdkManager.pendingPayCallback = pendingPayCallback;
	}

	public static int setPendingPayModeValue(UnionSdkManager unionSdkManager, int pendingPayMode) {
		return unionSdkManager.pendingPayMode = pendingPayMode;
	}

	public static SignPayInfo setPendingSignPayInfoValue(UnionSdkManager unionSdkManager, SignPayInfo pendingSignPayInfo) {
		return unionSdkManager.pendingSignPayInfo = pendingSignPayInfo;
	}

	public static SignPayResultCallback setPendingSignPayCallback(UnionSdkManager unionSdkManager, SignPayResultCallback callback) {
		return unionSdkManager.pendingSignPayCallback = callback;
	}

	/**
	 * Nothing happens, not even the stat report, when the result or the callback is null.
	 * Otherwise the app is called first and the code and transaction number are reported
	 * afterwards.
	 */
	public void notifyPayResult(int resultCode, OrderResultInfo result, VivoPayCallback callback) {
		if ((result == null) || (callback == null)) {
			return;
		}
		callback.onVivoPayResult(resultCode, result);
		StatReporter.reportParams(context, StringDecoder2.decode(new byte[]{}, 238), new String[]{null, String.valueOf(resultCode), result.getTransNo()});
	}


	/**
	 * Ignored until registerSecretaryHandler has stored a handler.
	 */
	public void notifySecretaryEnable(boolean enable, int code) {
		if (secretaryHandler != null) {
			secretaryHandler.onSecretaryEnable(enable, code);
		}
	}

	/**
	 * The caller must have checked realNameCallback for null. The slot is cleared so the status is
	 * delivered once.
	 */
	private void notifyRealNameStatus(int code) {
		StatReporter.reportParams(context, StringDecoder2.decode(new byte[]{}, 71), new String[]{String.valueOf(code)});
		realNameCallback.onRealNameStatus(code);
		realNameCallback = null;
	}

	/**
	 * With a stored callback, the text "true" (any case, as Boolean.parseBoolean reads it) gives
	 * status 1. Any other text, or null data, gives 2; the code is only logged.
	 */
	public void onRealNameResult(String code, String data) {
		String message = StringDecoder.decodeString(new byte[]{}, 141) + code + StringDecoder.decodeString(new byte[]{}, 123) +
				data;
		String msg = message;
		LOG.d(StringDecoder2.decode(new byte[]{}, 203), msg);

		if (realNameCallback != null) {
			if (data != null) {
				if (Boolean.parseBoolean(data)) {
					notifyRealNameStatus(1);
				} else {
					notifyRealNameStatus(2);
				}
			} else {
				notifyRealNameStatus(2);
			}
		}
	}

	/**
	 * Reaches only the listener most recently set by sendCommand.
	 */
	public void notifyCommandListener(int result) {
		if (commandListener != null) {
			commandListener.onResult(result);
		}
	}

	public void clearCommandListener() {
		commandListener = null;
	}

	public void clearPayResultListener() {
		payResultListener = null;
	}

	/**
	 * Replaces any earlier result listener and queues the command under the key; delivery is left
	 * to PendingCommandManager.
	 */
	public void sendCommand(BaseCommand command, ResultCallback callback, String key) {
		commandListener = callback;
		PendingCommandManager.getInstance().addCommand(key, command);
	}

	public void sendCommand(BaseCommand command, PayResultListener listener, String key) {
		payResultListener = listener;
		PendingCommandManager.getInstance().addCommand(key, command);
	}

	public void notifyPayInfo(VivoPayInfo payInfo) {
		if (payResultListener != null) {
			payResultListener.onPayInfo(payInfo);
		}
	}

	/**
	 * Orders are dropped until initMissOrderHandler has created the manager.
	 */
	public void putMissOrder(String orderKey) {
		if (orderManager != null) {
			orderManager.putOrder(orderKey);
		}
	}


	/**
	 * Runs without a state check. For a RemoteServiceClient not below 600, a type-31 jump is sent
	 * and the answer comes later through confirmExit or cancelExit; any other client confirms the
	 * exit at once.
	 */
	public void requestExit(final Activity activity, final VivoExitCallback callback) {
		if (activity == null) {
			return;
		}
		postToHandler(new Runnable() {
			@Override
			public void run() {
				exitCallback = callback;
				BaseClient client = invokerHolder.getHandler();
				boolean useCompat = true;

				if (client instanceof RemoteServiceClient) {
					if (!((RemoteServiceClient) client).isVersionBelow600()) {
						JumpCommand command = new JumpCommand(activity, 31, null);
						CommandClient.getInstance().sendCommandToServer(activity.getPackageName(), command);
						useCompat = false;
					}
				}
				if (useCompat) {
					exitCallback.onExitConfirm();
					exitCallback = null;
				}
			}
		});
	}


	/**
	 * The version check comes first. When it fails, a stat is reported, miss orders are marked
	 * unavailable and nothing is thrown. Only then do a missing context or a null handler throw.
	 */
	public void registerMissOrderHandler(Context context, MissOrderEventHandler handler) {
		if (!assistHelper.supportsVersion5320(context)) {
			StatReporter.reportParams(this.context, StringDecoder2.decode(new byte[]{}, 202), new String[0]);
			missOrderReady = false;
			LOG.e(StringDecoder.decodeString(new byte[]{}, 154), StringDecoder2.decode(new byte[]{}, 59));
			return;
		}
		if (this.context == null) {
			throw new RuntimeException(StringDecoder.decodeString(new byte[]{}, 0));
		}
		if (handler == null) {
			throw new RuntimeException(StringDecoder2.decode(new byte[]{}, 179));
		}
		if (checkSdkAvailable()) {
			pendingAction = -1;
			// On the connected path an earlier handler is kept. The deferred path below overwrites
			// it instead.
			if (missOrderHandler == null) {
				missOrderHandler = handler;
			}
			initMissOrderHandler();
		} else {
			// Deferred with no progress dialog; onConnectResult calls initMissOrderHandler for
			// code 6.
			pendingAction = 6;
			missOrderHandler = handler;
			LOG.i(StringDecoder2.decode(new byte[]{}, 83), StringDecoder2.decode(new byte[]{}, 242));
		}
	}


	/**
	 * Not ready only logs. Ready without a manager throws. The query runs on the main handler, and
	 * the stat is reported right away without waiting for it.
	 */
	public void checkOrderCompletion(String uniqueId) {
		if (!missOrderReady) {
			LOG.e(StringDecoder.decodeString(new byte[]{}, 25), StringDecoder.decodeString(new byte[]{}, 95));
			return;
		}
		if (orderManager == null) {
			throw new RuntimeException(StringDecoder.decodeString(new byte[]{}, 163));
		}
		postToHandler(new Runnable() {
			@Override
			public void run() {
				orderManager.queryOrders();
			}
		});
		StatReporter.reportParams(context, StringDecoder2.decode(new byte[]{}, 184), new String[]{StringDecoder2.decode(new byte[]{}, 181)});
	}

	/**
	 * A null or empty list is only logged. The ids are joined with a separator for the stat.
	 * Example: ["a","b"] gives "a", the separator, then "b", while a list with only one empty id
	 * gives an empty string and no stat.
	 */
	public void reportOrderIds(final List<String> orderIds) {
		if ((orderIds == null) || (orderIds.isEmpty())) {
			LOG.e(StringDecoder.decodeString(new byte[]{}, 228), StringDecoder.decodeString(new byte[]{}, 149));
			return;
		}
		if (!missOrderReady) {
			LOG.e(StringDecoder.decodeString(new byte[]{}, 18), StringDecoder2.decode(new byte[]{}, 182));
			return;
		}
		if (orderManager == null) {
			throw new RuntimeException(StringDecoder.decodeString(new byte[]{}, 56));
		}
		// Sending is posted. When this method runs on the main thread, containsPending below is
		// therefore evaluated before sendCompleteOrder runs.
		postToHandler(new Runnable() {
			@Override
			public void run() {
				orderManager.sendCompleteOrder(orderIds);
			}
		});

		StringBuilder stringBuilder = new StringBuilder();
		for (int i = 0; i < orderIds.size(); i++) {
			stringBuilder.append(orderIds.get(i));
			if (i < orderIds.size() - 1) {
				stringBuilder.append(StringDecoder.decodeString(new byte[]{}, 82));
			}
		}
		boolean containsOrder = orderManager.containsPending(orderIds);
		if (!TextUtils.isEmpty(stringBuilder.toString())) {
			StatReporter.reportParams(context, StringDecoder.decodeString(new byte[]{}, 233), containsOrder ? StringDecoder.decodeString(new byte[]{}, 115) :
					StringDecoder.decodeString(new byte[]{}, 203), stringBuilder
					.toString());
		}
	}


	/**
	 * Returns null before init2.
	 */
	public BaseClient getCurrentInvoker() {
		return invokerHolder == null ? null : invokerHolder.getHandler();
	}

	public Activity getCurrentActivity() {
		return StateManager.getInstance().getCurrentActivity();
	}

	/**
	 * Null type and missing context are only logged. FORUM and SECRETARY are handled; every other
	 * jump type is ignored.
	 */
	public void jumpTo(VivoConstants.JumpType type) {
		if (type == null) {
			LOG.e(StringDecoder.decodeString(new byte[]{}, 142), StringDecoder2.decode(new byte[]{}, 103));
			return;
		}
		if (context == null) {
			LOG.e(StringDecoder2.decode(new byte[]{}, 135), StringDecoder.decodeString(new byte[]{}, 180));
			return;
		}
		switch (type) {
		case FORUM:
			jumpToForum();
			break;
		case SECRETARY:
			showSecretary();
			break;
		default:
			break;
		}
	}

	/**
	 * A first login, not a relogin, so login callbacks fire.
	 */
	public void loginAccount(RequestParams params) {
		sendLoginCommand(params, false, StringDecoder2.decode(new byte[]{}, 154));
	}

	/**
	 * Does nothing once context is null. The login command carries the stored account name. Only a
	 * first login saves state 0, which fires the login callbacks and a stat; a relogin only sends
	 * the command.
	 */
	public void sendLoginCommand(RequestParams params, boolean isRelogin, String reason) {
		String message = StringDecoder.decodeString(new byte[]{}, 220) + isRelogin;
		String msg = message;
		LOG.i(StringDecoder2.decode(new byte[]{}, 137), msg);
		if (context == null) {
			return;
		}
		updateAssistView(StringDecoder.decodeString(new byte[]{}, 166));
		ClientLoginCommand command = new ClientLoginCommand();
		command.setCommandParams(AccountStore.getInstance(context).getAccountName(), isRelogin);
		CommandClient.getInstance().sendCommandToServer(context.getPackageName(), command);
		if (!isRelogin) {
			saveLoginState(0, params, -1);
			StatReporter.reportParams(context, StringDecoder2.decode(new byte[]{}, 223), new String[0]);
		}
	}

	/**
	 * States: 0 is login (from sendLoginCommand), 1 is cancel (from onLoginCancel), 2 is logout
	 * (from onSignStateChanged). The stored flag is true only for state 0 with non-null params,
	 * and commit() writes it synchronously before the callbacks run.
	 */
	private void saveLoginState(int state, RequestParams params, int logoutReason) {
		if (context != null) {
			SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(context);
			boolean isLoggedIn = (state == 0) && (params != null);
			preferences.edit().putBoolean(StringDecoder2.decode(new byte[]{}, 178), isLoggedIn).commit();
			// The open id is replaced only when params are given, so logout and cancel leave the
			// last one in place.
			if (params != null) {
				AccountStore.getInstance(context).setOpenId(params.getPreferredId());
			}
		}
		// Null entries are skipped. Nothing is delivered until registerAccountCallback's posted
		// task has created the set.
		if (accountCallbacks != null) {
			for (VivoAccountCallback callback : accountCallbacks) {
				if (callback == null) {
					continue;
				}
				String message = StringDecoder2.decode(new byte[]{}, 2) + callback.toString();
				String msg = message;
				LOG.d(StringDecoder.decodeString(new byte[]{}, 254), msg);
				// The label falls back to the nickname when empty, and the phone is masked before
				// it reaches the app. PaymentManager is updated once for each registered callback,
				// not once per login.
				if (state == 0) {
					String nickName = params.getAccountLabel();
					if (TextUtils.isEmpty(nickName)) {
						LOG.i(StringDecoder.decodeString(new byte[]{}, 7), StringDecoder2.decode(new byte[]{}, 212));
						nickName = params.getNickname();
					}

					callback.onVivoAccountLogin(NumberMasker.maskPhone(params.getPhone()), params.getAccountName(), nickName);
					PaymentManager.getInstance().setAccountFromLogin(params);
				} else if (state == 2) {
					callback.onVivoAccountLogout(logoutReason);
				} else {
					callback.onVivoAccountLoginCancel();
				}
			}
		}
	}


	/**
	 * The activity argument is unused. Adding happens on the main handler, so a login that arrives
	 * before the posted task runs does not reach the new callback.
	 */
	public void registerAccountCallback(Activity activity, final VivoAccountCallback callback) {
		if (callback == null) {
			return;
		}
		postToHandler(new Runnable() {
			@Override
			public void run() {
				if (accountCallbacks == null) {
					accountCallbacks = new HashSet<>();
				}
				accountCallbacks.add(callback);
			}
		});
	}

	public void onIdle(String s) {
	}


	/**
	 * One-shot: the stored callback fires once and is cleared.
	 */
	public void notifyVibrateStatus(int status) {
		if (vibrateStatusCallback != null) {
			vibrateStatusCallback.onReceivedVibrateStatus(status);
			vibrateStatusCallback = null;
		}
	}

	/**
	 * Updates the cached position and persists it, so the next updateAssistView uses the new
	 * coordinates without reading the store again.
	 */
	public void setAssistPosition(int x, int y) {
		if (viewPosition == null) {
			viewPosition = new int[2];
		}
		viewPosition[0] = x;
		viewPosition[1] = y;
		AccountStore.getInstance(context).saveViewPosition(x, y);
	}

	/**
	 * Both setters forward their arguments unchanged to assistHelper.
	 */
	public void setAssistVisible(int code, boolean isVisible) {
		assistHelper.finishWithResult(code, isVisible);
	}

	public void setAssistState(boolean a, boolean b, int stateCode) {
		assistHelper.onResultReceived(a, b, stateCode);
	}

	/**
	 * When connected, the callback is stored. A version code strictly between 0 and 640 fails at
	 * once; any other value, including 0 or below, sends the command, and the answer comes later
	 * through onRealNameInfo.
	 */
	public void requestRealNameInfo(final Activity activity, final VivoRealNameInfoCallback callback) {
		if (activity == null) {
			return;
		}
		postToHandler(new Runnable() {
			@Override
			public void run() {
				if (checkSdkAvailable()) {
					realNameInfoCallback = callback;
					int clientVersionCode = Helpers.getAppVersionCode(activity, StringDecoder2.decode(new byte[]{}, 92));
					if ((clientVersionCode > 0) && (clientVersionCode < 640)) {
						if (realNameInfoCallback != null) {
							realNameInfoCallback.onGetRealNameInfoFailed();
							realNameInfoCallback = null;
						}
					} else {
						GetRealNameInfoCommand command = new GetRealNameInfoCommand();
						CommandClient.getInstance().sendCommandToServer(activity.getPackageName(), command);
					}
				}
			}
		});
	}

	/**
	 * An age of -1 means failure; any other age is reported as success together with the real-name
	 * flag. The callback is cleared either way.
	 */
	public void onRealNameInfo(boolean isRealname, int age) {
		if (realNameInfoCallback != null) {
			if (age == -1) {
				realNameInfoCallback.onGetRealNameInfoFailed();
			} else {
				realNameInfoCallback.onGetRealNameInfoSucc(isRealname, age);
			}
			realNameInfoCallback = null;
		}
	}

	public static boolean isSdkAvailable(UnionSdkManager unionSdkManager) {
		return unionSdkManager.checkSdkAvailable();
	}

	public static int getAppType2(UnionSdkManager unionSdkManager) {
		return unionSdkManager.appType;
	}

	public static HashMap getPayCallbacks(UnionSdkManager unionSdkManager) {
		return unionSdkManager.payCallbacks;
	}

	public static void triggerStatEvent(UnionSdkManager unionSdkManager) {
		unionSdkManager.sendStatEvent();
	}

	public static AuthFlowController getInvokerHolder(UnionSdkManager unionSdkManager) {
		return unionSdkManager.invokerHolder;
	}

	public static void hideAssistViewIfIdleFor(UnionSdkManager unionSdkManager, long delay, String method) {
		unionSdkManager.hideAssistViewIfIdle(delay, method);
	}

	public static void updateAssistViewFor(UnionSdkManager unionSdkManager, String method) {
		unionSdkManager.updateAssistView(method);
	}

	public static void hideAssistViewFor(UnionSdkManager unionSdkManager, String pkg, long time, String method) {
		unionSdkManager.hideAssistView(pkg, time, method);
	}

	public static String getPackageName2(UnionSdkManager unionSdkManager) {
		return unionSdkManager.packageName;
	}

	public static MissOrderManager getOrderManager(UnionSdkManager unionSdkManager) {
		return unionSdkManager.orderManager;
	}

	public static HashMap getSignPayCallbacks(UnionSdkManager unionSdkManager) {
		return unionSdkManager.signPayCallbacks;
	}

	public static SystemHelper getSystemHelper(UnionSdkManager unionSdkManager) {
		return unionSdkManager.systemHelper;
	}

	public static Map getCallbacks(UnionSdkManager unionSdkManager) {
		return unionSdkManager.callbacks;
	}

	public static PayFlowController getAssistHelper(UnionSdkManager unionSdkManager) {
		return unionSdkManager.assistHelper;
	}

	public static Context getContext(UnionSdkManager unionSdkManager) {
		return unionSdkManager.context;
	}

	public static VivoRealNameInfoCallback getRealNameInfoCallback(UnionSdkManager unionSdkManager) {
		return unionSdkManager.realNameInfoCallback;
	}

	public static Handler getHandler(UnionSdkManager unionSdkManager) {
		return unionSdkManager.handler;
	}

	public static Runnable getResumeTask(UnionSdkManager unionSdkManager) {
		return unionSdkManager.resumeTask;
	}

	public static HashSet getAccountCallbacks(UnionSdkManager unionSdkManager) {
		return unionSdkManager.accountCallbacks;
	}

	public static VivoCommunityCallback getCommunityCallback(UnionSdkManager unionSdkManager) {
		return unionSdkManager.communityCallback;
	}

	public static HashSet setAccountCallbacks(UnionSdkManager unionSdkManager, HashSet accountCallbacks) {
		return unionSdkManager.accountCallbacks = accountCallbacks;
	}

	public static int setPendingAction(UnionSdkManager unionSdkManager, int pendingAction) {
		return unionSdkManager.pendingAction = pendingAction;
	}

	public static VivoCommunityCallback setCommunityCallback(UnionSdkManager unionSdkManager, VivoCommunityCallback communityCallback) {
		return unionSdkManager.communityCallback = communityCallback;
	}

	public static VibrateStatusCallback setVibrateStatusCallback(UnionSdkManager unionSdkManager, VibrateStatusCallback vibrateStatusCallback) {
		return unionSdkManager.vibrateStatusCallback = vibrateStatusCallback;
	}

	public static VivoExitCallback setExitCallback(UnionSdkManager unionSdkManager, VivoExitCallback exitCallback) {
		return unionSdkManager.exitCallback = exitCallback;
	}

	public static VivoExitCallback getExitCallback(UnionSdkManager unionSdkManager) {
		return unionSdkManager.exitCallback;
	}

	public static VivoRechargeInfo setPendingRechargeInfo(UnionSdkManager unionSdkManager, VivoRechargeInfo pendingRechargeInfo) {
		return unionSdkManager.pendingRechargeInfo = pendingRechargeInfo;
	}

	public static VivoRealNameInfoCallback setRealNameInfoCallback(UnionSdkManager unionSdkManager, VivoRealNameInfoCallback realNameInfoCallback) {
		return unionSdkManager.realNameInfoCallback = realNameInfoCallback;
	}

	/**
	 * Request kept by startRecharge while disconnected. The pendingAction 3 replay reads it
	 * together with pendingActivity and pendingPayCallback.
	 */
	private VivoRechargeInfo pendingRechargeInfo;

}
