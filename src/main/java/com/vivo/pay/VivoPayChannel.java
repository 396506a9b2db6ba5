/*
 * Adapts the Vivo union SDK to the BasePay payment contract. init wires up the SDK callbacks, the
 * login and real-name flow, a 200 ms polling task and the exit handling. pay stores the order in
 * currentOrder and hands it to an inner PayTask, which signs the parameters and calls
 * VivoUnionSDK.payV2. Results come back through payCallback, or through onActivityResult for
 * request 10086. Either path sets a result code on currentOrder and ends in onPayFinish, which
 * clears payPending. Successful transactions are recorded in SyncManager, confirmed to Vivo later
 * by orderCallback, and missed orders are fetched by queryMissOrder and handled by the registered
 * MissOrderEventHandler.
 */
package com.vivo.pay;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;

import com.oo.analytics.AnalyticsDispatcher;
import com.rxhecm.DeviceInfo;
import com.qq.e.base.IInApp;
import com.vivo.unionsdk.open.ChannelInfoCallback;
import com.vivo.unionsdk.open.MissOrderEventHandler;
import com.vivo.unionsdk.open.OrderResultInfo;
import com.vivo.unionsdk.open.VivoExitCallback;
import com.vivo.unionsdk.open.VivoPayCallback;
import com.vivo.unionsdk.open.VivoPayInfo;
import com.vivo.unionsdk.open.VivoRealNameInfoCallback;
import com.vivo.unionsdk.open.VivoRoleInfo;
import com.vivo.unionsdk.open.VivoUnionSDK;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Random;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

import app.security.decode.StringDecoder;
import app.security.decode.StringDecoder2;
import app.sdk.pay.model.EventMessage;
import app.net.model.IpResult;
import app.net.model.NetworkInfo2;
import app.net.model.RequestOptions;
import app.sdk.pay.order.EventCenter;
import app.core.support.PayManager;
import app.core.support.PayResult;
import app.core.support.SyncManager;
import app.core.support.XmlConfigParser;
import app.hook.LoginTipDialog;
import app.sdk.pay.hook.PayContext;
import app.hook.RepeatingTask;
import app.hook.SignUtils;
import sdk.login.account.LoginManager;
import app.sdk.pay.hook.login.ResultCallback;
import app.callback.ResultListener;
import app.notify.dispatch.MessageDispatcher;
import app.sdk.core.base.account.login.listener.AccountListener;
import app.config.assets.KvStore;
import app.config.assets.Logger;
import app.config.assets.PrefsHelper;
import app.config.assets.ProcessUtils;
import app.sdk.core.host.launcher.ConfigStore;
import ad.splash.host.SplashSdkManager;
import startup.app.core.process.ProcessControl;

import org.json.JSONException;
import org.json.JSONObject;

import com.pay.base.BasePay;

/**
 * Result codes written to PayResult are 0 for success, 1 for failure, 2 when Vivo reports -1 or
 * the activity result carries one specific description, and -2 when the channel is not initialised
 * or a payment is still pending one second after a resume. The static helpers below are the route
 * by which the anonymous callbacks reach the instance.
 */
public class VivoPayChannel extends BasePay {
	/**
	 * Built in the constructor and passed to every payV2 call; its result code decides how
	 * currentOrder is finished.
	 */
	public VivoPayCallback payCallback;
	public ResultListener orderCallback;
	public static final int PAY_ATTRIBUTE = 3;
	public static final int PAY_TYPE = 107;
	/**
	 * Null until pay stores an order; buildOrderNumber, PayTask and both result paths dereference
	 * it, so they need pay to have run first.
	 */
	public PayResult currentOrder = null;
	public static final String DEFAULT_USER_ID = null;
	public static final String DEFAULT_TOKEN = null;
	/**
	 * Boxed flag that pay sets to true and onPayFinish sets to false; onResume reads it to finish
	 * an order the SDK never answered.
	 */
	public Boolean payPending;
	/**
	 * Incremented on every onResume; only the value 1 schedules the delayed missed-order query.
	 */
	public int resumeCount;
	/**
	 * Run by scheduleTimer every 200 ms from startPolling; initCallback marks it cancelled, and
	 * its stop listener calls ensureLogin.
	 */
	public RepeatingTask pollTask;
	public LoginTipDialog loginDialog;
	public ScheduledExecutorService scheduleTimer;
	/**
	 * Set by startPay when no user id is saved, so that onVivoAccountLogin starts a new PayTask;
	 * nothing in this class sets it back to false after that retry.
	 */
	public boolean payAfterLogin;
	/**
	 * Set to true on both login success and login cancel; the 15 s retry in ensureLogin only calls
	 * login again while this is false.
	 */
	public boolean loggedIn;
	public SplashSdkManager.InitCallback initCallback;
	public ResultCallback loginListener;

