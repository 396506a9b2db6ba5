/*
 * Gates and sequences one pay attempt for the SDK by checking the version code from
 * Helpers.getAppVersionCode, device type and config values. Each entry point calls reset first,
 * then does one of three things: tells the caller to pay directly, sends a jump command and
 * returns false, or hands off to finishWithResult. A deferred request is stored as activity,
 * payInfo, payCallback and payType, with payMode 0, 1 or 2 picking how invokePay replays it or how
 * reportPayResult ends it. onResultReceived and resumePendingPay act on the jump's outcome, and
 * isPaying and isPayingWithInfo guard against starting twice.
 */
package com.vivo.unionsdk.account;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.widget.Toast;

import com.vivo.unionsdk.PayRecordManager;
import com.vivo.unionsdk.cmd.CommandClient;
import com.vivo.unionsdk.cmd.JumpCommand;
import com.vivo.unionsdk.cmd.JumpUtils;
import com.vivo.unionsdk.config.ConfigManager;
import com.vivo.unionsdk.login.RemoteServiceClient;
import com.vivo.unionsdk.open.OrderResultInfo;
import com.vivo.unionsdk.open.VivoPayCallback;
import com.vivo.unionsdk.open.VivoPayInfo;
import com.vivo.unionsdk.utils.Helpers;
import com.vivo.unionsdk.utils.LOG;
import com.vivo.unionsdk.utils.UrlHelpers;

import java.util.HashMap;

import o0Oooo0.o0Oooo0.o0Oooo0.Oo0oO0.Oo0oO0.Oo0oO0_2;
import o0Oooo0.o0Oooo0.o0Oooo0.Oo0oO0.Oo0oO0.o0Oooo0_2;

public class PayFlowController {

    /**
     * The caller's activity for the deferred request; invokePay and finishWithResult both log and
     * return early when it is null, and reset nulls it.
     */
    private Activity activity;
    /**
     * The application context, so that holding this controller does not keep the caller's activity
     * alive.
     */
    private final Context context;

    /** 标记 payInfo 等参数是有效的且正在处理 **/
    private boolean isPayingWithInfo = false;

    /** 标记支付正在处理 **/
    private boolean isPaying = false;

    /** 支付方式 **/
    private int payMode = -1;

    /** 支付回调 **/
    private VivoPayCallback payCallback;

    /** 支付 Info **/
    private VivoPayInfo payInfo;

    /** 支付 Type **/
    private int payType = -1;

    /** 标记正在支付中的支付是否需要恢复 **/
    private boolean pendingResume = false;

    public PayFlowController(Context context) {
        this.context = context.getApplicationContext();
    }

    /**
     * Clears only the stored request, not pendingResume, and clears the two in-progress flags only
     * when the version code it reads is 0 or below. Otherwise the flags stay set until
     * clearPayFlags or reportPayResult clears them.
     */
    private void reset() {
        payMode = -1;
        payInfo = null;
        payCallback = null;
        payType = -1;
        activity = null;
        if (Helpers.getAppVersionCode(context, o0Oooo0_2.Oo0oO0(new byte[]{}, 248)) <= 0) {
            clearPayFlags();
        }
    }

    private boolean isLegacyVivoPhone() {
        int version = Helpers.getAppVersionCode(context, Oo0oO0_2.Oo0oO0(new byte[]{}, 106));
        // Example: 599 on a vivo device gives true; 600 or -1 gives false.
        return version >= 0 && version < 600 && Helpers.isVivoMobile();
    }

    public void clearPayFlags() {
        isPaying = false;
        isPayingWithInfo = false;
    }

