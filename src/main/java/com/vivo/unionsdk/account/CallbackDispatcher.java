/*
 * Singleton hub that takes public SDK calls, checks the plugin connection held by a
 * LoginController, and turns each call into a command sent through CommandClient, or answers
 * locally when the host version is too old. Most entry points post to a main-looper Handler. If
 * the connection is not ready, they park the request in the pending fields and show a progress
 * dialog. onConnectStateChanged replays the parked request once the state becomes 0. Pay, sign-pay
 * and view callbacks wait in maps keyed by order number, agreement number or view id until the
 * matching on* result method removes and fires them. init must run before almost everything else,
 * because context, handler, payHelper and loginController are dereferenced without checks.
 */
package com.vivo.unionsdk.account;

import app.crypto.StringDecoderB;
import app.crypto.StringDecryptor;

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

import com.vivo.sdkplugin.callback.PluginPayCallback;
import com.vivo.sdkplugin.callback.ResultCallback;
import com.vivo.sdkplugin.missorder.MissOrderManager;
import com.vivo.sdkplugin.model.DataMasker;
import com.vivo.sdkplugin.model.PluginConfig;
import com.vivo.sdkplugin.model.PluginRegistry;
import com.vivo.unionsdk.Constants;
import com.vivo.unionsdk.LoginStore;
import com.vivo.unionsdk.UnionHelper;
import com.vivo.unionsdk.UnionPreferences;
import com.vivo.unionsdk.account.state.ActivityStateListener;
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
import com.vivo.unionsdk.login.BaseConnection;
import com.vivo.unionsdk.login.LoginController;
import com.vivo.unionsdk.login.PluginConnection;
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
import com.vivo.unionsdk.pay.PayManager;
import com.vivo.unionsdk.report.EventReporter;
import com.vivo.unionsdk.utils.Helpers;
import com.vivo.unionsdk.utils.LOG;
import com.vivo.unionsdk.utils.ThreadUtils;

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;

/**
 * SDK 内部调度中心。
 * 所有公开 API 调用都会经过这里，由这里决定命令路由、插件连接状态同步、
 * 支付结果回调以及账号状态通知。
 */
public class CallbackDispatcher {

    /**
     * Created lazily by getInstance under the class lock; the constructor is private, so this is
     * the only instance.
     */
    private static CallbackDispatcher instance;

    /**
     * Application context captured by init. Its being non-null is what makes a second init return
     * early, and release() sets it back to null. Some entry points return quietly when it is null;
     * others dereference it directly.
     */
    private Context context;
    private LoginController loginController;
    /**
     * These fields park one request while the connection is not ready; onConnectStateChanged reads
     * them according to pendingAction. Only the pay and sign-pay replays null them out afterwards;
     * the other actions leave their values in place.
     */
    private Activity pendingActivity;
    private VivoPayInfo pendingPayInfo;
    private VivoRechargeInfo pendingRechargeInfo;
    private SignPayInfo pendingSignPayInfo;
    private VivoPayCallback payCallback;
    private SignPayResultCallback signPayCallback;
    /**
     * 当前待处理动作的枚举标记。
     * 取值含义：0=账号中心，1=支付，2=指定渠道支付，3=充值，
     * 4=注册登录，5=签约支付，6=漏单处理。
     * 该值在连接前暂存，连接成功后按照枚举类型分发。
     */
    private int pendingAction = -1;
    /**
     * One dialog shared by every waiting request; showProgress dismisses the previous one before
     * creating a new one, so at most one is tracked.
     */
    private ProgressDialog progressDialog;

    private VibrateStatusCallback vibrateCallback;
    private SecretaryHandler secretaryHandler;
    private int appType;
    private String packageName;
    /**
     * Listeners notified by notifyLoginResult. The set is created lazily on the handler thread,
     * and set semantics mean that adding the same callback object twice still notifies it once.
     */
    private HashSet<VivoAccountCallback> loginCallbacks;
    private VivoExitCallback exitCallback;
    /**
     * Single callback slot for plugin-side pay results: set by the PluginPayCallback overload of
     * sendCommand and read by onPayResult until clearPluginPayCallback runs.
     */
    private PluginPayCallback payCallback1;
    private MissOrderEventHandler missOrderHandler;
    private MissOrderManager missOrderManager;

    /**
     * Built once, on the first ready connection, and reused on later reconnects; it hides the
     * assist view when the process shuts down.
     */
    private Thread shutdownThread = null;

    /**
     * Starts true and is set true again in init. Its only reader is showAssitViewIfNeeded, as part
     * of the condition for showing the assist view.
     */
    private boolean initialized = true;

    private VivoCommunityCallback communityCallback;
    private PayHelper payHelper;
    private UnionHelper unionHelper;

    // 订单相关回调
    private HashMap<String, VivoPayCallback> payCallbacks = new HashMap<>();
    /**
     * Sign-pay callbacks keyed by cp agreement number; onSignPayResult removes an entry before
     * invoking it, so each one fires at most once.
     */
    private HashMap<String, SignPayResultCallback> signPayCallbacks = new HashMap<>();
    /**
     * Shared counter behind nextRequestId; it starts at 0 and only grows.
     */
    private static int requestCounter;

    private FillRealNameCallback realNameCallback;

    private VivoRealNameInfoCallback realNameInfoCallback;
    private boolean selfCheck = true;
    /**
     * Keyed by view id for callPlugin. A second call with the same view id replaces the stored
     * callback before any result arrives.
     */
    private Map<String, VivoCallback> callbackMap = new HashMap<>();

    /**
     * Channel id kept for a parked channel payment (pendingAction 2), so the replay passes the
     * same channel.
     */
    private int payChannel;
    /**
     * Two-element [x, y] array. It is filled lazily from LoginStore or by updateAssitPosition and
     * reused for every show command.
     */
    private int[] assitPosition;

    /**
     * Created in init on the main looper. Until then, postToHandler drops runnables silently.
     */
    private Handler handler;

    /** 标记漏单管理器是否已经初始化。 */
    private boolean missOrderReady;
    /** 检查待处理订单时补发显示悬浮窗的次数，最多 5 次。 */
    private int retryCount = 0;

    /**
     * Parked arguments for registerLogin (pendingAction 4). The replay runs only when the first
     * one is non-null.
     */
    private String pendingRegArg1;
    private String pendingRegArg2;
    private String pendingRegArg3;
    private String pendingRegArg4;
    /**
     * Set by registerSecretary. notifySecretaryMessageCount refuses to forward counts until it is
     * true.
     */
    private boolean secretaryRegistered = false;

    /**
     * Single slot for the ResultCallback overload of sendCommand; each call replaces it.
     */
    private ResultCallback resultCallback;