	public VivoPayChannel() {
		this.payPending = false;
		this.resumeCount = 0;
		Executors.newScheduledThreadPool(1);
		this.pollTask = new RepeatingTask();
		this.scheduleTimer = Executors.newScheduledThreadPool(1);
		// Registered with SplashSdkManager in startPolling; it marks pollTask cancelled whatever
		// result value it receives.
		this.initCallback = new SplashSdkManager.InitCallback() {
			@Override
			public void onResult(int result) {
				Logger.debug(
						StringDecoder.decodeString(new byte[]{}, 167),
						StringDecoder2.decode(new byte[]{}, 36));
				VivoPayChannel.getPollTask(
						VivoPayChannel.this).setCancelled(true);
			}
		};
		// Attached to the LoginTipDialog shown after a login cancel: success records an analytics
		// event and opens Vivo login again, failure exits the application.
		this.loginListener = new ResultCallback() {
			@Override
			public void onSuccess() {
				Logger.debug(
						StringDecoder.decodeString(new byte[]{}, 115),
						StringDecoder2.decode(new byte[]{}, 198));
				Logger.debug(
						StringDecoder.decodeString(new byte[]{}, 23),
						StringDecoder.decodeString(new byte[]{}, 119));
				AnalyticsDispatcher.getInstance().event(
						SplashSdkManager.getInstance().getContext(),
						StringDecoder2.decode(new byte[]{}, 129));
				VivoUnionSDK.login(SplashSdkManager
						.getInstance().getActivity());
			}

			@Override
			public void onFailure() {
				ProcessControl.exitApplication(
						SplashSdkManager.getInstance().getActivity());
			}
		};
		// Maps the Vivo result onto currentOrder: 0 becomes code 0, -1 becomes code 2, -100
		// triggers a missed-order query and returns without finishing, and any other value becomes
		// code 1. Every branch except -100 ends in onPayFinish.
		this.payCallback = new VivoPayCallback() {
			@Override
			public void onVivoPayResult(int result,
					OrderResultInfo res) {
				String text = StringDecoder2.decode(new byte[]{}, 29)
						+ res.getCpOrderNumber()
						+ StringDecoder2.decode(new byte[]{}, 27)
						+ result;
				Logger.debug(
						StringDecoder.decodeString(new byte[]{}, 12),
						text);
				if (result == 0) {
					VivoPayChannel.getCurrentOrder(VivoPayChannel.this).setResultCode(0);
					VivoPayChannel.getCurrentOrder(VivoPayChannel.this).setResultMessage(
							StringDecoder2.decode(new byte[]{}, 180));
					String msg = StringDecoder.decodeString(new byte[]{}, 78)
							+ VivoPayChannel.getCurrentOrder(VivoPayChannel.this).getOrderNo();
					Logger.debug(
							StringDecoder2.decode(new byte[]{}, 66),
							msg);
					// orderId stays empty when res is null, so the SyncManager record and list
					// entry are then keyed by an empty transaction number.
					String orderId = "";
					if (res != null) {
						orderId = res.getTransNo();
					}
					SyncManager.getInstance().addToList(
							StringDecoder2.decode(new byte[]{}, 221),
							orderId);
					SyncManager syncManager = SyncManager.getInstance();
					// Pairs the CP order number, stored as host, with the Vivo transaction number,
					// stored as ip, so orderCallback can read the transaction number back from a
					// stored entry.
					IpResult.Builder builder = new IpResult.Builder();
					builder.setHost(VivoPayChannel.getCurrentOrder(VivoPayChannel.this).getOrderNo());
					builder.setIp(orderId);
					IpResult record = builder.build();
					syncManager.registerListener(
							StringDecoder2.decode(new byte[]{}, 92),
							record);
				} else if (result == -1) {
					Logger.debug(
							StringDecoder2.decode(new byte[]{}, 10),
							StringDecoder.decodeString(new byte[]{}, 244)
									+ ((res != null) ? res.getProductPrice()
											: StringDecoder.decodeString(new byte[]{}, 210)));
					VivoPayChannel.getCurrentOrder(VivoPayChannel.this).setResultCode(2);
					VivoPayChannel.getCurrentOrder(VivoPayChannel.this).setResultMessage(
							StringDecoder2.decode(new byte[]{}, 91));
				} else {
					// Returning here leaves payPending true; the order is settled later through
					// the missed-order handler or the pending check in onResume.
					if (result == -100) {
						VivoPayChannel.triggerQueryMissOrder(VivoPayChannel.this);
						return;
					}
					Logger.debug(
							StringDecoder.decodeString(new byte[]{}, 209),
							StringDecoder.decodeString(new byte[]{}, 168)
									+ ((res != null) ? res.getProductPrice()
											: StringDecoder2.decode(new byte[]{}, 140)));
					VivoPayChannel.getCurrentOrder(VivoPayChannel.this).setResultCode(1);
					VivoPayChannel.getCurrentOrder(VivoPayChannel.this).setResultMessage(
							StringDecoder.decodeString(new byte[]{}, 51));
				}
				VivoPayChannel.this.onPayFinish(VivoPayChannel.getCurrentOrder(VivoPayChannel.this));
			}
		};
		// Called by SyncManager with a request result. It acts only when caching is enabled, and
		// looks up a stored IpResult by the ip of config, or by an empty string when config is
		// null. A hit has its transaction number reported complete to Vivo and is then dropped
		// from both SyncManager stores.
		this.orderCallback = new ResultListener() {
			@Override
			public void onResult(RequestOptions opt, NetworkInfo2 config) {
				String text = StringDecoder.decodeString(new byte[]{}, 188)
						+ opt.isCacheEnabled();
				Logger.debug(
						StringDecoder2.decode(new byte[]{}, 204),
						text);
				if (!opt.isCacheEnabled()) {
					return;
				}
				String host = "";
				if (config != null) {
					host = config.getIp();
				}
				IpResult entity = SyncManager.getInstance()
						.getStoredList(StringDecoder.decodeString(new byte[]{}, 81), host);
				if (entity != null) {
					String orderId = entity.getIp();
					Logger.debug(
							StringDecoder.decodeString(new byte[]{}, 205),
							StringDecoder.decodeString(new byte[]{}, 242));
					VivoUnionSDK.reportOrderComplete(
							Arrays.asList(orderId),
							true);
					SyncManager.getInstance().removeFromList(
							StringDecoder.decodeString(new byte[]{}, 238),
							orderId);

					// Both the list entry and the registered listener are removed by transaction
					// number, so a later callback for the same order finds nothing and only logs.
					SyncManager.getInstance().removeListenerById(
							StringDecoder.decodeString(new byte[]{}, 175),
							orderId);
					return;
				}
				Logger.debug(
						StringDecoder2.decode(new byte[]{}, 170),
						StringDecoder2.decode(new byte[]{}, 145));
			}
		};
	}

	/**
	 * Setters of this kind return the value they stored.
	 */
	public static boolean setPayAfterLogin(VivoPayChannel channel, boolean payAfterLogin) {
		channel.payAfterLogin = payAfterLogin;
		return payAfterLogin;
	}

	/**
	 * Builds a new number on each call and reads currentOrder, so it must only run after pay has
	 * stored an order.
	 */
	public static String getOrderNumber(VivoPayChannel channel) {
		return channel.buildOrderNumber();
	}

	public static boolean isPayAfterLogin(VivoPayChannel channel) {
		return channel.payAfterLogin;
	}

	/**
	 * The login callback passes the Vivo user name here, so the saved "token" is that name and
	 * getUserId returns it.
	 */
	public static void saveUserToken(VivoPayChannel channel, String token) {
		channel.saveToken(token);
	}

	public static LoginTipDialog setLoginDialog(VivoPayChannel channel, LoginTipDialog loginDialog) {
		channel.loginDialog = loginDialog;
		return loginDialog;
	}