    /**
     * 返回true表示应该继续支付，
     * false表示不应该继续支付
     * 标记此时是否可以进行支付
     * 失败时调用finishWithResult()
     */
    public boolean startPay(Activity activity, int payType) {
        String msg = o0Oooo0_2.Oo0oO0(new byte[]{}, 116) + payType + Oo0oO0_2.Oo0oO0(new byte[]{}, 210) + activity;
        LOG.i(Oo0oO0_2.Oo0oO0(new byte[]{}, 192), msg);
        // reset runs before the guard, so a request stored by an earlier attempt is dropped even
        // when this call returns early.
        reset();
        pendingResume = false;
        // When a payment is already running or on a legacy phone, the method returns true without
        // storing anything, so a later invokePay has nothing to replay.
        if (isPaying || isLegacyVivoPhone()) {
            return true;
        }
        isPaying = true;
        // Mode 0 makes invokePay open the user center and reportPayResult report a login cancel.
        payMode = 0;
        this.activity = activity;

        int payVersion = Helpers.getAppVersionCode(context, Oo0oO0_2.Oo0oO0(new byte[]{}, 38));
        String minVersion = ConfigManager.getInstance().getConfig(o0Oooo0_2.Oo0oO0(new byte[]{}, 106), "");
        // parseBoolean yields true only for "true" in any letter case, so a missing setting turns
        // off the minimum-version check.
        boolean jumpWhenMinVersionAbnormal = Boolean.parseBoolean(ConfigManager.getInstance().getConfig(o0Oooo0_2.Oo0oO0(new byte[]{}, 45), ""));
        // An empty or unparsable minimum leaves -1. payVersion below -1 is already caught by the
        // payVersion < 0 clause, so -1 turns off the minimum-version check.
        int intMinVersion = -1;
        if (!TextUtils.isEmpty(minVersion)) {
            try {
                intMinVersion = Integer.parseInt(minVersion);
            } catch (Exception e) {
                LOG.e(Oo0oO0_2.Oo0oO0(new byte[]{}, 29), o0Oooo0_2.Oo0oO0(new byte[]{}, 181), e);
            }
        }
        // Type 0 needs at least 9, type 2 needs at least 600, and a non-vivo device needs at least
        // 600 plus the configured minimum when enabled. Example: non-vivo, version 700, minimum
        // 800, flag true is rejected.
        if (payVersion < 0
                || (payType == 0 && payVersion < 9)
                || (payType == 2
                && payVersion < 600)
                || (!Helpers.isVivoMobile() && payVersion < 600)
                || (!Helpers.isVivoMobile() && payVersion < intMinVersion
                && jumpWhenMinVersionAbnormal)
        ) {
            finishWithResult(0, true);
            LOG.i(o0Oooo0_2.Oo0oO0(new byte[]{}, 147), o0Oooo0_2.Oo0oO0(new byte[]{}, 97));
            return false;
        }

        // A version of 600 or more sends jump command 25 and returns false, so the caller does not
        // pay itself. Lower versions only get here on a vivo device and return true.
        if (payVersion >= 600) {
            LOG.i(Oo0oO0_2.Oo0oO0(new byte[]{}, 60), o0Oooo0_2.Oo0oO0(new byte[]{}, 126));
            sendJumpCommand(activity);
        } else {
            LOG.i(Oo0oO0_2.Oo0oO0(new byte[]{}, 4), Oo0oO0_2.Oo0oO0(new byte[]{}, 11));
            return true;
        }

        return false;
    }

    /**
     * 检查版本号不低于3370，否则结束当前流程
     * @param activity payOrder()的调用appActivity
     * @return true，通过检查，可以继续支付
     */
    public boolean checkMinVersion3370(Activity activity) {
        // Stored so that finishWithResult has an activity to jump from or to replay with.
        this.activity = activity;
        int payVersion = Helpers.getAppVersionCode(activity, o0Oooo0_2.Oo0oO0(new byte[]{}, 90));
        if (payVersion < 3370) {
            finishWithResult(0, true);
            return false;
        }
        return true;
    }

    /**
     * 检查是否支持该能力
     * @return true 表示支持该能力，false表示不支持该能力
     */
    public boolean supportsClientAbility() {
        // The three supports methods differ only in the ability key passed to
        // CommandClient.checkApkAbility.
        if (CommandClient.getInstance().checkApkAbility(o0Oooo0_2.Oo0oO0(new byte[]{}, 203))) {
            return true;
        }
        return false;
    }

    /**
     * 检查是否支持该能力
     * @return true 表示支持该能力，false表示不支持该能力
     */
    public boolean supportsServerAbility() {
        if (CommandClient.getInstance().checkApkAbility(Oo0oO0_2.Oo0oO0(new byte[]{}, 112))) {
            return true;
        }
        return false;
    }

    /**
     * 检查是否支持该能力
     * @return true 表示支持该能力，false表示不支持该能力
     */
    public boolean supportsOrderAbility() {
        if (CommandClient.getInstance().checkApkAbility(o0Oooo0_2.Oo0oO0(new byte[]{}, 152))) {
            return true;
        }
        return false;
    }

