/*
 * Starts and serves the SDK client: initSdk runs startup only in the configured target process,
 * and the other methods hand their work to singleton managers. initSdk copies params into
 * configInfo and passes the privacy and app-type state to StartupManager. It then compares the
 * current process name with the target name, and the setup steps run only when they match.
 * StateManager moves to 1 when setup begins, 2 when the hook installer's task has loaded modules,
 * and 3 then 4 on login registration. The vibration, command, payment, role, reset and signing
 * methods are empty in this abstract base.
 */
package com.vivo.unionsdk.client;

import android.app.Activity;
import android.content.Context;
import android.os.Looper;
import android.text.TextUtils;

import com.vivo.unionsdk.ChannelStore;
import com.vivo.unionsdk.SdkBootstrap;
import com.vivo.unionsdk.Wave;
import com.vivo.unionsdk.account.AuthenticManager;
import com.vivo.unionsdk.account.StartupManager;
import com.vivo.unionsdk.account.state.StateManager;
import com.vivo.unionsdk.channel.ChannelInfoManager;
import com.vivo.unionsdk.cmd.JumpUtils;
import com.vivo.unionsdk.config.ConfigManager;
import com.vivo.unionsdk.realname.handler.CallHandlers;
import com.vivo.unionsdk.modules.ModuleLoader;
import com.vivo.unionsdk.dynamic.client.hook.HookInstaller;
import com.vivo.unionsdk.dynamic.client.internal.ClientContext;
import com.vivo.unionsdk.dynamic.stability.CrashReporter;
import com.vivo.unionsdk.open.AuthenticCallback;
import com.vivo.unionsdk.open.ChannelInfoCallback;
import com.vivo.unionsdk.open.InitCallback;
import com.vivo.unionsdk.open.SdkInitCallback;
import com.vivo.unionsdk.open.SignPayInfo;
import com.vivo.unionsdk.open.SignPayResultCallback;
import com.vivo.unionsdk.open.VivoCallback;
import com.vivo.unionsdk.open.VivoConfigInfo;
import com.vivo.unionsdk.open.VivoPayCallback;
import com.vivo.unionsdk.open.VivoPayInfo;
import com.vivo.unionsdk.open.VivoRoleInfo;
import com.vivo.unionsdk.open.shared.ISdkClient;
import com.vivo.unionsdk.open.template.SdkCall;
import com.vivo.unionsdk.utils.Device;
import com.vivo.unionsdk.utils.Helpers;
import com.vivo.unionsdk.utils.LOG;
import com.vivo.unionsdk.utils.SafetyTask;

import java.util.HashMap;
import java.util.Map;

import app.security.decode.StringDecoder;
import app.security.decode.StringDecoder2;

public abstract class BaseSdkClient implements ISdkClient {

    /**
     * Filled from the params map by initSdk; isMainProcess reads its process name and may change
     * its app type from -1 to 1.
     */
    public VivoConfigInfo configInfo = new VivoConfigInfo();

    /**
     * Set to true by isMainProcess when the current process name differs from the target. No shown
     * code sets it back to false, so after that a later initSdk on this instance also skips setup.
     */
    public boolean isOtherProcess;


    @Override
    public void doAuthentication(AuthenticCallback authenticCallback, Activity activity, String session) {
        // AuthenticManager gets the package name in initSdk; that step is skipped in a non-target
        // process.
        AuthenticManager.getInstance().verify(authenticCallback, activity, session);

    }

    @Override
    public void doCall(SdkCall call) {
        // CallHandlers.create picks a handler from the call, and that handler then receives both
        // this client and the call.
        CallHandlers.create(call).handle(this, call);
    }

    @Override
    public void getChannelInfo(ChannelInfoCallback callback) {
        // Only registers the callback; ChannelInfoManager is initialized by initSdk in the target
        // process.
        ChannelInfoManager.getInstance().registerCallback(callback);
    }