	public static void triggerQueryMissOrder(VivoPayChannel channel) {
		channel.queryMissOrder();
	}

	public static RepeatingTask getPollTask(VivoPayChannel channel) {
		return channel.pollTask;
	}

	public static LoginTipDialog getLoginDialog(VivoPayChannel channel) {
		return channel.loginDialog;
	}

	public static void triggerEnsureLogin(VivoPayChannel channel) {
		channel.ensureLogin();
	}

	public static Boolean isPayPending(VivoPayChannel channel) {
		return channel.payPending;
	}

	public static PayResult getCurrentOrder(VivoPayChannel channel) {
		return channel.currentOrder;
	}

	/**
	 * Despite its name, this only starts the real-name query, whose result goes to
	 * reportAgeStatus.
	 */
	public static void loginAccountStatic(VivoPayChannel channel) {
		channel.queryRealNameInfo();
	}

	public static VivoPayCallback getPayCallback(VivoPayChannel channel) {
		return channel.payCallback;
	}

	public static boolean setLoggedIn(VivoPayChannel channel, boolean loggedIn) {
		channel.loggedIn = loggedIn;
		return loggedIn;
	}

	/**
	 * Returns the saved token, or an empty string when none is stored; startPay treats empty as
	 * not logged in.
	 */
	public static String getUserId(VivoPayChannel channel) {
		return channel.getSavedToken();
	}

	public static void reportAgeStatusStatic(VivoPayChannel channel, boolean older, int age) {
		channel.reportAgeStatus(older, age);
	}

	public static ResultCallback getLoginListener(VivoPayChannel channel) {
		return channel.loginListener;
	}

	/**
	 * Opens the activity built by openAppSettings; it does not exit anything.
	 */
	public static void exitGameStatic(VivoPayChannel channel) {
		channel.openAppSettings();
	}

	public static boolean isLoggedIn(VivoPayChannel channel) {
		return channel.loggedIn;
	}

	/**
	 * mFeeInfo belongs to BasePay and is filled by initFeeInfo; the missed-order handler matches
	 * prices against its items.
	 */
	public static XmlConfigParser getFeeInfo2(VivoPayChannel channel) {
		return channel.mFeeInfo;
	}

	@Override
	public int getPayAttribute() {
		return PAY_ATTRIBUTE;
	}

	@Override
	public int getPayType() {
		return PAY_TYPE;
	}

	@Override
	public String getFeeInfoFileName() {
		return StringDecoder2.decode(new byte[]{}, 199);
	}

	@Override
	public boolean init(Context context) {
		if (!(context instanceof IInApp)) {
			if (initFeeInfo(context)) {
				onInitFinish();
				return true;
			}
			return false;
		}
		if (isInited()) {
			return true;
		}
		mIsInited = true;
		this.payAfterLogin = false;
		Logger.debug(
				StringDecoder2.decode(new byte[]{}, 133),
				StringDecoder2.decode(new byte[]{}, 83));
		SyncManager.getInstance().setOrderCallback(this.orderCallback);
		PayContext.setActivity(
				SplashSdkManager.getInstance().getActivity());
		LoginManager.getInstance().initContext(context);
		readChannelInfo();
		initSdkCallbacks(SplashSdkManager.getInstance()
				.getApplication());
		loginAccount();
		startPolling();
		exitProcess();
		if (initFeeInfo(context)) {
			onInitFinish();
			return true;
		}
		return false;
	}

	@Override
	public void onPause(Activity activity) {
		super.onPause(activity);
	}

	@Override
	public void onPayFinish(PayResult result) {
		this.payPending = false;
		super.onPayFinish(result);
	}

	@Override
	public void onResume(Activity activity) {
		super.onResume(activity);
		this.resumeCount++;
		// Missed orders are queried once, shortly after the first resume.
		if (this.resumeCount == 1) {
			new Handler().postDelayed(new Runnable() {
				@Override
				public void run() {
					Logger.debug(
							StringDecoder.decodeString(new byte[]{}, 18),
							StringDecoder2.decode(new byte[]{}, 125));
					VivoPayChannel.triggerQueryMissOrder(
							VivoPayChannel.this);
				}
			}, 5000L);
		}
		// A payment still pending after returning is finished with result code -2.
		if (this.payPending.booleanValue())
			new Thread(new Runnable() {
				@Override
				public void run() {
					// Sleeping on a worker thread and then rechecking on the UI thread gives a
					// real result that arrives within one second the chance to finish the order
					// first and clear payPending.
					try {
						Thread.sleep(1000L);
						SplashSdkManager.getInstance().getActivity()
								.runOnUiThread(new Runnable() {
									@Override
									public void run() {
										if ((VivoPayChannel.isPayPending(VivoPayChannel.this)
												.booleanValue())
												&& (VivoPayChannel.getCurrentOrder(VivoPayChannel.this) != null)) {
											VivoPayChannel.getCurrentOrder(VivoPayChannel.this).setResultCode(-2);
											VivoPayChannel.this
													.onPayFinish(VivoPayChannel.getCurrentOrder(VivoPayChannel.this));
										}
									}
								});
					} catch (InterruptedException e) {
						e.printStackTrace();
					}
				}
			}).start();
	}

	@Override
	public void pay(Activity activity, PayResult result) {
		this.payPending = Boolean.valueOf(true);
		if (!isInited()) {
			result.setResultCode(-2);
			onPayFinish(result);
			return;
		}
		this.currentOrder = result;
		new PayTask().startPay();
	}

	@Override
	public void reportUserGameInfo(String userId, String roleId,
			int roleLevel, String serverId, String serverName,
			String guildName, int vipLevel, int gold,
			String extra) {
		VivoUnionSDK.reportRoleInfo(new VivoRoleInfo(
				userId, roleLevel + "", roleId, "", ""));
	}