    /**
     * 检测下是否需要继续发起支付
     */
    public void resumePendingPay() {
        String msg = o0Oooo0_2.Oo0oO0(new byte[]{}, 202) + payMode + Oo0oO0_2.Oo0oO0(new byte[]{}, 57) + pendingResume;
        LOG.i(o0Oooo0_2.Oo0oO0(new byte[]{}, 218), msg);
        // pendingResume is set only by onResultReceived, and it is cleared afterwards so each mark
        // replays at most once.
        if (pendingResume) {
            invokePay();
        }
        pendingResume = false;
    }

    private void sendJumpCommand(Activity activity) {
        // Command 25 is sent to the server for the caller's package.
        JumpCommand command = new JumpCommand(activity, 25, null);
        CommandClient.getInstance().sendCommandToServer(activity.getPackageName(), command);
    }

    /**
     * 发起支付，最后要调用reset()
     */
    private void invokePay() {

        String msg = Oo0oO0_2.Oo0oO0(new byte[]{}, 24) + payMode;
        LOG.i(o0Oooo0_2.Oo0oO0(new byte[]{}, 13), msg);

        if (activity == null) {
            LOG.e(Oo0oO0_2.Oo0oO0(new byte[]{}, 49), Oo0oO0_2.Oo0oO0(new byte[]{}, 214));
            return;
        }

        // Mode -1, which reset sets, matches no case, so nothing is replayed.
        switch (payMode) {
            case 0: {
                UnionSdkManager.getInstance().openUserCenter(activity);
                break;
            }
            case 1: {
                UnionSdkManager.getInstance().startPay(activity, payInfo, payCallback);
                break;
            }
            case 2: {
                UnionSdkManager.getInstance().startPayWithMode(activity, payInfo, payCallback, payType);
                break;
            }

            default: break;
        }
        // Because reset nulls activity, a second invokePay call without a new start logs and
        // returns early.
        reset();
    }


    /**
     * 检测设备上的版本支持以及支付类型是否支持
     * 标记此时是否可以进行支付
     * 失败时调用finishWithResult()
     */
    public boolean startPayWithInfo(Activity activity, VivoPayInfo info, VivoPayCallback callback, int type) {
        reset();
        pendingResume = false;
        // isPayAllowed is true for type 0 on a vivo device with a version from 9 to 599. In that
        // case the caller pays directly without stored state or flags.
        if (isPayingWithInfo || isPayAllowed(type)) {
            return true;
        }
        isPayingWithInfo = true;
        // Mode 1 replays through UnionSdkManager.startPay and reports through payCallback.
        payMode = 1;
        this.activity = activity;
        payInfo = info;
        payCallback = callback;

        int payVersion = Helpers.getAppVersionCode(context, Oo0oO0_2.Oo0oO0(new byte[]{}, 133));

        String minVersion = ConfigManager.getInstance().getConfig(o0Oooo0_2.Oo0oO0(new byte[]{}, 21), "");
        boolean jumpWhenMinVersionAbnormal = Boolean.parseBoolean(ConfigManager.getInstance().getConfig(o0Oooo0_2.Oo0oO0(new byte[]{}, 83), ""));
        int intMinVersion = -1;
        if (!TextUtils.isEmpty(minVersion)) {
            try {
                intMinVersion = Integer.parseInt(minVersion);
            } catch (Exception e) {
                LOG.e(Oo0oO0_2.Oo0oO0(new byte[]{}, 37), o0Oooo0_2.Oo0oO0(new byte[]{}, 130), e);
            }
        }

        //比较版本号是否支持cp订单、vivo发行新协议订单
        if (info != null &&
                ((!TextUtils.isEmpty(info.getCpOrderNo()) && payVersion < 1800)
                        || (info.isWithHoldPay() && payVersion < 2110))) {
            // 检测到cp携带订单号但版本不支持
            finishWithResult(0, true);
            return false;
        } else if (
                payVersion < 0
                    || (type == 0 && payVersion < 9)
                    || (type == 2
                        && payVersion < 600)
                    || (!Helpers.isVivoMobile() && payVersion < 600)
                    || (!Helpers.isVivoMobile() && payVersion < intMinVersion
                        && jumpWhenMinVersionAbnormal)
        ) {
            finishWithResult(0, true);
            LOG.i(Oo0oO0_2.Oo0oO0(new byte[]{}, 229), Oo0oO0_2.Oo0oO0(new byte[]{}, 181));
            return false;
        }

        if (payVersion >= 600) {
            LOG.i(o0Oooo0_2.Oo0oO0(new byte[]{}, 12), o0Oooo0_2.Oo0oO0(new byte[]{}, 19));
            sendJumpCommand(activity);
        } else {
            LOG.i(Oo0oO0_2.Oo0oO0(new byte[]{}, 253), Oo0oO0_2.Oo0oO0(new byte[]{}, 103));
            return true;
        }

        return false;
    }