    /**
     * fromMap must run first because setState reads the privacy flag and app type from configInfo.
     * StartupManager may still see an app type of -1, because isMainProcess changes it to 1 only
     * afterwards.
     */
    @Override
    public void initSdk(final Context context, String appId, final Map<String, String> params, final SdkInitCallback sdkInitCallback,
                           InitCallback initCallback) {
        // 将参数Map里的数据转换到配置info里
        configInfo.fromMap(params);
        // 初始化回调使用
        configInfo.setInitCallback(initCallback);
        // 设置用户协议状态和应用类型
        StartupManager.getInstance().setState(configInfo.isPassPrivacy(), configInfo.getAppType());

        // 只有主进程才需要初始化
        isMainProcess(context, appId, configInfo);
        // isMainProcess has already thrown on a non-main thread or an empty appId; this branch
        // depends on the flag it sets.
        if (!isOtherProcess) {
            // ConfigManager.init must run before updateChannelFlag, because refresh uses the
            // store, listener list and handler that init creates.
            Wave.init();
            SdkBootstrap.start(context);
            // 渠道信息
            ChannelInfoManager.getInstance().initialize(context);
            // 配置
            ConfigManager.getInstance().init(context);
            // 获取配置开关，可能为异步
            updateChannelFlag(context);
            // 账号
            AuthenticManager.getInstance().setPackageName(appId);
            // 更新SDK状态
            StateManager.getInstance().setState(1);

            // 加载动态模块，完成后回调初始化完成
            HookInstaller.install(context, params.get(StringDecoder.decode(new byte[]{}, 191)), new SafetyTask() {
                @Override
                public void doTask() {
                    // Runs when HookInstaller finishes, which may be later than initSdk's return.
                    LOG.d(StringDecoder2.decode(new byte[]{}, 150), StringDecoder.decode(new byte[]{}, 169));
                    // Modules load with the context from ClientContext rather than the context
                    // passed to initSdk, and they receive the full params map.
                    ModuleLoader.loadModules(ClientContext.getContext(), params);
                    // State 2 is set before onInitFinished, so the callback already sees loading
                    // as finished; a null sdkInitCallback would throw here after that.
                    StateManager.getInstance().setState(2);
                    sdkInitCallback.onInitFinished();
                }
            });
        }
    }

    @Override
    public void jumpGameCenter(Activity activity) {
        // Builds five fixed entries, two of which carry the calling activity's package name, and
        // hands them to JumpUtils together with that package name.
        HashMap<String, String> params = new HashMap<>();
        params.put(StringDecoder.decode(new byte[]{}, 101), StringDecoder.decode(new byte[]{}, 226));
        params.put(StringDecoder2.decode(new byte[]{}, 114), activity.getPackageName());
        params.put(StringDecoder2.decode(new byte[]{}, 42), activity.getPackageName());
        params.put(StringDecoder.decode(new byte[]{}, 229), StringDecoder2.decode(new byte[]{}, 196));

        params.put(StringDecoder2.decode(new byte[]{}, 120), StringDecoder.decode(new byte[]{}, 92));
        JumpUtils.jumpToGameCenter(activity, StringDecoder2.decode(new byte[]{}, 168), activity.getPackageName(), params);
    }

    @Override
    public void onCrash(Throwable throwable) {
        CrashReporter.getInstance().report(throwable, true);
    }

    @Override
    public void onPrivacyAgreed(Context context) {
        // Called after the user agrees to the privacy terms; initSdk has already passed the
        // earlier privacy state to StartupManager.
        StartupManager.getInstance().start(context);
    }