	@Override
	public void onActivityResult(Activity activity, int requestCode,
			int resultCode, Intent data) {
		Logger.debug(
				StringDecoder2.decode(new byte[]{}, 8),
				StringDecoder2.decode(new byte[]{}, 158));
		if (requestCode == 10086) {
			Bundle bundle = data.getBundleExtra(
					StringDecoder.decodeString(new byte[]{}, 152));
			String orderNumber = bundle.getString(
					StringDecoder2.decode(new byte[]{}, 52));
			boolean isSuccess = bundle.getBoolean(
					StringDecoder.decodeString(new byte[]{}, 240));
			String desc = bundle.getString(
					StringDecoder.decodeString(new byte[]{}, 43));
			bundle.getString(
					StringDecoder.decodeString(new byte[]{}, 236));
			if (isSuccess) {
				this.currentOrder.setResultCode(0);
				this.currentOrder.setResultMessage(
						StringDecoder.decodeString(new byte[]{}, 13));
				onPayFinish(this.currentOrder);
				Logger.debug(
						StringDecoder.decodeString(new byte[]{}, 22),
						StringDecoder.decodeString(new byte[]{}, 168)
								+ orderNumber);
			} else if (StringDecoder.decodeString(new byte[]{}, 112)
					.equals(desc)) {
				Logger.debug(
						StringDecoder2.decode(new byte[]{}, 170),
						StringDecoder2.decode(new byte[]{}, 183)
								+ orderNumber);
				this.currentOrder.setResultCode(2);
				this.currentOrder.setResultMessage(
						StringDecoder.decodeString(new byte[]{}, 76));
				onPayFinish(this.currentOrder);
			} else {
				Logger.debug(
						StringDecoder2.decode(new byte[]{}, 246),
						StringDecoder.decodeString(new byte[]{}, 151)
								+ orderNumber);
				this.currentOrder.setResultCode(1);
				this.currentOrder.setResultMessage(
						StringDecoder.decodeString(new byte[]{}, 186));
				onPayFinish(this.currentOrder);
			}
		}
	}