    /**
     * 检查版本号不低于4200，否则结束当前流程
     * @param activity payOrder()的调用appActivity
     * @return true，通过检查，可以继续支付
     */
    public boolean checkMinVersion4200(Activity activity) {
        this.activity = activity;
        int payVersion = Helpers.getAppVersionCode(activity, o0Oooo0_2.Oo0oO0(new byte[]{}, 29));
        if (payVersion < 4200) {
            finishWithResult(0, true);
            return false;
        }
        return true;
    }

    /**
     * 检测版本号是否不低于5320
     */
    public boolean supportsVersion5320(Context context) {
        int payVersion = Helpers.getAppVersionCode(context, Oo0oO0_2.Oo0oO0(new byte[]{}, 63));
        if (payVersion >= 5320) {
            return true;
        }
        return false;
    }

    /**
     * 检测是否需要跳转页面完成支付，返回true表示继续支付
     */
    public boolean startPayWithRedirect(
            Activity activity,
            VivoPayInfo info,
            VivoPayCallback callback,
            int type,
            int minVersion,
            boolean isWithhold) {
        reset();
        pendingResume = false;
        int payVersion = Helpers.getAppVersionCode(context, o0Oooo0_2.Oo0oO0(new byte[]{}, 236));
        LOG.i(o0Oooo0_2.Oo0oO0(new byte[]{}, 212), o0Oooo0_2.Oo0oO0(new byte[]{}, 12) + payVersion);
        // Each later check can only turn needRedirect on. Example: version 1000 with isWithhold
        // gives true because it is under 1500.
        boolean needRedirect = info != null && !TextUtils.isEmpty(info.getCpOrderNo()) && payVersion < 1800;
        if (payVersion < 21) {
            needRedirect = true;
        }
        if (payVersion < 600) {
            if (!Helpers.isVivoMobile()) {
                needRedirect = true;
            }
        }
        if (isWithhold) {
            if (payVersion < 1500) {
                needRedirect = true;
            }
        }
        Activity currentActivity = UnionSdkManager.getInstance().getCurrentActivity();
        // Without a current activity the method skips the redirect and returns true, even when
        // needRedirect is true. No in-progress flag is set in either case.
        if (needRedirect && currentActivity != null) {
            // Mode 2 replays through startPayWithMode with the stored payType.
            payMode = 2;
            this.activity = activity;
            payInfo = info;
            payCallback = callback;
            payType = type;
            HashMap<String, String> params = new HashMap<>();
            params.put(o0Oooo0_2.Oo0oO0(new byte[]{}, 167), String.valueOf(26));
            params.put(o0Oooo0_2.Oo0oO0(new byte[]{}, 81), String.valueOf(true));
            JumpUtils.jumpToClientActivity(currentActivity, UrlHelpers.appendParams(Oo0oO0_2.Oo0oO0(new byte[]{}, 198), params)
                    , context.getPackageName(), null);
            return false;
        }
        String log = Oo0oO0_2.Oo0oO0(new byte[]{}, 233) + needRedirect + Oo0oO0_2.Oo0oO0(new byte[]{}, 237) + currentActivity;
        LOG.w(Oo0oO0_2.Oo0oO0(new byte[]{}, 200), log);
        return true;
    }