    /**
     * Precondition: it must run on the main looper's thread and packageName must be non-empty, or
     * it throws IllegalArgumentException. packageName is only checked for emptiness; an empty
     * target name falls back to the context's own package. For example, with no configured name,
     * package "com.example.game" and current process "com.example.game:remote", it sets
     * isOtherProcess and returns false.
     */
    private boolean isMainProcess(Context context, String packageName, VivoConfigInfo configInfo) {
        if (Looper.myLooper() != context.getMainLooper()) {
            throw new IllegalArgumentException(StringDecoder2.decode(new byte[]{}, 129));
        }

        if (TextUtils.isEmpty(packageName)) {
            throw new IllegalArgumentException(StringDecoder.decode(new byte[]{}, 209));
        }

        String targetProcessName = configInfo.getProcessName();
        // 值为空设为自己的包
        if (TextUtils.isEmpty(targetProcessName)) {
            targetProcessName = context.getPackageName();
        }

        // 应用类型未设置时默认为1
        if (configInfo.getAppType() == -1) {
            configInfo.setAppType(1);
        }

        // 判断当前进程名是否和目标进程名一致
        String currentProcessName = Helpers.getCurrentProcessNameNew(context);
        LOG.d(StringDecoder2.decode(new byte[]{}, 173), StringDecoder2.decode(new byte[]{}, 66) + targetProcessName
                + StringDecoder2.decode(new byte[]{}, 174) + currentProcessName);
        // If the current process name comes back null, equals is false and the process counts as
        // another one.
        if (!targetProcessName.equals(currentProcessName)) {
            isOtherProcess = true;
            return false;
        }
        return true;
    }

    /**
     * Picks one config key depending on whether the device is a vivo phone, and refreshes the
     * config with the app package as the refer key. The flag passes when the stored value is
     * non-empty and contains either a fixed marker or the device product name; for example, a
     * value that lists this device's product name stores true.
     */
    private void updateChannelFlag(final Context context) {
        final String channel = Helpers.isVivoMobile()
                ? StringDecoder2.decode(new byte[]{}, 50)
                : StringDecoder2.decode(new byte[]{}, 98);
        ConfigManager.getInstance().refresh(context.getPackageName(), new ConfigManager.RefreshListener() {
            @Override
            public void onRefresh() {
                // Runs on the main thread through ConfigManager's handler; it reads from the local
                // store, whether the config was cached, refreshed or the fetch failed.
                String channelFlag = ConfigManager.getInstance().getConfig(channel, "");
                boolean pass = !TextUtils.isEmpty(channelFlag) && (channelFlag.contains(StringDecoder2.decode(new byte[]{}, 65))
                        || channelFlag.contains(Device.getProductName()));
                ChannelStore.getInstance(context).setChannelFlag(channel, pass);
            }
        });
    }

    /**
     * This method and the ones below, up to paySign, do nothing in this base class.
     */
    @Override
    public void gameVibrate(int time) {
    }

    @Override
    public void cancelVibrate() {
    }

    @Override
    public void sendCommand(Context context, String command, String params, VivoCallback vivoCallback) {

    }

    @Override
    public void showCoolLight(int duration) {

    }

    @Override
    public void reportRoleInfo(VivoRoleInfo videoRoleInfo) {

    }

    /**
     * vivoPayCallback is never invoked here, so a caller gets no payment result unless a subclass
     * overrides this method.
     */
    @Override
    public void payForGame(Activity activity, VivoPayInfo vivoPayInfo, VivoPayCallback vivoPayCallback) {
    }

    @Override
    public void payWithhold(Activity activity, VivoPayInfo vivoPayInfo, VivoPayCallback vivoPayCallback) {

    }

    @Override
    public void registerLoginInfo(Activity activity, String openId, String nickName, String face, String unionId) {
        // 状态不大于2时依次更新为3和4
        if (StateManager.getInstance().getState() <= 2) {
            // Both steps run in order, so state passes through 3 on its way to 4. States above 2
            // stay as they are, so repeated logins do not lower them; the login arguments are
            // ignored.
            StateManager.getInstance().setState(3);
            StateManager.getInstance().setState(4);
        }
    }

    @Override
    public void reset() {

    }

    @Override
    public void paySign(Activity activity, SignPayInfo signPayInfo, SignPayResultCallback signPayResultCallback) {

    }

    @Override
    public String getVersion() {
        // A fixed value that reads no client state.
        return StringDecoder.decode(new byte[]{}, 212);
    }
}