	@Override
	public void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		if (intent != null) {
			String startForm = intent.getStringExtra(
					StringDecoder.decodeString(new byte[]{}, 88));
			if (StringDecoder2.decode(new byte[]{}, 240)
					.equals(startForm))
				PayManager.getManager().runVivoPrivilegeCallback();
		}
	}

	/**
	 * Runs when pollTask stops. It does nothing outside the main process and only logs when the
	 * splash context is not the launcher activity. From the launcher activity it either starts
	 * Vivo login with one retry after 15 s, when the second-run flag is set, or posts an event
	 * with code 2.
	 */
	public final void ensureLogin() {
		if (!ProcessUtils.isMainProcess(
				SplashSdkManager.getInstance().getContext())) {
			Logger.debug(
					StringDecoder2.decode(new byte[]{}, 213),
					StringDecoder2.decode(new byte[]{}, 51));
			return;
		}
		if (!isNotLaunchActivity(
				SplashSdkManager.getInstance().getContext())) {
			boolean isSecond = ProcessControl.checkSecondFlag();
			Logger.warn(
					StringDecoder.decodeString(new byte[]{}, 63),
					StringDecoder2.decode(new byte[]{}, 164)
							+ isSecond);

			if (isSecond) {
				Logger.debug(
						StringDecoder.decodeString(new byte[]{}, 135),
						StringDecoder2.decode(new byte[]{}, 161));

				AnalyticsDispatcher.getInstance().event(SplashSdkManager.getInstance().getContext(),
						StringDecoder.decodeString(new byte[]{}, 32));
				VivoUnionSDK.login(SplashSdkManager
						.getInstance().getActivity());
				// Login is retried once after 15 s if it has not completed.
				MessageDispatcher.getInstance().postDelayed(
						new Runnable() {
							@Override
							public void run() {
								if (!VivoPayChannel.isLoggedIn(
										VivoPayChannel.this)) {
									Logger.debug(
											StringDecoder.decodeString(new byte[]{}, 232),
											StringDecoder.decodeString(new byte[]{}, 64));
									VivoUnionSDK.login(
											SplashSdkManager
													.getInstance().getActivity());
								}
							}
						}, 15000L);
			} else {
				postEvent(
						StringDecoder2.decode(new byte[]{}, 234),
						2);
			}
		} else {
			Logger.debug(
					StringDecoder.decodeString(new byte[]{}, 193),
					StringDecoder2.decode(new byte[]{}, 124));
		}
	}

	/**
	 * Installs the PayManager hooks and the missed-order handler. On exit confirm, the init
	 * callback runs before exitApplication; once init has run, that callback is the one
	 * exitProcess installed, which kills the process.
	 */
	public final void initSdkCallbacks(Context context) {
		PrefsHelper.init(
				SplashSdkManager.getInstance().getActivity());
		PayManager.getManager().setReadyCallback(new Runnable() {
			@Override
			public void run() {
				VivoPayChannel.exitGameStatic(
						VivoPayChannel.this);
			}
		});
		PayManager.getManager().setOpenExitGameCallback(new Runnable() {
			@Override
			public void run() {
				Logger.debug(
						StringDecoder2.decode(new byte[]{}, 104),
						StringDecoder2.decode(new byte[]{}, 168));
				SplashSdkManager.getInstance().getActivity().runOnUiThread(new Runnable() {
					@Override
					public void run() {
						VivoUnionSDK.exit(SplashSdkManager.getInstance().getActivity(),
								new VivoExitCallback() {
									@Override
									public void onExitConfirm() {
										Logger.debug(
												StringDecoder2.decode(new byte[]{}, 224),
												StringDecoder2.decode(new byte[]{}, 252));

										PayManager.getManager().runInitCallback();

										ProcessControl.exitApplication(
												SplashSdkManager.getInstance()
														.getActivity());
									}

									@Override
									public void onExitCancel() {
										Logger.debug(
												StringDecoder.decodeString(new byte[]{}, 160),
												StringDecoder.decodeString(new byte[]{}, 118));
									}
								});
					}
				});
			}
		});

		// The try only guards registration: a Throwable during registration is logged and init
		// carries on without a missed-order handler.
		try {
			Logger.debug(
					StringDecoder2.decode(new byte[]{}, 66),
					StringDecoder2.decode(new byte[]{}, 70));
			VivoUnionSDK.registerMissOrderEventHandler(context,
					new MissOrderEventHandler() {
						@Override
						public void process(List<OrderResultInfo> infos) {
							String text = StringDecoder2.decode(new byte[]{}, 162)
									+ infos;
							Logger.debug(
									StringDecoder2.decode(new byte[]{}, 39),
									text);
							// A null or empty list returns before anything is reported to Vivo.
							if ((infos == null) || (infos.size() == 0))
								return;
							List playList = new ArrayList();

							for (int i = 0; i < infos.size(); i++) {
								if (infos.get(i) == null)
									continue;
								Logger.debug(
										StringDecoder2.decode(new byte[]{}, 173),
										StringDecoder.decodeString(new byte[]{}, 222)
												+ ((OrderResultInfo) infos.get(i)).getCpOrderNumber());
								// Orders without a price are skipped, and their transaction
								// numbers are not reported complete.
								if (TextUtils.isEmpty(((OrderResultInfo) infos.get(i)).getProductPrice()))
									continue;
								// Each fee item matching the order's price is dispatched as a successful order.
								for (XmlConfigParser.ConfigItem item : VivoPayChannel.getFeeInfo2(VivoPayChannel.this).getItems())
									if (item.getType() == Integer
											.parseInt(((OrderResultInfo) infos.get(i))
													.getProductPrice())) {
										// The PayResult is filled from fee item fields: title as
										// pay id, value as title, type as status and description
										// as order number.
										PayResult result = new PayResult();
										result.setPayId(item.getTitle());
										result.setTitle(item.getValue());
										result.setStatus(item.getType());
										result.setOrderNo(item.getDescription());
										result.setResultCode(0);
										PayManager.getManager()
												.dispatchOrder(result);
									}
								// The transaction number is collected whether or not any fee item
								// matched, so a priced order with no match is still reported
								// complete.
								playList.add(((OrderResultInfo) infos.get(i))
										.getTransNo());
							}
							Logger.debug(
									StringDecoder.decodeString(new byte[]{}, 49),
									StringDecoder.decodeString(new byte[]{}, 55)
											+ playList.size());
							VivoUnionSDK.reportOrderComplete(playList, true);
						}
					});
		} catch (Throwable e) {
			Logger.error(
					StringDecoder2.decode(new byte[]{}, 227),
					StringDecoder.decodeString(new byte[]{}, 176)
							+ e);
		}
	}

	/**
	 * Builds one analytics event from the real-name flag and age. eventKey changes when older is
	 * true, or otherwise when the second-run flag is set, which also sends an extra event.
	 * birthKey changes for ages of 18 or more, or for ages 1 to 17 with the flag set, which sends
	 * another event. The age entry is added only when age is positive. For example, age 20 gives
	 * the adult birthKey plus "20", and age 0 keeps the default birthKey and omits the age.
	 */
	public final void reportAgeStatus(boolean older, int age) {
		String eventKey = StringDecoder2.decode(new byte[]{}, 164);
		boolean isSecond = ProcessControl.checkSecondFlag();
		if (older) {
			eventKey = StringDecoder.decodeString(new byte[]{}, 144);
		} else if (isSecond) {
			Logger.debug(
					StringDecoder2.decode(new byte[]{}, 215),
					StringDecoder2.decode(new byte[]{}, 139));
			AnalyticsDispatcher.getInstance().event(
					SplashSdkManager.getInstance().getContext(),
					StringDecoder2.decode(new byte[]{}, 100));
			eventKey = StringDecoder2.decode(new byte[]{}, 197);
		}
		String birthKey = StringDecoder2.decode(new byte[]{}, 201);
		if (age >= 18) {
			birthKey = StringDecoder.decodeString(new byte[]{}, 8);
		} else if ((age < 18) && (age > 0) && (isSecond)) {
			HashMap<String, String> eventData = new HashMap<>();
			eventData.put(StringDecoder.decodeString(new byte[]{}, 216),
					StringDecoder.decodeString(new byte[]{}, 105));
			Logger.debug(
					StringDecoder2.decode(new byte[]{}, 92),
					StringDecoder2.decode(new byte[]{}, 99));
			AnalyticsDispatcher.getInstance().event(SplashSdkManager.getInstance().getContext(),
					StringDecoder.decodeString(new byte[]{}, 128),
					eventData);
			birthKey = StringDecoder.decodeString(new byte[]{}, 189);
		}
		HashMap<String, String> eventData = new HashMap<>();
		eventData.put(StringDecoder.decodeString(new byte[]{}, 186), eventKey);
		eventData.put(StringDecoder.decodeString(new byte[]{}, 183), birthKey);
		eventData.put(StringDecoder.decodeString(new byte[]{}, 16),
				StringDecoder2.decode(new byte[]{}, 80));
		if (age > 0) {
			String ageTxt = String.valueOf(age);
			eventData.put(StringDecoder2.decode(new byte[]{}, 226), ageTxt);
		}
		Logger.debug(
				StringDecoder.decodeString(new byte[]{}, 107),
				StringDecoder2.decode(new byte[]{}, 236));
		AnalyticsDispatcher.getInstance().event(SplashSdkManager.getInstance().getContext(),
				StringDecoder2.decode(new byte[]{}, 134),
				eventData);
	}

	/**
	 * Starts an activity from the splash activity, using an intent whose data URI contains the
	 * package name twice plus one fixed extra.
	 */
	public final void openAppSettings() {
		Activity context = SplashSdkManager.getInstance()
				.getActivity();
		Intent intent = new Intent(StringDecoder.decodeString(new byte[]{}, 159));
		intent.setData(Uri.parse(
				StringDecoder2.decode(new byte[]{}, 49)
						+ context.getPackageName()
						+ StringDecoder.decodeString(new byte[]{}, 11)
						+ context.getPackageName()));
		intent.putExtra(
				StringDecoder.decodeString(new byte[]{}, 142),
				StringDecoder2.decode(new byte[]{}, 158));
		context.startActivity(intent);
	}

	/**
	 * Does not exit at once; it only installs the PayManager init callback, which kills the
	 * current process when run.
	 */
	public final void exitProcess() {
		PayManager.getManager().setInitCallback(new Runnable() {
			@Override
			public void run() {
				android.os.Process.killProcess(android.os.Process.myPid());
				System.exit(0);
			}
		});
	}

	// True when the context is neither the configured launcher nor the manifest launcher activity.
	public final boolean isNotLaunchActivity(Context mainActivity) {
		String launcherPath = ConfigStore.getInstance().getLauncherName();
		String launcherPath2 = getLauncherActivityName(mainActivity);
		String namePath = "";
		if (mainActivity != null) {
			namePath = mainActivity.getClass().getName();
		}
		String message = StringDecoder2.decode(new byte[]{}, 170)
				+ launcherPath
				+ StringDecoder2.decode(new byte[]{}, 89)
				+ namePath
				+ StringDecoder.decodeString(new byte[]{}, 221)
				+ launcherPath2;
		Logger.debug(
				StringDecoder.decodeString(new byte[]{}, 84),
				message);

		boolean checkResult = false;
		if ((launcherPath.equals(namePath))
				|| (launcherPath2.equals(namePath))) {
			checkResult = true;
		}
		String resultMessage = StringDecoder.decodeString(new byte[]{}, 47)
				+ checkResult;
		Logger.debug(
				StringDecoder2.decode(new byte[]{}, 187),
				resultMessage);

		return !checkResult;
	}

	/**
	 * Returns null for a null context or an unknown package. It then resolves the package's
	 * activities for one fixed action and category, logs each one, and returns the name of the
	 * first.
	 */
	public final String getLauncherActivityName(Context context) {
		if (context == null) {
			return null;
		}
		PackageInfo packageInfo = null;
		try {
			packageInfo = context.getPackageManager()
					.getPackageInfo(context.getPackageName(), 0);
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		if (packageInfo == null) {
			return null;
		}
		Intent intent = new Intent(StringDecoder2.decode(new byte[]{}, 72), null);
		intent.addCategory(StringDecoder2.decode(new byte[]{}, 134));
		intent.setPackage(packageInfo.packageName);
		PackageManager manager = context.getPackageManager();
		List appList = manager.queryIntentActivities(
				intent, 0);
		Iterator iterator = appList.iterator();
		while (iterator.hasNext()) {
			String message = StringDecoder2.decode(new byte[]{}, 76)
					+ iterator.next();
			Logger.debug(
					StringDecoder.decodeString(new byte[]{}, 51),
					message);
		}
		ResolveInfo resolveInfo = (ResolveInfo) appList.iterator().next();
		if (resolveInfo != null) {
			return resolveInfo.activityInfo.name;
		}
		return null;
	}

	// Polls every 200 ms; when the task stops, login is ensured.
	public final void startPolling() {
		SplashSdkManager.getInstance().setPollCallback(this.initCallback);
		ScheduledFuture future = this.scheduleTimer.scheduleWithFixedDelay(
				this.pollTask, 0L, 200L, TimeUnit.MILLISECONDS);
		this.pollTask.setFuture(future);
		this.pollTask.setStopListener(new RepeatingTask.StopListener() {
			@Override
			public void onStop() {
				VivoPayChannel.triggerEnsureLogin(
						VivoPayChannel.this);
			}
		});
	}

	/**
	 * Written through the MMKV instance from KvStore; getSavedToken reads through the same
	 * instance.
	 */
	public final void saveToken(String token) {
		KvStore.getMMKV().putString(
				StringDecoder2.decode(new byte[]{}, 243),
				token);
	}

	/**
	 * Defaults to an empty string, which startPay and queryMissOrder treat as no user.
	 */
	public final String getSavedToken() {
		return KvStore.getMMKV().getString(
				StringDecoder.decodeString(new byte[]{}, 158), "");
	}

	// CP order number from the current time, four random digits, DeviceInfo values and the order's sign key.
	public final String buildOrderNumber() {
		SimpleDateFormat sdf = new SimpleDateFormat(
				StringDecoder.decodeString(new byte[]{}, 178));
		long now = System.currentTimeMillis();
		String nowMS = String.valueOf(now);
		String text = "";
		text = text + sdf.format(new Date(now));
		text = text
				+ nowMS.substring(nowMS.length() - 3,
						nowMS.length());
		long id = new Random().nextInt() & 0xFFFFFFFFL;
		text = text
				+ String.format(
						StringDecoder2.decode(new byte[]{}, 239),
						new Object[]{Long.valueOf(id)}).substring(0, 4);
		text = text
				+ StringDecoder.decodeString(new byte[]{}, 62);
		text = text + DeviceInfo.getUniqueId();
		text = text
				+ StringDecoder2.decode(new byte[]{}, 108);
		text = text + DeviceInfo.getPackageName();
		if ((this.currentOrder.getSign() != null)
				&& (this.currentOrder.getSign() != "")) {
			text = text
					+ StringDecoder.decodeString(new byte[]{}, 180);
			text = text + this.currentOrder.getSign();
		}
		return text;
	}

	/**
	 * Logout posts an event with code 1. Login marks the channel logged in, posts code 0, starts
	 * the real-name query, saves the user name as the token and restarts a pending payment. The
	 * analytics event on login needs both a user name and an avatar.
	 */
	public final void loginAccount() {
		Activity context = SplashSdkManager.getInstance()
				.getActivity();
		LoginManager.getInstance().login(context,
				new AccountListener() {
					@Override
					public void onVivoAccountLogout(int code) {
						VivoPayChannel.this.postEvent(
								StringDecoder2.decode(new byte[]{}, 16),
								1);
					}

					@Override
					public void onVivoAccountLogin(String opendId,
							String userName,
							String userAvatar) {
						VivoPayChannel.setLoggedIn(
								VivoPayChannel.this, true);
						if ((!TextUtils.isEmpty(userName))
								&& (!TextUtils.isEmpty(userAvatar))) {
							Logger.debug(
									StringDecoder.decodeString(new byte[]{}, 18),
									StringDecoder2.decode(new byte[]{}, 12));

							AnalyticsDispatcher.getInstance().event(
									SplashSdkManager.getInstance().getContext(),
									StringDecoder.decodeString(new byte[]{}, 204));
						}
						VivoPayChannel.this.postEvent(
								StringDecoder.decodeString(new byte[]{}, 235),
								0);
						VivoPayChannel.loginAccountStatic(
								VivoPayChannel.this);
						VivoPayChannel.saveUserToken(
								VivoPayChannel.this, userName);
						// payAfterLogin is only set by startPay, which runs after pay has stored
						// currentOrder, so the new PayTask has an order to read.
						if (VivoPayChannel.isPayAfterLogin(
								VivoPayChannel.this))
							new PayTask().startPay();
					}

					@Override
					public void onVivoAccountLoginCancel() {
						VivoPayChannel.this.postEvent(
								StringDecoder.decodeString(new byte[]{}, 245),
								1);
						// Cancel also counts as logged in, which stops the 15 s login retry in
						// ensureLogin.
						VivoPayChannel.setLoggedIn(
								VivoPayChannel.this, true);
						// The dialog is created once and reused on later cancels; its listener is
						// set again each time before it is shown.
						if (VivoPayChannel.getLoginDialog(
								VivoPayChannel.this) == null)
							VivoPayChannel.setLoginDialog(
									VivoPayChannel.this,
									new LoginTipDialog(
											SplashSdkManager.getInstance().getContext()));
						VivoPayChannel.getLoginDialog(
								VivoPayChannel.this)
								.setListener(
										VivoPayChannel.getLoginListener(
												VivoPayChannel.this));
						VivoPayChannel.getLoginDialog(
								VivoPayChannel.this).show();
					}
				});
	}

	/**
	 * A failed query is ignored, so no age event is sent in that case.
	 */
	public final void queryRealNameInfo() {
		VivoUnionSDK.getRealNameInfo(SplashSdkManager
				.getInstance().getActivity(),
				new VivoRealNameInfoCallback() {
					@Override
					public void onGetRealNameInfoSucc(boolean real,
							int age) {
						String info = StringDecoder2.decode(new byte[]{}, 149)
								+ real
								+ StringDecoder2.decode(new byte[]{}, 141)
								+ age;
						Logger.debug(
								StringDecoder2.decode(new byte[]{}, 27),
								info);
						VivoPayChannel.reportAgeStatusStatic(
								VivoPayChannel.this, real, age);
					}

					@Override
					public void onGetRealNameInfoFailed() {
					}
				});
	}

	/**
	 * Returns early once a stored boolean is true; otherwise it sends an analytics event and asks
	 * Vivo for the channel account. The callback stores a true flag and the account id, even an
	 * empty one, but only a non-empty id reaches LoginManager and the second event.
	 */
	public final void readChannelInfo() {
		boolean isReaded = KvStore.getBoolean(
				StringDecoder2.decode(new byte[]{}, 28),
				false);
		String readNote = StringDecoder2.decode(new byte[]{}, 50)
				+ isReaded;
		Logger.debug(
				StringDecoder.decodeString(new byte[]{}, 27),
				readNote);
		if (isReaded) {
			return;
		}
		Logger.debug(
				StringDecoder2.decode(new byte[]{}, 136),
				StringDecoder.decodeString(new byte[]{}, 62));

		AnalyticsDispatcher.getInstance().event(
				SplashSdkManager.getInstance().getContext(),
				StringDecoder2.decode(new byte[]{}, 80));
		VivoUnionSDK.getChannelInfo(new ChannelInfoCallback() {
			@Override
			public void onReadResult(String accountId) {
				KvStore.putBoolean(StringDecoder2.decode(new byte[]{}, 115), true);
				KvStore.putString(
						StringDecoder.decodeString(new byte[]{}, 181),
						accountId);
				String text = StringDecoder.decodeString(new byte[]{}, 116)
						+ accountId;
				Logger.debug(
						StringDecoder2.decode(new byte[]{}, 195),
						text);
				if (TextUtils.isEmpty(accountId)) {
					return;
				}
				LoginManager.getInstance().setAccountId(accountId);

				Logger.debug(
						StringDecoder.decodeString(new byte[]{}, 0),
						StringDecoder.decodeString(new byte[]{}, 190));
				AnalyticsDispatcher.getInstance().event(SplashSdkManager.getInstance().getContext(),
						StringDecoder2.decode(new byte[]{}, 207));
			}
		});
	}

	/**
	 * An empty token is only logged; the query is still sent with it. Results arrive through the
	 * handler registered in initSdkCallbacks.
	 */
	public final void queryMissOrder() {
		Logger.debug(
				StringDecoder2.decode(new byte[]{}, 130),
				StringDecoder.decodeString(new byte[]{}, 101));
		String savedToken = getSavedToken();
		if (TextUtils.isEmpty(savedToken)) {
			Logger.warn(
					StringDecoder2.decode(new byte[]{}, 248),
					StringDecoder.decodeString(new byte[]{}, 28));
		}
		VivoUnionSDK.queryMissOrderResult(savedToken);
	}

	/**
	 * Any matching earlier message is removed from EventCenter before the new one is sent.
	 */
	public void postEvent(String name, int code) {
		EventMessage message = new EventMessage(name, code);
		EventCenter.getInstance().removeEvent(message);
		EventCenter.getInstance().sendEvent(message);
	}

	/**
	 * One payment attempt against currentOrder. The constructor reads the app id and sign key from
	 * PayManager config and builds the CP order number; startPay either defers to login or signs
	 * and submits the order.
	 */
	public class PayTask {
		public ProgressDialog progressDialog;
		public String appId;
		public String signKey;
		public String cpOrderNo;
		public String signature;

		public PayTask() {
			this.appId = PayManager.getManager().getTrimmedValue(
					StringDecoder2.decode(new byte[]{}, 207));
			PayManager.getManager().getTrimmedValue(
					StringDecoder.decodeString(new byte[]{}, 237));
			this.signKey = PayManager.getManager().getTrimmedValue(
					StringDecoder2.decode(new byte[]{}, 94));
			this.cpOrderNo = VivoPayChannel.getOrderNumber(
					VivoPayChannel.this);
			// Numbers of 64 characters or more are cut to 60 (15 * 4); for example, a 70-character
			// number keeps its first 60 and a 63-character one is left whole.
			if (this.cpOrderNo.length() >= 64) {
				this.cpOrderNo = this.cpOrderNo
						.substring(0, 15 * 4);
			}
			Double.parseDouble(formatNumber(
					(int) VivoPayChannel.getCurrentOrder(VivoPayChannel.this).getAmount()));
			String number = VivoPayChannel.getCurrentOrder(VivoPayChannel.this).getAmount()
					+ "";
			VivoPayChannel.getCurrentOrder(VivoPayChannel.this).getTitle();
			VivoPayChannel.getCurrentOrder(VivoPayChannel.this).getTitle();
			// Stays null until the delayed runnable in startPay signs the parameter map.
			this.signature = null;
		}

		/**
		 * With no saved user id, it sets payAfterLogin and starts Vivo login, so the payment
		 * resumes from onVivoAccountLogin. Otherwise it shows a progress dialog and, 500 ms later,
		 * dismisses it, signs the order and calls payV2 with payCallback.
		 */
		public void startPay() {
			String userId = VivoPayChannel.getUserId(VivoPayChannel.this);
			String logger = StringDecoder.decodeString(new byte[]{}, 45)
					+ userId;
			Logger.warn(
					StringDecoder.decodeString(new byte[]{}, 236),
					logger);
			if (TextUtils.isEmpty(userId)) {
				Logger.warn(
						StringDecoder.decodeString(new byte[]{}, 169),
						StringDecoder.decodeString(new byte[]{}, 65));
				VivoPayChannel.setPayAfterLogin(
						VivoPayChannel.this, true);
				Logger.debug(
						StringDecoder2.decode(new byte[]{}, 74),
						StringDecoder.decodeString(new byte[]{}, 98));

				AnalyticsDispatcher.getInstance().event(SplashSdkManager.getInstance().getContext(),
						StringDecoder.decodeString(new byte[]{}, 0));
				VivoUnionSDK.login(SplashSdkManager
						.getInstance().getActivity());
			} else {
				this.progressDialog = ProgressDialog.show(
						SplashSdkManager.getInstance().getContext(),
						StringDecoder2.decode(new byte[]{}, 126),
						StringDecoder2.decode(new byte[]{}, 8));
				final String payUrl = DeviceInfo
						.decryptValue(StringDecoder2.decode(new byte[]{}, 181),
								StringDecoder2.decode(new byte[]{}, 30));
				new Handler().postDelayed(new Runnable() {
					@Override
					public void run() {
						if (VivoPayChannel.PayTask.this.progressDialog != null) {
							VivoPayChannel.PayTask.this.progressDialog
									.dismiss();
						}
						final String openId = VivoPayChannel.getUserId(
								VivoPayChannel.this);

						// The map holds the same app id, order number, amount, title (twice),
						// notify URL and ext info that the VivoPayInfo builder below receives; the
						// signature is computed from it with signKey.
						HashMap<String, String> parameterMap = new HashMap<>();
						parameterMap.put(StringDecoder2.decode(new byte[]{}, 83), PayTask.this.appId);
						parameterMap.put(
								StringDecoder.decodeString(new byte[]{}, 69),
								PayTask.this.cpOrderNo);
						parameterMap.put(StringDecoder2.decode(new byte[]{}, 180),
								VivoPayChannel.getCurrentOrder(VivoPayChannel.this).getAmount()
										+ "");
						parameterMap.put(StringDecoder2.decode(new byte[]{}, 221),
								VivoPayChannel.getCurrentOrder(VivoPayChannel.this).getTitle());
						parameterMap.put(StringDecoder2.decode(new byte[]{}, 179),
								VivoPayChannel.getCurrentOrder(VivoPayChannel.this).getTitle());
						parameterMap.put(
								StringDecoder.decodeString(new byte[]{}, 210),
								payUrl);

						JSONObject extInfo = new JSONObject();

						// A JSONException is only printed; extInfo keeps any entries added before
						// it and is still used for the map and the builder.
						try {
							extInfo.put(StringDecoder2.decode(new byte[]{}, 159),
									DeviceInfo.getUniqueId());

							extInfo.put(StringDecoder2.decode(new byte[]{}, 51),
									DeviceInfo.getPackageName());
							extInfo.put(StringDecoder2.decode(new byte[]{}, 200),
									VivoPayChannel.getCurrentOrder(VivoPayChannel.this).getOrderNo());
							extInfo.put(StringDecoder2.decode(new byte[]{}, 27),
									VivoPayChannel.getCurrentOrder(VivoPayChannel.this)
											.getSign());
						} catch (JSONException e2) {
							e2.printStackTrace();
						}
						String sign = extInfo.toString();
						parameterMap.put(
								StringDecoder.decodeString(new byte[]{}, 44),
								sign);
						String l = StringDecoder2.decode(new byte[]{}, 72)
								+ extInfo.toString();
						Logger.debug(
								StringDecoder.decodeString(new byte[]{}, 66),
								l);
						PayTask.this.signature = SignUtils.sign(
								parameterMap, PayTask.this.signKey);

						VivoPayInfo.Builder order = new VivoPayInfo.Builder()
								.setProductName(VivoPayChannel.getCurrentOrder(VivoPayChannel.this)
										.getTitle())
								.setProductDesc(VivoPayChannel.getCurrentOrder(VivoPayChannel.this).getTitle())
								.setCpOrderNo(PayTask.this.cpOrderNo)
								.setNotifyUrl(payUrl)
								.setOrderAmount(
										new StringBuilder(
												String.valueOf(
														VivoPayChannel.getCurrentOrder(VivoPayChannel.this).getAmount())).toString())
								.setVivoSignature(PayTask.this.signature)
								.setAppId(PayTask.this.appId)
								.setExtInfo(extInfo.toString())
								.setExtUid(openId);
						VivoPayInfo payInfo = order.build();
						String params = StringDecoder2.decode(new byte[]{}, 58)
								+ payInfo.toMapParams().toString();
						Logger.error(
								StringDecoder2.decode(new byte[]{}, 242),
								params);

						// The outcome arrives later in payCallback; payPending stays true until
						// then or until the onResume check.
						VivoUnionSDK.payV2(SplashSdkManager.getInstance().getActivity(), payInfo,
								VivoPayChannel.getPayCallback(VivoPayChannel.this));
					}
				}, 500L);
			}
		}

		/**
		 * Turns an int into text by range: 1 to 9 and 10 to 99 get different fixed prefixes before
		 * the number. For 100 and above, the digits after the hundreds are split off with a
		 * separator between; for example, 1234 gives c = 12, t = 3 and b = 4, so "12", the
		 * separator, then "34". Zero and negative numbers return one fixed string.
		 */
		public final String formatNumber(int number) {
			String value = "";
			if ((number > 0) && (number < 10))
				value = StringDecoder2.decode(new byte[]{}, 45)
						+ number;
			else if ((number >= 10) && (number < 100))
				value = StringDecoder.decodeString(new byte[]{}, 86) + number;
			else if (number >= 100) {
				int c = number / 100;
				int t = number % 100 / 10;
				int b = number % 10;
				value = c
						+ StringDecoder.decodeString(new byte[]{}, 185) + t + b;
			} else {
				value = StringDecoder2.decode(new byte[]{}, 32);
			}

			return value;
		}
	}
}