    /**
     * Reacts to package broadcasts for one specific package. The package name comes from the
     * scheme-specific part of the intent's data URI. Broadcasts for any other package, or with no
     * data, return early.
     */
    private BroadcastReceiver statusReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {

            String action = intent.getAction();
            Uri data = intent.getData();
            String tempPackageName = null;
            if (data != null) {
                tempPackageName = data.getSchemeSpecificPart();
            }
            String message = StringDecryptor.decodeAndDecrypt(new byte[]{}, 145) + action
                    + StringDecoderB.decode(new byte[]{}, 25) + tempPackageName;
            LOG.i(StringDecryptor.decodeAndDecrypt(new byte[]{}, 248), message);
            // The constant is on the left of equals, so a null package name compares false instead
            // of throwing.
            if (!StringDecryptor.decodeAndDecrypt(new byte[]{}, 213).equals(tempPackageName)) {
                return;
            }

            // Both accepted actions debounce a refresh: the queued runnable is removed and
            // reposted 500 ms out. A burst of broadcasts therefore restarts the connection once,
            // 500 ms after the last one.
            if (StringDecryptor.decodeAndDecrypt(new byte[]{}, 129).equals(action)) {
                handler.removeCallbacks(refreshRunnable);
                handler.postDelayed(refreshRunnable, 500L);
            } else if (StringDecoderB.decode(new byte[]{}, 105).equals(action)) {
                handler.removeCallbacks(refreshRunnable);
                handler.postDelayed(refreshRunnable, 500L);
            }
        }
    };
    /**
     * Restarts the connection and clears the pay helper's flags, when a pay helper exists.
     */
    private Runnable refreshRunnable = new Runnable() {
        @Override
        public void run() {
            loginController.start();
            if (payHelper != null) {
                payHelper.resetFlags();
            }
        }
    };

    /**
     * 获取 CallbackDispatcher 单例。
     */
    public static synchronized CallbackDispatcher getInstance() {
        if (instance == null) {
            instance = new CallbackDispatcher();
        }
        return instance;
    }

    private CallbackDispatcher() {
    }

    /**
     * 初始化调度器运行环境。
     *
     * 保存上下文和配置，注册状态广播接收器，
     * 创建各管理器以及登录控制器，并注册状态监听。
     *
     * @param context 应用上下文
     * @param gameId 游戏标识
     * @param configInfo 用户配置信息
     */
    public void init(Context context, String gameId, boolean isDebug, VivoConfigInfo configInfo) {
        // A second init logs a warning and keeps the first context and configuration. After
        // release() has cleared context, init can run again.
        if (this.context != null) {
            LOG.w(StringDecryptor.decodeAndDecrypt(new byte[]{}, 188), StringDecoderB.decode(new byte[]{}, 14));
            return;
        }
        // Keeps the application context rather than the passed one, so the singleton does not hold
        // an activity.
        this.context = context.getApplicationContext();
        initialized = true;
        PluginManager.getInstance().init(context, gameId, configInfo);
        selfCheck = configInfo.isSelfCheck();
        appType = configInfo.getAppType();
        packageName = this.context.getPackageName();
        LOG.i(StringDecoderB.decode(new byte[]{}, 52), StringDecoderB.decode(new byte[]{}, 210) + packageName);

        // Every runnable posted through postToHandler runs on the main thread. The maps and
        // pending fields are therefore touched from one thread whenever callers go through the
        // handler.
        handler = new Handler(this.context.getMainLooper());
        unionHelper = new UnionHelper(this.context, appType);
        // The receiver is registered before payHelper and loginController exist, and
        // refreshRunnable uses both.
        registerStatusReceiver();
        payHelper = new PayHelper(this.context);
        loginController = new LoginController(this.context, gameId, appType);
        // When the SDK switch is off, the connection is not started here; onConnectStateChanged
        // also stores incoming states instead of acting on them.
        if (SdkSwitchManager.getInstance().isEnabled()) {
            loginController.start();
        }
        // Must come last, because the listeners it installs use handler, unionHelper and context.
        registerStateListeners();
    }

    private int getAppType() {
        return appType;
    }

    private void postToHandler(Runnable runnable) {
        if (handler != null) {
            handler.post(runnable);
        }
    }

    private String getSelfPackage() {
        return packageName;
    }

    public Activity getTopActivity() {
        return StateManager.getInstance().getActivity();
    }

    public boolean isSelfCheck() {
        return selfCheck;
    }

    /**
     * The toast-showing variant of the readiness check, used by user-facing entry points.
     */
    private boolean ensureReady() {
        return checkReady(true);
    }

    /**
     * 检查与插件的连接状态，仅在状态为 0 时返回 true；
     * 连接未建立时会重新启动登录控制器。
     */
    private boolean checkReady(boolean showToast) {
        // Calling any guarded method before init ends here with an exception rather than a null
        // dereference further down.
        if (context == null) {
            throw new IllegalArgumentException(StringDecoderB.decode(new byte[]{}, 160));
        }
        // States are handled as follows: 0 returns true; 2 returns false with no toast or restart;
        // 1 shows the toast and logs but does not restart; any other value shows the toast, logs
        // and restarts. Example: state 3 with showToast false logs, posts loginController.start()
        // and returns false.
        final int state = loginController.getState();
        boolean ready = false;
        if (state != 2 && state != 0) {
            if (showToast) {
                Toast.makeText(context, Constants.getString(StringDecoderB.decode(new byte[]{}, 80)),
                        Toast.LENGTH_SHORT).show();
            }
            String msg = StringDecryptor.decodeAndDecrypt(new byte[]{}, 79) + state;
            // The Throwable is never thrown; it is passed to LOG.w so the warning carries the
            // caller's stack.
            Throwable tr = new Throwable();
            LOG.w(StringDecoderB.decode(new byte[]{}, 173), msg, tr);
        }
        // Throws when the calling process's package differs from the one captured at init. Before
        // init that package is null and this always throws.
        if (!isSdkEnabled(context)) {
            throw new IllegalArgumentException(StringDecoderB.decode(new byte[]{}, 141));
        }
        if (state != 0 && state != 2 && state != 1) {
            // The restart is posted, so it runs after the current handler task finishes rather
            // than inside it.
            postToHandler(new Runnable() {
                @Override
                public void run() {
                    String msg = StringDecoderB.decode(new byte[]{}, 73) + state;
                    LOG.i(StringDecryptor.decodeAndDecrypt(new byte[]{}, 42), msg);
                    loginController.start();
                }
            });
        }
        if (state == 0) {
            ready = true;
        }
        return ready;
    }

    private void removePayCallback(String transNo) {
        LOG.d(StringDecoderB.decode(new byte[]{}, 76),
                StringDecoderB.decode(new byte[]{}, 175) + transNo);
        payCallbacks.remove(transNo);
    }

    private void logPayInfo(VivoPayInfo info) {
        LOG.d(StringDecryptor.decodeAndDecrypt(new byte[]{}, 63),
                StringDecryptor.decodeAndDecrypt(new byte[]{}, 69) + info);
    }

    /**
     * Fills identity fields on info in place before it is turned into a map. appType 1 copies them
     * from the plugin registered for this package; appType 2 copies extUid into uid; any other
     * type only logs. The host-package entry stays null unless appType is 1 and a plugin is found.
     */
    private Map<String, String> buildPayParams(VivoPayInfo info) {
        String hostPackage = null;
        if (appType == 1) {
            PluginConfig plugin = PluginRegistry.getInstance().getPluginByPackage(packageName);
            if (plugin != null) {
                hostPackage = plugin.getPackageName();
                info.setUid(plugin.getTargetPackage());
                info.setExtUid(plugin.getPackageName());
                info.setToken(plugin.resolveVersionName());
            }
        } else if (appType == 2) {
            info.setUid(info.getExtUid());
        } else {
            LOG.e(StringDecoderB.decode(new byte[]{}, 24),
                    StringDecryptor.decodeAndDecrypt(new byte[]{}, 171));
        }
        Map<String, String> params = info.toMapParams();
        params.put(StringDecryptor.decodeAndDecrypt(new byte[]{}, 125), hostPackage);
        return params;
    }

    /**
     * 发起支付请求，等同于 payWithOrder。
     *
     * @param activity 当前 Activity
     * @param payInfo 支付信息
     * @param callback 支付结果回调
     */
    public void pay(Activity activity, VivoPayInfo payInfo,
            VivoPayCallback callback) {
        // Same as payWithOrder, including the cp order number requirement.
        payWithOrder(activity, payInfo, callback);
    }

    public void payWithOrder(Activity activity, VivoPayInfo payInfo,
            VivoPayCallback callback) {
        // A missing info or empty cp order number never starts a flow; the caller gets code -1.
        // dispatchPayResult still does nothing if the built result info or the callback is null.
        if (payInfo != null && !TextUtils.isEmpty(payInfo.getCpOrderNo())) {
            payInfo.setPushBySdk(true);
            startPay(activity, payInfo, callback);
            return;
        }
        dispatchPayResult(-1, OrderResultInfo.fromOrderResultInfo(payInfo), callback);
    }

    public void payWithAgreement(Activity activity, VivoPayInfo payInfo,
            VivoPayCallback callback) {
        // Withhold payments need an agreement number. They also pass through payWithOrder, so a cp
        // order number is still required.
        if (payInfo == null ||
                TextUtils.isEmpty(payInfo.getCpAgreementNo())) {
            dispatchPayResult(-1, OrderResultInfo.fromOrderResultInfo(payInfo), callback);
            return;
        }
        payInfo.setWithHoldPay(true);
        payWithOrder(activity, payInfo, callback);
    }

    public void payWithChannel(Activity activity, VivoPayInfo payInfo,
            VivoPayCallback callback, int channelId) {
        if (payInfo != null &&
                !TextUtils.isEmpty(payInfo.getCpOrderNo())) {
            payInfo.setPushBySdk(true);
            // setPushBySdk is set here, just as in payWithOrder, before the channel-specific path
            // starts.
            startPayWithChannel(activity, payInfo, callback, channelId);
            return;
        }
        dispatchPayResult(-1, OrderResultInfo.fromOrderResultInfo(payInfo), callback);
    }

    public void startPay(final Activity activity, final VivoPayInfo info, final VivoPayCallback callback) {
        // A null info or activity drops the request without invoking the callback.
        if (info == null) {
            return;
        }
        if (activity == null) {
            return;
        }
        // For appType 2, extUid is recorded as the host package before the work is posted.
        if (appType == 2) {
            PluginRegistry.getInstance().setHostPackage(info.getExtUid());
        }
        postToHandler(new Runnable() {
            @Override
            public void run() {
                // Not connected: the request is parked as action 1 and a progress dialog is shown.
                // onConnectStateChanged calls startPay again with the same arguments when state 0
                // arrives.
                if (!ensureReady()) {
                    pendingAction = 1;
                    pendingActivity = activity;
                    pendingPayInfo = info;
                    payCallback = callback;
                    showProgress(activity);
                    return;
                }

                pendingAction = -1;
                // A payment with a second number needs the host to pass the 4200 check; otherwise
                // the method stops before any callback is registered.
                if (info.hasSecondNum() && !payHelper.checkVersionAtLeast4200(activity)) {
                    return;
                }
                // payHelper has the final say. Only on true is the callback stored under
                // info.getCallbackKey(), where the order-result methods look it up.
                boolean canPay = payHelper.startPay(activity, info, callback, appType);
                if (canPay) {
                    // 数据上报
                    reportAppEvent();
                    // 回调添加
                    payCallbacks.put(info.getCallbackKey(), callback);
                    int versionCode = Helpers.getAppVersionCode(context, StringDecoderB.decode(new byte[]{}, 178));
                    JumpCommand jumpCommand = null;
                    // Command choice: withhold pay uses 45 with buildPayParams. With no extUid and
                    // no openid, host versions below 1500 use 27 after unitConvert (only on a
                    // PluginConnection); newer hosts use 39. Otherwise command 3 is used with
                    // buildPayParams. Example: version 1200, both ids empty, plugin connection →
                    // type-0 registration, then 27.
                    if (info.isWithHoldPay()) {
                        jumpCommand = new JumpCommand(activity, 45, buildPayParams(info));
                    } else if (TextUtils.isEmpty(info.getExtUid())
                            && TextUtils.isEmpty(info.getAccessOpenid())) {
                        if (versionCode < 1500) {
                            // unitConvert runs before toMapParams, so the map already carries the
                            // converted values.
                            info.unitConvert();
                            BaseConnection connection = loginController.getWorker();
                            if (connection instanceof PluginConnection) {
                                ((PluginConnection) connection).registerWithType(0);
                                jumpCommand = new JumpCommand(activity, 27, info.toMapParams());
                            }
                        } else {
                            jumpCommand = new JumpCommand(activity, 39, info.toMapParams());
                        }
                    } else {
                        if (versionCode < 1500) {
                            // A connection type of 1 stands in when appType is -1; otherwise
                            // appType itself is registered.
                            int connectionType = 1;
                            if (appType != -1) {
                                connectionType = appType;
                            }
                            BaseConnection connection = loginController.getWorker();
                            if (connection instanceof PluginConnection) {
                                ((PluginConnection) connection).registerWithType(connectionType);
                            }
                        }
                        Map<String, String> params = buildPayParams(info);
                        jumpCommand = new JumpCommand(activity, 3, params);
                    }
                    logPayInfo(info);
                    CommandClient.getInstance().sendCommandToServer(activity.getPackageName(), jumpCommand);
                    EventReporter.reportPay(activity, info);
                }
            }
        });
    }

    /**
     * Same parking and command flow as startPay, but parked as action 2 with the channel id kept
     * in payChannel. The channel id goes into the parameters on every path.
     */
    public void startPayWithChannel(final Activity activity, final VivoPayInfo info,
            final VivoPayCallback callback, final int channelId) {
        if (info == null) {
            return;
        }
        if (activity == null) {
            return;
        }
        postToHandler(new Runnable() {
            @Override
            public void run() {
                if (!ensureReady()) {
                    pendingAction = 2;
                    pendingActivity = activity;
                    pendingPayInfo = info;
                    payCallback = callback;
                    CallbackDispatcher.this.payChannel = channelId;
                    showProgress(activity);
                    return;
                }
                pendingAction = -1;
                // Computed before the version check and passed to payHelper, which sees whether
                // extUid was present.
                boolean hasExtUid = !TextUtils.isEmpty(info.getExtUid());
                if (info.hasSecondNum() && !payHelper.checkVersionAtLeast4200(activity)) {
                    return;
                }
                boolean canPay = payHelper.startPayWithChannelJump(activity, info, callback, channelId, appType,
                        hasExtUid);
                if (canPay) {
                    // 数据上报
                    reportAppEvent();
                    // 回调添加
                    payCallbacks.put(info.getCallbackKey(), callback);

                    JumpCommand jumpCommand = null;

                    if (TextUtils.isEmpty(info.getExtUid())
                            && TextUtils.isEmpty(info.getAccessOpenid())) {
                        int versionCode = Helpers.getAppVersionCode(context, StringDecoderB.decode(new byte[]{}, 119));
                        // Below host version 1500 with no ids: units are converted, type 0 is
                        // registered and command 27 is used; otherwise 39. Both maps carry the
                        // channel id.
                        if (versionCode < 1500) {
                            info.unitConvert();
                            Map<String, String> params = info.toMapParams();
                            params.put(StringDecoderB.decode(new byte[]{}, 135), String.valueOf(channelId));
                            BaseConnection connection = loginController.getWorker();
                            if (connection instanceof PluginConnection) {
                                ((PluginConnection) connection).registerWithType(0);
                                jumpCommand = new JumpCommand(activity, 27, params);
                            }
                        } else {
                            Map<String, String> params = info.toMapParams();
                            params.put(StringDecryptor.decodeAndDecrypt(new byte[]{}, 228), String.valueOf(channelId));
                            jumpCommand = new JumpCommand(activity, 39, params);
                        }
                    } else {
                        BaseConnection conn = loginController.getWorker();
                        Map<String, String> params = buildPayParams(info);
                        params.put(StringDecryptor.decodeAndDecrypt(new byte[]{}, 4), String.valueOf(channelId));
                        // Command 40 is built only when the worker is a PluginConnection;
                        // otherwise jumpCommand stays null.
                        if (conn instanceof PluginConnection) {
                            jumpCommand = new JumpCommand(activity, 40, params);
                        }
                    }
                    logPayInfo(info);
                    CommandClient.getInstance().sendCommandToServer(activity.getPackageName(), jumpCommand);
                    EventReporter.reportPay(activity, info);
                }
            }
        });
    }

    public void startMissOrderListening(Context context, MissOrderEventHandler callback) {
        // The version gate runs before the null checks. An old host reports an event and leaves
        // missOrderReady false, so checkMissOrders and reportMissOrders refuse to work.
        if (!payHelper.isVersionAtLeast5320(context)) {
            EventReporter.report(this.context, StringDecoderB.decode(new byte[]{}, 217), new String[0]);
            missOrderReady = false;
            LOG.e(StringDecryptor.decodeAndDecrypt(new byte[]{}, 11), StringDecoderB.decode(new byte[]{}, 30));
            return;
        }

        if (this.context == null) {
            throw new RuntimeException(StringDecryptor.decodeAndDecrypt(new byte[]{}, 54));
        }
        if (callback == null) {
            throw new RuntimeException(StringDecryptor.decodeAndDecrypt(new byte[]{}, 232));
        }
        // Readiness is checked on the caller's thread, not posted. A parked request (action 6)
        // replaces any stored handler and shows no progress dialog; replay calls
        // initMissOrderManager directly.
        if (!ensureReady()) {
            pendingAction = 6;
            missOrderHandler = callback;
            LOG.i(StringDecryptor.decodeAndDecrypt(new byte[]{}, 219), StringDecoderB.decode(new byte[]{}, 72));
            return;
        }
        pendingAction = -1;
        // On the ready path, an already stored handler is kept and this one is ignored.
        if (missOrderHandler == null) {
            missOrderHandler = callback;
        }
        initMissOrderManager();
    }

    public void checkMissOrders(String billNoType) {
        // Requires a successful startMissOrderListening; before that, the call only logs.
        if (!missOrderReady) {
            LOG.e(StringDecryptor.decodeAndDecrypt(new byte[]{}, 69),
                    StringDecryptor.decodeAndDecrypt(new byte[]{}, 171));
            return;
        }
        if (missOrderManager == null) {
            throw new RuntimeException(StringDecoderB.decode(new byte[]{}, 85));
        }

        // The query runs on the handler thread, but the event report below goes out right away on
        // the caller's thread, whatever the query outcome.
        postToHandler(new Runnable() {
            @Override
            public void run() {
                missOrderManager.queryOrders();
            }
        });

        EventReporter.report(this.context, StringDecryptor.decodeAndDecrypt(new byte[]{}, 134), new String[]{});
    }

    public void reportMissOrders(final List<String> transNoList) {
        // A null or empty list only logs and reports nothing.
        if (transNoList == null || transNoList.isEmpty()) {
            LOG.e(StringDecryptor.decodeAndDecrypt(new byte[]{}, 15),
                    StringDecoderB.decode(new byte[]{}, 145));
            return;
        }
        if (!missOrderReady) {
            LOG.e(StringDecryptor.decodeAndDecrypt(new byte[]{}, 170),
                    StringDecryptor.decodeAndDecrypt(new byte[]{}, 197));
            return;
        }
        if (missOrderManager == null) {
            throw new RuntimeException(StringDecryptor.decodeAndDecrypt(new byte[]{}, 11));
        }
        // When called on the main thread, the posted completion runs after this method returns.
        // containsAnyTransNo below therefore sees the manager state before sendCompleteOrder.
        postToHandler(new Runnable() {
            @Override
            public void run() {
                missOrderManager.sendCompleteOrder(transNoList);
            }
        });

        StringBuilder sb = new StringBuilder();
        // Joins the numbers with a separator placed only between items. Example: ["a", "b", "c"]
        // gives a, separator, b, separator, c, with no trailing separator.
        for (int i = 0; i < transNoList.size(); i++) {
            sb.append(transNoList.get(i));
            if (i < transNoList.size() - 1) {
                sb.append(StringDecryptor.decodeAndDecrypt(new byte[]{}, 35));
            }
        }

        boolean isOneOfContains = missOrderManager.containsAnyTransNo(transNoList);
        if (!TextUtils.isEmpty(sb.toString())) {
            // The event tag records whether the manager knew any of the reported numbers.
            String keyTag = isOneOfContains ? StringDecoderB.decode(new byte[]{}, 87) : StringDecoderB.decode(new byte[]{}, 28);
            EventReporter.report(this.context, StringDecoderB.decode(new byte[]{}, 166), keyTag, sb.toString());
        }

    }

    public void addLoginCallback(Activity activity, final VivoAccountCallback callback) {
        if (callback == null) {
            return;
        }
        // Adding happens on the handler thread, the same thread notifyLoginResult is reached from
        // after posted work, so the set is created lazily there.
        postToHandler(new Runnable() {
            @Override
            public void run() {
                if (loginCallbacks == null) {
                    loginCallbacks = new HashSet<>();
                }
                loginCallbacks.add(callback);
            }
        });
    }

    public void login(PluginConfig plugin) {
        loginInternal(plugin, false, StringDecryptor.decodeAndDecrypt(new byte[]{}, 204));
    }

    /**
     * Shows the assist view and sends a login command with the stored account name. A non-soft
     * login then notifies every listener with result 0 for the given plugin and reports an event
     * carrying the tag. A soft login only sends the command.
     */
    public void loginInternal(PluginConfig plugin, boolean softLogin, String tag) {
        LOG.i(StringDecryptor.decodeAndDecrypt(new byte[]{}, 12),
                StringDecryptor.decodeAndDecrypt(new byte[]{}, 177) + softLogin);
        if (context == null) {
            return;
        }

        showAssitViewIfNeeded(StringDecryptor.decodeAndDecrypt(new byte[]{}, 157));

        ClientLoginCommand command = new ClientLoginCommand();
        command.setCommandParams(LoginStore.getInstance(context).getAccountName(), softLogin);
        CommandClient.getInstance().sendCommandToServer(context.getPackageName(), command);
        if (!softLogin) {
            notifyLoginResult(0, plugin, -1);
            EventReporter.report(context, StringDecoderB.decode(new byte[]{}, 213),
                    new String[]{StringDecoderB.decode(new byte[]{}, 68), tag});
        }
    }

    public void requestLogoutNormal() {
        requestLogout(20002);
    }

    /**
     * appType 0 and 2 only reset local pay flags. Other types send a logout command with the
     * reason, unless the host version is below 1500 and no plugin is registered for this package.
     * Example: version 1400 with a plugin → sent; 1400 without one → dropped. Those other types do
     * not reset pay flags here.
     */
    public void requestLogout(int reason) {
        int type = appType;
        if (type != 0 && type != 2) {
            if (context == null) {
                return;
            }
            boolean hasPlugin = PluginRegistry.getInstance()
                    .getPluginByPackage(context.getPackageName()) != null;
            LOG.i(StringDecryptor.decodeAndDecrypt(new byte[]{}, 170),
                    StringDecoderB.decode(new byte[]{}, 62) + reason
                            + StringDecoderB.decode(new byte[]{}, 202) + hasPlugin);

            int versionCode = Helpers
                    .getAppVersionCode(context, StringDecryptor.decodeAndDecrypt(new byte[]{}, 139));
            if (1500 > versionCode && !hasPlugin) {
                return;
            }
            ClientRequestLogoutCommand command = new ClientRequestLogoutCommand();
            command.setCommandParams(reason);
            CommandClient.getInstance().sendCommandToServer(context.getPackageName(), command);
            return;
        }

        if (payHelper != null) {
            payHelper.resetFlags();
        }
    }

    public void cancelPayFlow(int reason, boolean force) {
        payHelper.cancelPayFlow(reason, force);
    }

    public String getLoginToken() {
        return UnionPreferences.getInstance(context).getToken();
    }

    public BaseConnection getConnection() {
        // Returns null before init instead of throwing.
        return loginController == null ? null : loginController.getWorker();
    }

    public void reconnect() {
        if (loginController != null) {
            // An already ready connection (state 0) is left alone; any other state restarts it.
            if (loginController.getState() == 0) {
                LOG.d(StringDecryptor.decodeAndDecrypt(new byte[]{}, 161),
                        StringDecryptor.decodeAndDecrypt(new byte[]{}, 106));
                return;
            }
            loginController.start();
        }
    }

    public void handleExitConfirm(String source) {
        LOG.d(StringDecryptor.decodeAndDecrypt(new byte[]{}, 13), StringDecoderB.decode(new byte[]{}, 235) + source);
        // Fires only for an exit started by confirmExit. The logout with reason 20000 is sent
        // before the CP is told, and clearing the callback makes a later confirm or cancel a
        // no-op. Pay flags are reset either way.
        if (exitCallback != null) {
            requestLogout(20000);
            exitCallback.onExitConfirm();
            exitCallback = null;
        }
        if (payHelper != null) {
            payHelper.resetFlags();
        }
    }

    public void handleExitCancel(String source) {
        LOG.d(StringDecryptor.decodeAndDecrypt(new byte[]{}, 44), StringDecryptor.decodeAndDecrypt(new byte[]{}, 129) + source);
        // Cancels the pending exit and clears it; no logout is sent.
        if (exitCallback != null) {
            exitCallback.onExitCancel();
            exitCallback = null;
        }
    }

    public void checkPendingOrders() {
        boolean hasTopActivity = StateManager.getInstance().getActivity() != null;
        LOG.i(StringDecryptor.decodeAndDecrypt(new byte[]{}, 84),
                StringDecryptor.decodeAndDecrypt(new byte[]{}, 126) + hasTopActivity);
        try {
            // Every outstanding pay callback is completed with code -100 and a result holding only
            // its map key as transNo; then the map is emptied. Results that arrive later find no
            // callback.
            for (Map.Entry<String, VivoPayCallback> entry : payCallbacks.entrySet()) {
                String transNo = entry.getKey();
                VivoPayCallback callback = entry.getValue();
                OrderResultInfo orderInfo = new OrderResultInfo.Builder().transNo(transNo)
                        .build();
                dispatchPayResult(-100, orderInfo, callback);
            }
            payCallbacks.clear();

            BaseConnection worker = loginController.getWorker();
            // The assist view is redisplayed only with a plugin connection, a top activity and a
            // server at 620 or above, and the retry counter caps this at five times.
            if (worker instanceof PluginConnection && hasTopActivity
                    && !((PluginConnection) worker).isServerBelow620()) {
                if (retryCount < 5) {
                    retryCount += 1;
                    LOG.d(StringDecryptor.decodeAndDecrypt(new byte[]{}, 33), StringDecoderB.decode(new byte[]{}, 179));
                    showAssitViewIfNeeded(StringDecoderB.decode(new byte[]{}, 178));
                }
            }
        } catch (Exception e) {
            String msg = StringDecoderB.decode(new byte[]{}, 36) + e;
            LOG.e(StringDecoderB.decode(new byte[]{}, 110), msg);
        }
    }

    private void openForum() {
        // Three routes, chosen by whether this package has a registered plugin and by the host
        // version. Registered with 600 or above: an indirect FORUM command from 1540, otherwise a
        // URI jump with this package substituted in. Unregistered with 1500 or above: a jump of
        // type 2. Every other case opens a client activity. Example: registered at 500 → last
        // route.
        int versionCode = Helpers.getAppVersionCode(context, StringDecoderB.decode(new byte[]{}, 2));
        boolean loggedIn = PluginRegistry.getInstance().getPluginByPackage(packageName) != null;
        if (loggedIn && versionCode >= 600) {
            if (versionCode >= 1540) {
                JumpIndirectCommand command = new JumpIndirectCommand();
                command.setParams(VivoConstants.JumpType.FORUM);
                CommandClient.getInstance().sendCommandToServer(packageName, command);
            } else {
                HashMap<String, String> params = new HashMap<>();
                params.put(StringDecryptor.decodeAndDecrypt(new byte[]{}, 153),
                        StringDecoderB.decode(new byte[]{}, 186));
                params.put(StringDecryptor.decodeAndDecrypt(new byte[]{}, 193),
                        StringDecryptor.decodeAndDecrypt(new byte[]{}, 133));
                String uri = StringDecoderB.decode(new byte[]{}, 113)
                        .replace(StringDecryptor.decodeAndDecrypt(new byte[]{}, 8), packageName);
                JumpUtils.jumpTo(getTopActivity(), uri, packageName, params);
            }
        } else if (!loggedIn && versionCode >= 1500) {
            HashMap<String, String> params = new HashMap<>();
            params.put(StringDecryptor.decodeAndDecrypt(new byte[]{}, 13), String.valueOf(true));
            JumpUtils.jumpTo(getTopActivity(), 2, packageName, params);
        } else {
            HashMap<String, String> params = new HashMap<>();
            params.put(StringDecoderB.decode(new byte[]{}, 182), String.valueOf(26));
            params.put(StringDecoderB.decode(new byte[]{}, 203), String.valueOf(true));
            Activity activity = getTopActivity();
            JumpUtils.jumpToClientActivity(activity,
                    StringDecoderB.decode(new byte[]{}, 154), context.getPackageName(), params);
        }
    }

    public void onConnectStateChanged(int state) {
        // The log line includes the type from resolveAppType, which calls getInstance and checks
        // this process's package.
        String message = StringDecoderB.decode(new byte[]{}, 13) + state
                + StringDecryptor.decodeAndDecrypt(new byte[]{}, 165) + String.valueOf(loginController.getWorker())
                + StringDecryptor.decodeAndDecrypt(new byte[]{}, 95) + resolveAppType(context, context.getPackageName())
                + StringDecryptor.decodeAndDecrypt(new byte[]{}, 134) + "4771"
                + StringDecoderB.decode(new byte[]{}, 154)
                + StringDecoderB.decode(new byte[]{}, 196)
                + StringDecoderB.decode(new byte[]{}, 160) + context.getPackageName();
        LOG.i(StringDecryptor.decodeAndDecrypt(new byte[]{}, 130), message);

        // While the SDK switch is off, the state is stored with SdkSwitchManager and nothing else
        // happens.
        if (!SdkSwitchManager.getInstance().isEnabled()) {
            LOG.i(StringDecryptor.decodeAndDecrypt(new byte[]{}, 23), StringDecoderB.decode(new byte[]{}, 251));
            SdkSwitchManager.getInstance().setPendingState(state);
            return;
        }

        // Only state 0 (ready) runs the setup below; all other states return after logging.
        if (state != 0) {
            return;
        }
        if (context == null) {
            return;
        }

        // The registry and CommandClient are initialised, and CommandClient is pointed at the
        // current worker, before any command is sent or the registry is queried.
        PluginRegistry.getInstance().init(context);
        CommandClient.getInstance().init(context);
        CommandClient.getInstance().onInvokerChanged(loginController.getWorker());
        ClientLaunchCommand clientLaunchCommand = new ClientLaunchCommand();
        clientLaunchCommand.setParams(ChannelInfoManager.getInstance().getChannelInfo(), Helpers.formatPackageVersion(context));
        CommandClient.getInstance().sendCommandToServer(context.getPackageName(), clientLaunchCommand);
        CommandClient.getInstance().sendCommandToServer(context.getPackageName(), new ClientReconnectRemoteCommand());
        // A login restore is sent only when a plugin is registered for this package. Its parent
        // plugin is attached when declared and also present in the registry.
        PluginConfig selfPlugin = PluginRegistry.getInstance()
                .getPluginByPackage(context.getPackageName());
        if (selfPlugin != null) {
            String selfPluginTag = StringDecoderB.decode(new byte[]{}, 53) + selfPlugin.getPackageName();
            LOG.d(StringDecoderB.decode(new byte[]{}, 185), selfPluginTag);

            RestoreLoginStateCommand cmd = new RestoreLoginStateCommand();
            cmd.setCommandPrams(selfPlugin);
            if (selfPlugin.hasParentPackage()) {
                PluginConfig parentPlugin = PluginRegistry.getInstance()
                        .getPluginByKey(selfPlugin.getParentPackage());
                if (parentPlugin != null) {
                    String parentPluginTag = StringDecoderB.decode(new byte[]{}, 205) + parentPlugin.getPackageName();
                    LOG.d(StringDecryptor.decodeAndDecrypt(new byte[]{}, 231), parentPluginTag);
                    cmd.addParentParam(parentPlugin);
                }
            }

            CommandClient.getInstance().sendCommandToServer(context.getPackageName(), cmd);
        }
        payHelper.onResume();

        EventReporter.reportInit(context);

        if (appType == 0 || appType == 1) {
            unionHelper.activate();
        }

        // The thread is created once, but addShutdownHook runs on every state-0 transition.
        // Registering an already registered hook throws IllegalArgumentException, which the catch
        // below logs.
        if (shutdownThread == null) {
            shutdownThread = ThreadUtils.sThreadFactory.newThread(new Runnable() {
                @Override
                public void run() {
                    LOG.i(StringDecryptor.decodeAndDecrypt(new byte[]{}, 119),
                            StringDecoderB.decode(new byte[]{}, 200));
                    hideAssitView(packageName, 0L,
                            StringDecryptor.decodeAndDecrypt(new byte[]{}, 35));
                }
            });
        }
        try {
            Runtime.getRuntime().addShutdownHook(shutdownThread);
        } catch (Exception e) {
            LOG.e(StringDecryptor.decodeAndDecrypt(new byte[]{}, 209),
                    StringDecryptor.decodeAndDecrypt(new byte[]{}, 21), e);
        }

        // Runs before the pending replay, so the assist view request goes out before the replayed
        // command.
        showAssitViewIfNeeded(StringDecoderB.decode(new byte[]{}, 146));

        // Replays the parked request after dismissing the progress dialog. Each replayed method
        // rechecks readiness on its own and sets pendingAction back to -1 when the check passes.
        // Only actions 1 and 5 null out their parked fields here; action 6 calls
        // initMissOrderManager directly.
        if (pendingAction == 0) {
            dismissProgressDialog(pendingActivity);
            if (pendingActivity != null) {
                launchAccountCenter(pendingActivity);
            }
        } else if (pendingAction == 1) {
            dismissProgressDialog(pendingActivity);
            if (pendingActivity != null && pendingPayInfo != null && payCallback != null) {
                // startPay only posts a runnable that has already captured these values, so
                // clearing the fields right after is fine.
                startPay(pendingActivity, pendingPayInfo, payCallback);
                pendingActivity = null;
                pendingPayInfo = null;
                payCallback = null;
            }
        } else if (pendingAction == 2) {
            dismissProgressDialog(pendingActivity);
            if (pendingActivity != null && pendingPayInfo != null && payCallback != null) {
                startPayWithChannel(pendingActivity, pendingPayInfo, payCallback, payChannel);
            }
        } else if (pendingAction == 3) {
            dismissProgressDialog(pendingActivity);
            if (pendingActivity != null && pendingRechargeInfo != null && payCallback != null) {
                startRecharge(pendingActivity, pendingRechargeInfo, payCallback);
            }
        } else if (pendingAction == 4) {
            dismissProgressDialog(pendingActivity);
            if (pendingActivity != null && pendingRegArg1 != null) {
                registerLogin(pendingActivity, pendingRegArg1, pendingRegArg2, pendingRegArg3, pendingRegArg4);
            }
        } else if (pendingAction == 5) {
            dismissProgressDialog(pendingActivity);
            if (pendingActivity != null && pendingSignPayInfo != null && signPayCallback != null) {
                startSignPay(pendingActivity, pendingSignPayInfo, signPayCallback);
                pendingActivity = null;
                pendingSignPayInfo = null;
                signPayCallback = null;
            }
        } else if (pendingAction == 6) {
            initMissOrderManager();
        }
    }

    public void launchAccountCenter(final Activity activity) {
        if (activity == null) {
            return;
        }
        postToHandler(new Runnable() {
            @Override
            public void run() {
                // Not connected: parked as action 0; onConnectStateChanged calls this method again
                // with the stored activity.
                if (!ensureReady()) {
                    pendingAction = 0;
                    pendingActivity = activity;
                    showProgress(activity);
                    LOG.i(StringDecryptor.decodeAndDecrypt(new byte[]{}, 36),
                            StringDecoderB.decode(new byte[]{}, 203));
                    return;
                }

                ChannelInfoManager.getInstance().requestChannelInfo();
                pendingAction = -1;
                // Nothing is sent unless the version check for this app type passes. The map then
                // carries a false flag and the stored open id.
                if (payHelper.checkVersionAtLeast4200(activity, appType)) {
                    Map<String, String> params = new HashMap<>();
                    params.put(StringDecryptor.decodeAndDecrypt(new byte[]{}, 154), String.valueOf(false));
                    String openId = LoginStore.getInstance(context).getOpenId();
                    params.put(StringDecryptor.decodeAndDecrypt(new byte[]{}, 228), openId);
                    // 按当前包名读取的开关，开启时追加参数
                    boolean isSwitchOpen = UnionPreferences.getInstance(activity)
                            .getBoolean(activity.getPackageName(), false);
                    if (isSwitchOpen) {
                        LOG.i(StringDecoderB.decode(new byte[]{}, 7),
                                StringDecoderB.decode(new byte[]{}, 46));
                        params.put(StringDecoderB.decode(new byte[]{}, 184), String.valueOf(true));
                    }
                    // 上报数据
                    EventReporter.report(CallbackDispatcher.this.context,
                            StringDecryptor.decodeAndDecrypt(new byte[]{}, 112),
                            new String[]{StringDecoderB.decode(new byte[]{}, 139)});

                    // Command 2 goes to the activity's package, with the event reported just
                    // before it.
                    JumpCommand cmd = new JumpCommand(activity, 2, params);
                    CommandClient.getInstance().sendCommandToServer(activity.getPackageName(), cmd);
                }
            }
        });
    }

    /** 将 CP 回调命令转发给插件层，由插件解析结果后再向 CP 回调。 */
    public void callPlugin(final Context context, final String viewId, final String rawContent,
            final VivoCallback callback) {
        LOG.d(StringDecryptor.decodeAndDecrypt(new byte[]{}, 169),
                StringDecryptor.decodeAndDecrypt(new byte[]{}, 179) + viewId);
        if (context == null) {
            return;
        }

        postToHandler(new Runnable() {
            @Override
            public void run() {
                // When not ready, the callback is never invoked, so the caller gets no answer.
                if (!ensureReady()) {
                    return;
                }

                // Hosts at 640 or below get an immediate answer with an empty data string.
                // Example: version 640 → immediate answer; 641 → the command is sent and the
                // answer comes through onCallbackResult.
                if (Helpers.getAppVersionCode(context,
                        StringDecryptor.decodeAndDecrypt(new byte[]{}, 91)) <= 640) {
                    callback.onCallbackResult(viewId,
                            StringDecryptor.decodeAndDecrypt(new byte[]{}, 80), "");
                    return;
                }
                callbackMap.put(viewId, callback);
                VivoUnionCommand cmd = new VivoUnionCommand();
                cmd.setCommandParams(viewId, rawContent);
                CommandClient.getInstance().sendCommandToServer(context.getPackageName(), cmd);
            }
        });
    }

    public void onCallbackResult(String viewId, String code, String data) {
        // One-shot delivery: the entry is removed even when no callback was found, so an unknown
        // or repeated view id is ignored.
        VivoCallback callback = callbackMap.get(viewId);
        if (callback != null) {
            callback.onCallbackResult(viewId, code, data);
        }
        callbackMap.remove(viewId);
    }

    public void queryRealNameInfo(final Activity activity, final VivoRealNameInfoCallback callback) {
        if (activity == null) {
            return;
        }
        postToHandler(new Runnable() {
            @Override
            public void run() {
                // When not ready, the callback is neither stored nor invoked.
                if (!ensureReady()) {
                    return;
                }
                realNameInfoCallback = callback;
                int versionCode = Helpers.getAppVersionCode(activity,
                        StringDecoderB.decode(new byte[]{}, 96));
                // Only a known version below 640 fails right away. A version code of 0 falls
                // through and the command is sent anyway. Example: 639 → failure callback; 0 →
                // command.
                if (versionCode > 0 && versionCode < 640) {
                    if (realNameInfoCallback != null) {
                        realNameInfoCallback.onGetRealNameInfoFailed();
                        realNameInfoCallback = null;
                    }
                } else {
                    GetRealNameInfoCommand cmd = new GetRealNameInfoCommand();
                    CommandClient.getInstance().sendCommandToServer(activity.getPackageName(), cmd);
                }
            }
        });
    }

    public void showAssitView() {
        // Both public show methods go through the same gate and differ only in the source tag sent
        // to the plugin.
        showAssitViewIfNeeded(StringDecryptor.decodeAndDecrypt(new byte[]{}, 13));
    }

    public void redisplayAssitView() {
        showAssitViewIfNeeded(StringDecoderB.decode(new byte[]{}, 75));
    }

    public void updateAssitPosition(int x, int y) {
        if (assitPosition == null) {
            assitPosition = new int[2];
        }
        // The position is updated in place, then persisted, so later shows and later processes use
        // it.
        int[] position = assitPosition;
        position[0] = x;
        position[1] = y;
        LoginStore.getInstance(context).savePosition(x, y);
    }

    public void showSecretary() {
        postToHandler(new Runnable() {
            @Override
            public void run() {
                // Uses the quiet readiness check: a tap-triggered show neither toasts nor shows
                // progress, and does nothing when not connected or unsupported.
                if (checkReady(false)) {
                    if (!payHelper.supportsSecretary()) {
                        return;
                    }
                    ShowSecretaryCommand cmd = new ShowSecretaryCommand();
                    CommandClient.getInstance().sendCommandToServer(packageName, cmd);
                }
            }
        });
    }

    /**
     * Runs on the caller's thread. The handler is stored before anything is checked, then told
     * (false, 1) when not connected or (false, 2) when secretary is unsupported; otherwise
     * registration is sent. A null handler throws instead.
     */
    public void registerSecretaryHandler(Context context, SecretaryHandler secretaryHandler) {
        if (secretaryHandler == null) {
            throw new RuntimeException(StringDecryptor.decodeAndDecrypt(new byte[]{}, 84));
        }
        this.secretaryHandler = secretaryHandler;
        if (checkReady(false)) {
            if (!payHelper.supportsSecretary()) {
                this.secretaryHandler.onSecretaryEnable(false, 2);
                return;
            }
            registerSecretary();
        } else {
            this.secretaryHandler.onSecretaryEnable(false, 1);
        }
    }

    public void notifySecretaryMessageCount(int count) {
        // Counts arriving before registerSecretary has run are logged and dropped.
        if (!secretaryRegistered) {
            LOG.e(StringDecryptor.decodeAndDecrypt(new byte[]{}, 83),
                    StringDecoderB.decode(new byte[]{}, 35));
            return;
        }
        secretaryHandler.onMessageCountChanged(count);
    }

    public void jumpTo(VivoConstants.JumpType type) {
        if (type == null) {
            LOG.e(StringDecryptor.decodeAndDecrypt(new byte[]{}, 76),
                    StringDecoderB.decode(new byte[]{}, 105));
            return;
        }
        if (context == null) {
            LOG.e(StringDecryptor.decodeAndDecrypt(new byte[]{}, 169),
                    StringDecryptor.decodeAndDecrypt(new byte[]{}, 239));
            return;
        }
        // Only FORUM and SECRETARY do anything; any other jump type is ignored.
        switch (type) {
            case FORUM:
                openForum();
                break;
            case SECRETARY:
                showSecretary();
                break;
            default:
                break;
        }
    }

    public void requestCommunity(final VivoCommunityCallback callback) {
        if (context == null) {
            return;
        }
        postToHandler(new Runnable() {
            @Override
            public void run() {
                if (!ensureReady()) {
                    return;
                }
                // Only one community callback is held. A second request made before the first
                // answer replaces it, and onCommunityResult answers only the latest.
                communityCallback = callback;
                BaseConnection worker = loginController.getWorker();
                // A plugin server below 620 gets an immediate negative answer with null version
                // and secret.
                if (worker instanceof PluginConnection
                        && ((PluginConnection) worker).isServerBelow620()) {
                    communityCallback.onCommunityResult(false, null, null);
                    communityCallback = null;
                    return;
                }
                RequestCommunityCommand cmd = new RequestCommunityCommand();
                CommandClient.getInstance().sendCommandToServer(context.getPackageName(), cmd);
            }
        });
    }

    public void reportRoleInfo(final VivoRoleInfo roleInfo) {
        if (context == null) {
            return;
        }
        postToHandler(new Runnable() {
            @Override
            public void run() {
                // Role info sent while the connection is not ready is dropped, not parked for
                // replay.
                if (ensureReady()) {
                    RoleInfoReportCommand cmd = new RoleInfoReportCommand();
                    cmd.setCommandParams(roleInfo);
                    CommandClient.getInstance().sendCommandToServer(context.getPackageName(), cmd);
                }
            }
        });
    }

    public void showCoolLight(final int level) {
        postToHandler(new Runnable() {
            @Override
            public void run() {
                if (!ensureReady()) {
                    return;
                }
                // Hosts that fail the lite 3370 check only produce a warning; the level is never
                // sent.
                if (!payHelper.checkVersionAtLeast3370Lite()) {
                    LOG.w(StringDecryptor.decodeAndDecrypt(new byte[]{}, 186),
                            StringDecryptor.decodeAndDecrypt(new byte[]{}, 223));
                    return;
                }
                ShowCoolLightCommand cmd = new ShowCoolLightCommand();
                cmd.setLevel(level);
                CommandClient.getInstance()
                        .sendCommandToServer(context.getPackageName(), cmd);
            }
        });
    }

    public void onOrderResult(OrderResultInfo info, boolean tryAgain) {
        String tag = StringDecryptor.decodeAndDecrypt(new byte[]{}, 237) + info.toString();
        LOG.d(StringDecoderB.decode(new byte[]{}, 36), tag);
        // The lookup key depends on the flag: the cp order number when retrying, otherwise the
        // transaction number. The entry is removed even when no callback matched, and then
        // dispatchPayResult does nothing.
        String transNo = tryAgain ? info.getCpOrderNumber() : info.getTransNo();
        dispatchPayResult(0, info, payCallbacks.get(transNo));
        removePayCallback(transNo);
    }

    public void onOrderFailed(OrderResultInfo info, boolean failure, boolean pay) {
        String tag = StringDecoderB.decode(new byte[]{}, 217) + info.toString()
                + StringDecoderB.decode(new byte[]{}, 18) + failure;
        LOG.d(StringDecryptor.decodeAndDecrypt(new byte[]{}, 131), tag);
        // Always reports code -1. The failure flag only appears in the log; pay selects the key,
        // as in onOrderResult.
        String transNo = pay ? info.getCpOrderNumber() : info.getTransNo();
        dispatchPayResult(-1, info, payCallbacks.get(transNo));
        removePayCallback(transNo);
    }

    public void onOrderResultWithCode(OrderResultInfo info, String status, boolean pay) {
        String tag = StringDecoderB.decode(new byte[]{}, 17) + info.toString()
                + StringDecryptor.decodeAndDecrypt(new byte[]{}, 236) + status;
        LOG.d(StringDecryptor.decodeAndDecrypt(new byte[]{}, 62), tag);
        String transNo = pay ? info.getCpOrderNumber() : info.getTransNo();
        VivoPayCallback payCallback = payCallbacks.get(transNo);
        if (payCallback != null) {
            int codeVal;
            try {
                // Empty status becomes -100, and so does a non-numeric one. Example: "6000" →
                // 6000; "abc" → NumberFormatException → -100.
                codeVal = !TextUtils.isEmpty(status) ? Integer.valueOf(status)
                        : -100;
            } catch (NumberFormatException ex) {
                String msg = ex.toString();
                LOG.i(StringDecryptor.decodeAndDecrypt(new byte[]{}, 112), msg);
                codeVal = -100;
            }
            dispatchPayResult(codeVal, info, payCallback);
        }
        removePayCallback(transNo);
    }

    public void dispatchPayResult(int code, OrderResultInfo info, VivoPayCallback callback) {
        // With no info or no callback, neither the callback nor the event report happens.
        if (info == null || callback == null) {
            return;
        }
        // The CP callback runs before the report, so an exception thrown from it would skip the
        // report.
        callback.onVivoPayResult(code, info);
        EventReporter.report(context,
                StringDecryptor.decodeAndDecrypt(new byte[]{}, 224),
                new String[]{null, String.valueOf(code), info.getTransNo()});
    }

    public void startRecharge(final Activity activity, final VivoRechargeInfo rechargeInfo,
            final VivoPayCallback callback) {
        if (activity == null) {
            return;
        }
        postToHandler(new Runnable() {
            @Override
            public void run() {
                // Not connected: parked as action 3 with the recharge info and callback for
                // replay.
                if (!ensureReady()) {
                    pendingAction = 3;
                    pendingActivity = activity;
                    pendingRechargeInfo = rechargeInfo;
                    payCallback = callback;
                    showProgress(activity);
                    return;
                }
                pendingAction = -1;
                // The transaction number comes from the process-wide counter before toMapParams,
                // so the map carries it; the first recharge in a process gets "0". The callback is
                // registered under that number.
                rechargeInfo.setTransNo(String.valueOf(nextRequestId()));
                Map<String, String> params = rechargeInfo.toMapParams();
                payCallbacks.put(rechargeInfo.getTransNo(), callback);
                params.put(StringDecryptor.decodeAndDecrypt(new byte[]{}, 8), String.valueOf(true));

                int versionCode = Helpers.getAppVersionCode(activity,
                        StringDecryptor.decodeAndDecrypt(new byte[]{}, 65));
                // Hosts below 622 fail at once with code -1, and the callback just registered is
                // removed again.
                if (versionCode < 622) {
                    String transNo = rechargeInfo.getTransNo();
                    OrderResultInfo rechargeResultInfo = new OrderResultInfo.Builder().transNo(transNo).build();
                    dispatchPayResult(-1, rechargeResultInfo, payCallbacks.get(transNo));
                    payCallbacks.remove(transNo);
                    return;
                }

                JumpCommand cmd = new JumpCommand(activity, 13, params);
                CommandClient.getInstance().sendCommandToServer(activity.getPackageName(), cmd);
            }
        });
    }

    public void startSignPay(final Activity activity, final SignPayInfo payInfo,
            final SignPayResultCallback callback) {
        // Without a callback nothing can be reported, so the request is dropped. A null payInfo
        // answers -3 synchronously, before any posting.
        if (callback == null) {
            return;
        }
        if (payInfo == null) {
            callback.onSignPayResult(-3, null);
            return;
        }
        if (activity == null) {
            return;
        }
        postToHandler(new Runnable() {
            @Override
            public void run() {
                // Not connected: parked as action 5. The replay clears the parked sign-pay fields
                // after reposting.
                if (!ensureReady()) {
                    pendingAction = 5;
                    pendingActivity = activity;
                    pendingSignPayInfo = payInfo;
                    signPayCallback = callback;
                    showProgress(activity);
                    return;
                }
                pendingAction = -1;
                // Invalid sign info answers -3 and a host failing the 3370 check answers -1, both
                // before any callback is registered.
                if (!payInfo.check()) {
                    String msg = payInfo.toString();
                    LOG.d(StringDecoderB.decode(new byte[]{}, 129), msg);
                    callback.onSignPayResult(-3, null);
                    return;
                }
                if (!payHelper.checkVersionAtLeast3370(activity)) {
                    callback.onSignPayResult(-1, null);
                    return;
                }

                signPayCallbacks.put(payInfo.getCpAgreementNo(), callback);

                // When uid is empty, it is filled from the target package of the plugin registered
                // for this package; it stays empty when no plugin is found.
                if (TextUtils.isEmpty(payInfo.getUid())) {
                    PluginConfig plugin = PluginRegistry.getInstance().getPluginByPackage(packageName);
                    if (plugin != null) {
                        payInfo.setUid(plugin.getTargetPackage());
                    }
                }

                JumpCommand cmd = new JumpCommand(activity, 49, payInfo.toMapParams());

                CommandClient.getInstance().sendCommandToServer(activity.getPackageName(), cmd);
            }
        });
    }

    public void onSignPayResult(String code, String msg, String cpAgreementNo) {
        String tag = StringDecoderB.decode(new byte[]{}, 139) + code
                + StringDecoderB.decode(new byte[]{}, 95) + msg
                + StringDecryptor.decodeAndDecrypt(new byte[]{}, 62) + cpAgreementNo;
        LOG.d(StringDecryptor.decodeAndDecrypt(new byte[]{}, 65), tag);
        // Results without an agreement number cannot be matched to a callback and are ignored.
        if (TextUtils.isEmpty(cpAgreementNo)) {
            return;
        }
        int codeVal;
        try {
            // Same parsing as onOrderResultWithCode: empty or non-numeric codes become -100.
            codeVal = !TextUtils.isEmpty(code) ? Integer.valueOf(code) : -100;
        } catch (NumberFormatException ex) {
            String msgCode = ex.toString();
            LOG.i(StringDecoderB.decode(new byte[]{}, 211), msgCode);
            codeVal = -100;
        }
        SignPayResultCallback signPayCallback = signPayCallbacks
                .remove(cpAgreementNo);
        if (signPayCallback != null) {
            signPayCallback.onSignPayResult(codeVal, msg);
        }
    }

    public void queryVibrateStatus(final VibrateStatusCallback callback) {
        postToHandler(new Runnable() {
            @Override
            public void run() {
                // The callback is stored before the checks so onVibrateStatus can answer locally:
                // 1 when not connected, 2 when unsupported. Otherwise the answer comes later
                // through onVibrateStatus.
                vibrateCallback = callback;
                if (!ensureReady()) {
                    onVibrateStatus(1);
                    return;
                }
                if (!payHelper.supportsPayAbility()) {
                    onVibrateStatus(2);
                    return;
                }
                QueryVibrateEnableStatusCommand cmd = new QueryVibrateEnableStatusCommand();
                CommandClient.getInstance().sendCommandToServer(context.getPackageName(), cmd);
            }
        });
    }

    public void onVibrateStatus(int status) {
        // One-shot: cleared after delivery, so a duplicate status is ignored.
        if (vibrateCallback != null) {
            vibrateCallback.onReceivedVibrateStatus(status);
            vibrateCallback = null;
        }
    }

    public void vibrate(final int effectId) {
        postToHandler(new Runnable() {
            @Override
            public void run() {
                if (!ensureReady()) {
                    return;
                }
                // Unsupported hosts only log; the effect is never sent and the caller is not told.
                if (!payHelper.supportsPayAbility()) {
                    LOG.w(StringDecoderB.decode(new byte[]{}, 254),
                            StringDecoderB.decode(new byte[]{}, 69));
                    return;
                }
                GameVibrateCommand cmd = new GameVibrateCommand();
                cmd.setEffectID(effectId);
                CommandClient.getInstance().sendCommandToServer(context.getPackageName(), cmd);
            }
        });
    }

    public void cancelVibrate() {
        postToHandler(new Runnable() {
            @Override
            public void run() {
                if (!ensureReady()) {
                    return;
                }
                // Same gate as vibrate: not connected or unsupported means nothing is sent.
                if (!payHelper.supportsPayAbility()) {
                    LOG.w(StringDecryptor.decodeAndDecrypt(new byte[]{}, 29),
                            StringDecryptor.decodeAndDecrypt(new byte[]{}, 23));
                    return;
                }
                CancelVibrateCommand cmd = new CancelVibrateCommand();
                CommandClient.getInstance().sendCommandToServer(context.getPackageName(), cmd);
            }
        });
    }

    public void confirmExit(final Activity activity, final VivoExitCallback callback) {
        if (activity == null) {
            return;
        }
        postToHandler(new Runnable() {
            @Override
            public void run() {
                // Without a plugin connection, or with a server below 600, the exit is confirmed
                // at once. Otherwise command 31 is sent and the answer arrives through
                // handleExitConfirm or handleExitCancel.
                exitCallback = callback;
                BaseConnection worker = loginController.getWorker();
                if (worker instanceof PluginConnection) {
                    if (((PluginConnection) worker).isServerBelow600()) {
                        exitCallback.onExitConfirm();
                        exitCallback = null;
                        return;
                    }
                    JumpCommand cmd = new JumpCommand(activity, 31, null);
                    CommandClient.getInstance().sendCommandToServer(activity.getPackageName(), cmd);
                    return;
                }
                exitCallback.onExitConfirm();
                exitCallback = null;
            }
        });
    }

    public void onRealNameInfoResult(boolean isRealName, int ageRange) {
        if (realNameInfoCallback != null) {
            // An age range of -1 means failure; any other value is passed on as success. The
            // callback is cleared either way.
            if (ageRange == -1) {
                realNameInfoCallback.onGetRealNameInfoFailed();
            } else {
                realNameInfoCallback.onGetRealNameInfoSucc(isRealName, ageRange);
            }
            realNameInfoCallback = null;
        }
    }

    public void onNoop(String arg1) {
    }

    public void onPayStatusChanged(int status) {
        String tag = StringDecryptor.decodeAndDecrypt(new byte[]{}, 196) + status;
        LOG.i(StringDecryptor.decodeAndDecrypt(new byte[]{}, 188), tag);
        // Statuses 0 and 1 reach listeners as a logout (result 2) with the status as extra; every
        // other status only resets pay flags. In all cases the assist view is then hidden, which
        // itself requires a ready connection.
        if (status != 0 && status != 1) {
            if (payHelper != null) {
                payHelper.resetFlags();
            }
        } else {
            notifyLoginResult(2, null, status);
        }
        hideAssitView(context.getPackageName(), 0L,
                StringDecryptor.decodeAndDecrypt(new byte[]{}, 10));
    }

    public void onCommunityResult(boolean hasForum, String version, String secret) {
        // One-shot delivery to the latest requestCommunity caller.
        if (communityCallback != null) {
            communityCallback.onCommunityResult(hasForum, version, secret);
            communityCallback = null;
        }
    }

    public void onPaymentReturn(boolean success, boolean cancel, int status) {
        payHelper.onPaymentReturn(success, cancel, status);
    }

    public void onMissOrdersResult(String result) {
        // Results arriving before initMissOrderManager has run are dropped.
        if (missOrderManager != null) {
            missOrderManager.handleOrderResults(result);
        }
    }

    public void onPluginStateChanged(String action) {
        LOG.i(StringDecoderB.decode(new byte[]{}, 193),
                StringDecryptor.decodeAndDecrypt(new byte[]{}, 248));
        // Result 1 makes every login listener receive onVivoAccountLoginCancel.
        notifyLoginResult(1, null, -1);
        EventReporter.report(context,
                StringDecoderB.decode(new byte[]{}, 118), new String[]{});
    }

    public void onSecretaryEnableChanged(boolean enabled, int errorCode) {
        // Forwarded only when registerSecretaryHandler has stored a handler.
        if (secretaryHandler != null) {
            secretaryHandler.onSecretaryEnable(enabled, errorCode);
        }
    }

    public void onRealNameResult(String code, String realNameState) {
        String tag = StringDecoderB.decode(new byte[]{}, 39) + code
                + StringDecryptor.decodeAndDecrypt(new byte[]{}, 19) + realNameState;
        LOG.d(StringDecryptor.decodeAndDecrypt(new byte[]{}, 202), tag);
        // With no registered callback the result is only logged. With one, "true" in any letter
        // case gives status 1, and null or any other text gives status 2.
        if (realNameCallback != null) {
            if (realNameState != null) {
                if (Boolean.parseBoolean(realNameState)) {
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
     * Callers must check realNameCallback first, because it is dereferenced here and then cleared,
     * making delivery one-shot.
     */
    private void notifyRealNameStatus(int status) {
        EventReporter.report(context, StringDecryptor.decodeAndDecrypt(new byte[]{}, 7),
                new String[]{String.valueOf(status)});
        realNameCallback.onRealNameStatus(status);
        realNameCallback = null;
    }

    public void registerLogin(Activity activity, final String uid, final String openId,
            final String authToken, final String userName) {
        if (this.context == null) {
            return;
        }
        // Readiness is checked on the caller's thread. When ready, the credentials are saved as
        // this package's plugin and the command is sent, both in one posted task so the save comes
        // first.
        if (ensureReady()) {
            pendingAction = -1;
            final PluginConfig plugin = new PluginConfig();
            plugin.setUid(uid);
            plugin.setOpenId(openId);
            plugin.setAuthToken(authToken);
            plugin.setUserName(userName);
            this.handler.post(new Runnable() {
                @Override
                public void run() {
                    PluginRegistry.getInstance().savePlugin(context.getPackageName(), plugin, null);
                    RegisterLoginCommand cmd = new RegisterLoginCommand();
                    cmd.setCommandParams(uid, openId, authToken, userName);
                    CommandClient.getInstance().sendCommandToServer(context.getPackageName(), cmd);
                }
            });
        } else {
            // Not connected: the four values are parked as action 4 and replayed only when uid is
            // non-null.
            pendingAction = 4;
            showProgress(activity);
            pendingRegArg1 = uid;
            pendingActivity = activity;
            pendingRegArg2 = openId;
            pendingRegArg3 = authToken;
            pendingRegArg4 = userName;
        }
    }

    public void sendCommand(BaseCommand command,
            ResultCallback callback, String targetPackage) {
        // Only one ResultCallback is held, and each call replaces it. notifyResultCallback does
        // not clear it; clearResultCallback must do that.
        this.resultCallback = callback;
        PluginVerifier.getInstance().sendCommand(targetPackage, command);
    }

    public void release() {
        // Only the context is cleared; everything else, including registered receivers and
        // listeners, stays. Guarded methods then throw in checkReady, and init can run again.
        context = null;
    }

    public void clearResultCallback() {
        resultCallback = null;
    }

    public void notifyResultCallback(int resultCode) {
        if (resultCallback != null) {
            resultCallback.onResult(resultCode);
        }
    }

    public void sendCommand(BaseCommand command,
            PluginPayCallback callback, String targetPackage) {
        this.payCallback1 = callback;
        PluginVerifier.getInstance().sendCommand(targetPackage, command);
    }

    public void clearPluginPayCallback() {
        payCallback1 = null;
    }

    public void onPayResult(VivoPayInfo result) {
        if (payCallback1 != null) {
            payCallback1.onPayResult(result);
        }
    }

    public static int nextRequestId() {
        // Post-increment: the first call returns 0, the next 1, and so on.
        return requestCounter++;
    }

    public static int resolveAppType(Context context, String targetPackage) {
        // Inside this app's own process the type comes from init; for any other package,
        // CommandServer is asked.
        if (isSdkEnabled(context)) {
            return getInstance().getAppType();
        }
        return CommandServer.getInstance(context).getAppType(targetPackage);
    }

    private static boolean isSdkEnabled(Context context) {
        // True only when the calling context's package equals the one captured at init. Before
        // init the captured package is empty, so the answer is false.
        String selfPackage = getInstance().getSelfPackage();
        return !TextUtils.isEmpty(selfPackage) && selfPackage.equals(context.getPackageName());
    }

    private void reportAppEvent() {
        EventReporter.report(context, StringDecryptor.decodeAndDecrypt(new byte[]{}, 112), new String[]{});
    }

    private void showProgress(final Activity activity) {
        // Finishing activities get no dialog. The dialog cannot be cancelled by the user and
        // closes itself after 3000 ms, with a toast if the connection is still not ready. Example:
        // connected at 1 s → onConnectStateChanged closes it, and at 3 s there is no toast.
        if (activity != null && !activity.isFinishing()) {
            dismissProgressDialog(activity);
            progressDialog = new ProgressDialog(activity);
            progressDialog.setCanceledOnTouchOutside(false);
            progressDialog.setCancelable(false);
            progressDialog.setMessage(Constants.getString(StringDecryptor.decodeAndDecrypt(new byte[]{}, 171)));
            if (!progressDialog.isShowing()) {
                progressDialog.show();
            }
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    dismissProgressDialog(activity);
                    if (loginController != null && loginController.getState() != 0) {
                        Toast.makeText(context,
                                Constants.getString(StringDecryptor.decodeAndDecrypt(new byte[]{}, 127)),
                                Toast.LENGTH_SHORT).show();
                    }
                }
            }, 3000L);
        }
    }

    private void dismissProgressDialog(Activity activity) {
        // The activity only decides whether dismissal is allowed; the shared dialog is dismissed
        // whichever activity showed it.
        if (activity == null || activity.isFinishing()) {
            return;
        }
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
    }

    private void notifyLoginResult(int resultCode, PluginConfig plugin, int extra) {
        if (context != null) {
            SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
            // The flag is stored as true only for a successful login that carries a plugin. The
            // uid is saved whenever a plugin is given, whatever the result code.
            boolean logged = resultCode == 0 && plugin != null;
            prefs.edit().putBoolean(StringDecoderB.decode(new byte[]{}, 48), logged).commit();
            if (plugin != null) {
                LoginStore.getInstance(context).saveUid(plugin.getTargetPackage());
            }
        }

        if (loginCallbacks != null) {
            for (VivoAccountCallback callback : loginCallbacks) {
                if (callback == null) {
                    continue;
                }
                String callbackTag = StringDecryptor.decodeAndDecrypt(new byte[]{}, 58) + callback.toString();
                LOG.d(StringDecoderB.decode(new byte[]{}, 96), callbackTag);
                // Result 0 passes the masked display name, the package name and the token to each
                // listener. An empty token falls back to the version name, and the plugin config
                // is applied to PayManager once per listener. Result 2 reports a logout with
                // extra; any other code a cancel.
                if (resultCode == 0) {
                    String token = plugin.getToken();
                    if (TextUtils.isEmpty(token)) {
                        LOG.i(StringDecryptor.decodeAndDecrypt(new byte[]{}, 21),
                                StringDecryptor.decodeAndDecrypt(new byte[]{}, 67));
                        token = plugin.getVersionName();
                    }
                    callback.onVivoAccountLogin(DataMasker.maskValue(plugin.resolveDisplayName()),
                            plugin.getPackageName(), token);
                    PayManager.getInstance().applyConfig(plugin);
                } else if (resultCode == 2) {
                    callback.onVivoAccountLogout(extra);
                } else {
                    callback.onVivoAccountLoginCancel();
                }
            }
        }
    }

    /**
     * 在连接可用时发送 ShowAssitViewCommand。
     *
     * @param targetPackage 目标宿主包名
     * @param x             视图 x 坐标
     * @param y             视图 y 坐标
     * @param fullscreen    是否全屏模式
     * @param source        显示来源标识
     */
    private void showAssitView(String targetPackage, int x, int y,
            boolean fullscreen, String source) {
        // Quiet readiness check: with no connection the show request is dropped without a toast.
        if (!checkReady(false)) {
            return;
        }
        ShowAssitViewCommand cmd = new ShowAssitViewCommand();
        cmd.setCommandParams(x, y, fullscreen, source);
        CommandClient.getInstance().sendCommandToServer(targetPackage, cmd);
    }

    private void hideAssitView(String targetPackage, long delay, String source) {
        // Same quiet gate as showAssitView; the delay is passed to the plugin with the command.
        if (!checkReady(false)) {
            return;
        }
        HideAssitViewCommand cmd = new HideAssitViewCommand();
        cmd.setCommandParams(delay, source);
        CommandClient.getInstance().sendCommandToServer(targetPackage, cmd);
    }

    private void showAssitViewIfNeeded(String source) {
        LOG.d(StringDecryptor.decodeAndDecrypt(new byte[]{}, 211),
                StringDecoderB.decode(new byte[]{}, 223));
        // Shown when a plugin is registered for this package, or when the host is at 1500 or above
        // and the flag is set. Even then, it is shown only while StateManager reports state 4.
        // Example: no plugin and version 1400 → only the log line below.
        boolean pluginResolved = PluginRegistry.getInstance()
                .getPluginByPackage(context.getPackageName()) != null;
        boolean isSelfCp = Helpers.getAppVersionCode(context,
                StringDecryptor.decodeAndDecrypt(new byte[]{}, 119)) < 1500;
        // 未登录时，只有宿主版本不低于 1500 且已初始化才显示。
        if (pluginResolved || (!isSelfCp && initialized)) {
            if (StateManager.getInstance().getState() == 4) {
                if (assitPosition == null) {
                    assitPosition = LoginStore.getInstance(context).getPosition();
                }
                // Defaults to full screen when there is no top activity to measure.
                boolean fullscreen = true;
                Activity topActivity = getTopActivity();
                if (topActivity != null) {
                    fullscreen = Helpers.isFullScreen(topActivity);
                }
                showAssitView(context.getPackageName(), assitPosition[0],
                        assitPosition[1], fullscreen, source);
            }
            return;
        }
        String info = StringDecoderB.decode(new byte[]{}, 135) + pluginResolved
                + StringDecoderB.decode(new byte[]{}, 14) + isSelfCp
                + StringDecoderB.decode(new byte[]{}, 0) + initialized;
        LOG.i(StringDecryptor.decodeAndDecrypt(new byte[]{}, 77), info);
    }

    private void hideAssitViewIfNeeded(long delay, String source) {
        String tag = StringDecoderB.decode(new byte[]{}, 136) + source;
        LOG.d(StringDecryptor.decodeAndDecrypt(new byte[]{}, 43), tag);
        // Hiding is skipped while the state is 4, the state in which showAssitViewIfNeeded shows
        // the view.
        if (StateManager.getInstance().getState() != 4) {
            hideAssitView(context.getPackageName(), delay, source);
        }
    }

    /**
     * 注册包状态广播接收器，目标包发生变化时延迟刷新连接。
     *
     * @see #statusReceiver
     */
    private void registerStatusReceiver() {
        // Only intents with the configured data scheme and one of the two actions reach
        // statusReceiver. Registered without a handler, it runs on the main thread, like
        // refreshRunnable.
        IntentFilter filter = new IntentFilter();
        filter.addAction("");
        filter.addAction("");
        filter.addDataScheme(StringDecryptor.decodeAndDecrypt(new byte[]{}, 117));
        context.registerReceiver(statusReceiver, filter);
    }

    private void initMissOrderManager() {
        // Each call creates a new manager with the current handler and replaces any earlier one,
        // then marks miss-order handling as ready.
        MissOrderHandlerCommand cmd = new MissOrderHandlerCommand();
        CommandClient.getInstance().sendCommandToServer(context.getPackageName(), cmd);
        missOrderManager = new MissOrderManager(context, missOrderHandler);
        missOrderReady = true;
    }

    private void registerSecretary() {
        RegisterSecretaryCommand cmd = new RegisterSecretaryCommand();
        CommandClient.getInstance().sendCommandToServer(context.getPackageName(), cmd);
        // Set right after sending, without waiting for an answer; onSecretaryEnableChanged carries
        // the plugin's verdict.
        secretaryRegistered = true;
    }

    /**
     * 注册应用状态监听器和配置变更回调。
     * 状态变化时显示或隐藏悬浮窗并同步辅助组件，配置变更时通知插件。
     */
    private void registerStateListeners() {
        StateManager.getInstance()
                .addListener(new ActivityStateListener() {
                    @Override
                    public void onStateChanged(int newState) {
                        // State 4: a pending union helper is paused for types 0 and 1, the assist
                        // view is shown, and type 0 then stops the helper. States 5 and 7 hide the
                        // view, after 200 ms or at once, and type 0 syncs the helper.
                        if (newState == 4) {
                            if ((appType == 0 || appType == 1) && unionHelper.isPending()) {
                                unionHelper.pause();
                            }
                            showAssitViewIfNeeded(StringDecoderB.decode(new byte[]{}, 111));
                            if (appType == 0) {
                                unionHelper.stop();
                            }
                        } else if (newState == 5) {
                            hideAssitViewIfNeeded(200L, StringDecryptor.decodeAndDecrypt(new byte[]{}, 118));
                            if (appType == 0) {
                                unionHelper.syncState();
                            }
                        } else if (newState == 6) {
                            // State 6 acts only if it still holds 200 ms later. Example: 6 then 4
                            // within 200 ms → no logout and no resume.
                            handler.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    if (StateManager.getInstance().getState() == 6) {
                                        requestLogout(20001);
                                        if ((appType == 0 || appType == 1)
                                                && !unionHelper.isPending()) {
                                            unionHelper.resume();
                                        }
                                    }
                                }
                            }, 200L);
                        } else if (newState == 7) {
                            hideAssitViewIfNeeded(0L, StringDecoderB.decode(new byte[]{}, 122));
                            if (appType == 0) {
                                unionHelper.syncState();
                            }
                        }
                    }
                });

        // 配置变更（例如屏幕旋转）需要通知插件。
        context.registerComponentCallbacks(new ComponentCallbacks() {
            @Override
            public void onConfigurationChanged(Configuration newConfig) {
                // Quiet check: configuration changes while disconnected are dropped, not queued.
                if (checkReady(false)) {
                    CommandClient.getInstance().sendCommandToServer(
                            context.getPackageName(),
                            new ConfigurationChangedCommand());
                }
            }

            @Override
            public void onLowMemory() {
            }
        });
    }
}