    public void finishWithResult(int code, boolean jump) {
        if (activity == null) {
            LOG.e(o0Oooo0_2.Oo0oO0(new byte[]{}, 246), o0Oooo0_2.Oo0oO0(new byte[]{}, 101));
            return;
        }
        boolean isFinishing = activity.isFinishing();
        String log = Oo0oO0_2.Oo0oO0(new byte[]{}, 249) + code + o0Oooo0_2.Oo0oO0(new byte[]{}, 222) + jump
                + o0Oooo0_2.Oo0oO0(new byte[]{}, 72) + payMode + Oo0oO0_2.Oo0oO0(new byte[]{}, 25) + isFinishing;
        LOG.i(o0Oooo0_2.Oo0oO0(new byte[]{}, 89), log);
        //判断是否需要跳转
        if (!isFinishing && (code == 0
                || code == 101)) {
            HashMap<String, String> params = new HashMap<>();
            params.put(Oo0oO0_2.Oo0oO0(new byte[]{}, 147), String.valueOf(26));
            params.put(Oo0oO0_2.Oo0oO0(new byte[]{}, 90), String.valueOf(jump));
            String gameUrl = UrlHelpers.appendParams(o0Oooo0_2.Oo0oO0(new byte[]{}, 4), params);
            JumpUtils.jumpToClientActivity(activity, gameUrl, context.getPackageName(), null);
        } else if (jump) {
            reportPayResult();
        } else {
            invokePay();
        }
    }

    /**
     * 收到下一步命令结果的返回
     */
    public void onResultReceived(boolean action, boolean success, int code) {
        String log = o0Oooo0_2.Oo0oO0(new byte[]{}, 139) + action + Oo0oO0_2.Oo0oO0(new byte[]{}, 81) + success
                + o0Oooo0_2.Oo0oO0(new byte[]{}, 220) + code;
        LOG.i(o0Oooo0_2.Oo0oO0(new byte[]{}, 190), log);
        // With action false, success reports the result. Failure replays the request and records
        // the current time as the last pay time.
        if (!action) {
            if (success) {
                reportPayResult();
            } else {
                invokePay();
            }
            if (!success) {
                PayRecordManager.getInstance(context).setLastPayTime(System.currentTimeMillis());
            }
        } else {
            // A RemoteServiceClient invoker replays right away. Because invokePay then resets
            // activity, the replay from a later resumePendingPay logs and returns.
            if (UnionSdkManager.getInstance().getCurrentInvoker() instanceof RemoteServiceClient) {
                invokePay();
            }
            //标记在恢复时继续发起支付
            pendingResume = true;
        }
    }

    private void reportPayResult() {
        // Mode 0 clears isPaying and mode 1 clears isPayingWithInfo. Mode 2 sets no flag, so none
        // is cleared. Modes 1 and 2 pass -1 to notifyPayResult with an OrderResultInfo built from
        // payInfo.
        switch (payMode) {
            case 0: {
                UnionSdkManager.getInstance().onLoginCancel(o0Oooo0_2.Oo0oO0(new byte[]{}, 145));
                isPaying = false;
                Toast.makeText(context, o0Oooo0_2.Oo0oO0(new byte[]{}, 78), Toast.LENGTH_SHORT).show();
                break;
            }
            case 1: {
                UnionSdkManager.getInstance().notifyPayResult(-1, OrderResultInfo.fromOrderResultInfo(payInfo), payCallback);
                isPayingWithInfo = false;
                Toast.makeText(context, Oo0oO0_2.Oo0oO0(new byte[]{}, 146), Toast.LENGTH_SHORT).show();
                break;
            }
            case 2: {
                UnionSdkManager.getInstance().notifyPayResult(-1, OrderResultInfo.fromOrderResultInfo(payInfo), payCallback);
                Toast.makeText(context, Oo0oO0_2.Oo0oO0(new byte[]{}, 217), Toast.LENGTH_SHORT).show();
                break;
            }
            default: break;
        }

        // reset nulls activity and sets payMode to -1, so a later invokePay or reportPayResult
        // does nothing.
        reset();
    }

    /**
     * Example: version 300 on a vivo device gives true for type 0 and false for any other type.
     * Version 600 or a negative version gives false.
     */
    private boolean isPayAllowed(int type) {
        int ver = Helpers.getAppVersionCode(context, o0Oooo0_2.Oo0oO0(new byte[]{}, 132));
        if (ver < 0) {
            return false;
        }

        if (type == 0 && ver < 600
                && ver >= 9 && Helpers.isVivoMobile()
        ) {
            return true;
        }
        return false;
    }
}
