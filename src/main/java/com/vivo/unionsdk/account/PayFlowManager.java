/*
 * Coordinates three payment flows, chosen by payType: the simple flow (0), the company payment
 * flow (1) and the client payment flow (2). Each start method clears per-request state and
 * compares the version read through Helpers.getAppVersionCode with the config cache values and
 * device checks. It then either sends a jump command, opens a client guide page through
 * cancelPayFlow or JumpUtils, or returns true to let the caller handle the request. The result
 * comes back later through onPaymentReturn and then onResume, which routes it to
 * CallbackDispatcher by payType and resets the state.
 */
package com.vivo.unionsdk.account;

import app.crypto.StringDecoderB;
import app.crypto.StringDecryptor;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.widget.Toast;

import com.vivo.unionsdk.LoginStore;
import com.vivo.unionsdk.cache.ConfigCache;
import com.vivo.unionsdk.cmd.CommandClient;
import com.vivo.unionsdk.cmd.JumpCommand;
import com.vivo.unionsdk.cmd.JumpUtils;
import com.vivo.unionsdk.login.PluginConnection;
import com.vivo.unionsdk.open.OrderResultInfo;
import com.vivo.unionsdk.open.VivoPayCallback;
import com.vivo.unionsdk.open.VivoPayInfo;
import com.vivo.unionsdk.utils.Helpers;
import com.vivo.unionsdk.utils.LOG;
import com.vivo.unionsdk.utils.UrlHelpers;

import java.util.HashMap;

class PayFlowManager {
    private final Context appContext;

    // 0: 简易流程, 1: 公司支付, 2: 客户端支付
    private int payType = -1;
    private VivoPayInfo payInfo;
    private VivoPayCallback payCallback;
    /**
     * Only startClientPayJump sets this, from its pureSdkGameType, and it is used only when the
     * client payment flow is dispatched.
     */
    private int payRequestType = -1;

    /**
     * Must be non-null for cancelPayFlow and dispatchPayResult to act, so the version-check
     * methods store it before they may cancel.
     */
    private Activity activity;

    // 标记公司支付流程是否在执行中
    private boolean payInProgress = false;
    // 标记简易流程是否在执行中
    private boolean commandInProgress = false;

    /**
     * Set by onPaymentReturn on success and consumed by onResume, so the result is delivered once
     * the game activity is visible again.
     */
    private boolean resumePending = false;

    public PayFlowManager(Context context) {
        appContext = context.getApplicationContext();
    }

    // 重置状态
    private void resetState() {
        payType = -1;
        payInfo = null;
        payCallback = null;
        payRequestType = -1;
        activity = null;
        // 工程没有集成usdk时重置Flag
        if (Helpers.getAppVersionCode(appContext, StringDecoderB.decode(new byte[]{}, 150)) <= 0) {
            resetFlags();
        }
    }

    // 是否为vivo手机且版本不支持跳转能力
    private boolean isLegacyVivoVersion() {
        int usdkVersion = Helpers.getAppVersionCode(appContext, StringDecoderB.decode(new byte[]{}, 198));
        // A negative version means the component is absent, so the legacy path is never chosen
        // then.
        if (usdkVersion < 0) {
            // usdk工程未集成
            return false;
        }

        // For example, version 500 on a device where Helpers.isVivoMobile is true gives true, and
        // startLegacyPay then returns early.
        return usdkVersion < 600 && Helpers.isVivoMobile();
    }

    // 重置Flag
    public void resetFlags() {
        commandInProgress = false;
        payInProgress = false;
    }

    // 发起简易流程
    public boolean startLegacyPay(Activity activity, int pureSdkGameType) {
        LOG.i(StringDecoderB.decode(new byte[]{}, 90), StringDecoderB.decode(new byte[]{}, 238) + pureSdkGameType
                + StringDecryptor.decode(new byte[]{}, 156) + activity);

        resetState();

        // commandInProgress能防止并发执行，isLegacyVivoVersion判断不支持，防止误调
        resumePending = false;
        // Returning true tells the caller this class did not take the request, either because a
        // simple flow is already running or because the old version cannot jump.
        if (commandInProgress || isLegacyVivoVersion()) {
            return true;
        }
        commandInProgress = true;

        payType = 0;
        this.activity = activity;
        int usdkVersion = Helpers.getAppVersionCode(appContext, StringDecryptor.decode(new byte[]{}, 202));
        String pluginVersion = ConfigCache.getInstance().getConfig(StringDecoderB.decode(new byte[]{}, 90), "");
        boolean isFullPurchase = Boolean.parseBoolean(ConfigCache.getInstance().getConfig(StringDecoderB.decode(new byte[]{}, 123), ""));
        // Stays -1 when the config value is empty or not a number, so the last clause of the check
        // below always passes if usdkVersion is at least 0.
        int pluginVersionCode = -1;
        if (!TextUtils.isEmpty(pluginVersion)) {
            try {
                pluginVersionCode = Integer.parseInt(pluginVersion);
            } catch (Exception e) {
                LOG.e(StringDecryptor.decode(new byte[]{}, 226), StringDecryptor.decode(new byte[]{}, 243), e);
            }
        }
        // Every clause must hold. For example, with pureSdkGameType 2, usdkVersion 700,
        // Helpers.isVivoMobile false, pluginVersionCode 800 and full purchase on, the last clause
        // fails and the flow is cancelled.
        if (usdkVersion >= 0 && (pureSdkGameType != 0 || usdkVersion >= 9) && (pureSdkGameType != 2 || usdkVersion >= 600)
                && (Helpers.isVivoMobile() || usdkVersion >= 600)
                && (Helpers.isVivoMobile() || usdkVersion >= pluginVersionCode || !isFullPurchase)) {
            // commandInProgress has already been set to true here, and this return path does not
            // clear it.
            if (usdkVersion < 600) {
                // uSDK版本低，不跳转
                LOG.i(StringDecryptor.decode(new byte[]{}, 78), StringDecoderB.decode(new byte[]{}, 151));
                return true;
            }
            LOG.i(StringDecryptor.decode(new byte[]{}, 133), StringDecoderB.decode(new byte[]{}, 154));
            sendJumpCommand(activity);
        } else {
            // The flow is cancelled with code 0, so a guide page opens unless the activity is
            // finishing.
            cancelPayFlow(0, true);
            LOG.i(StringDecryptor.decode(new byte[]{}, 233), StringDecoderB.decode(new byte[]{}, 218));
        }

        return false;
    }

    // 判断插件版本是否高于最低版本要求
    public boolean checkVersionAtLeast3370(Activity activity) {
        // Stored first so that cancelPayFlow has an activity to open the guide page from.
        this.activity = activity;
        int pluginVersion = Helpers.getAppVersionCode(activity, StringDecoderB.decode(new byte[]{}, 121));
        if (pluginVersion < 3370) {
            cancelPayFlow(0, true);
            return false;
        }
        return true;
    }

    // 判断插件的兼容能力
    public boolean supportsJumpAbility() {
        // Just passes on the ability check result from CommandClient.
        boolean supports = CommandClient.getInstance().checkApkAbility(StringDecoderB.decode(new byte[]{}, 58));
        if (!supports) {
            return false;
        }
        return true;
    }

    // resumePending 只有在服务端回调，且返回结果为成功时，才会置为true
    public void onResume() {
        LOG.i(StringDecoderB.decode(new byte[]{}, 62), StringDecryptor.decode(new byte[]{}, 13) + payType
                + StringDecoderB.decode(new byte[]{}, 186) + resumePending);
        if (resumePending) {
            dispatchPayResult();
        }
        // Cleared even when nothing was pending, so one successful server result leads to at most
        // one dispatch from onResume.
        resumePending = false;
    }

    private void sendJumpCommand(Activity activity) {
        // Command type 25 has no extra payload; the result arrives later through onPaymentReturn.
        JumpCommand jumpCommand = new JumpCommand(activity, 25, null);
        CommandClient.getInstance().sendCommandToServer(activity.getPackageName(), jumpCommand);
    }


    private void dispatchPayResult() {
        LOG.i(StringDecryptor.decode(new byte[]{}, 217), StringDecryptor.decode(new byte[]{}, 22) + payType);
        if (activity == null) {
            LOG.e(StringDecoderB.decode(new byte[]{}, 15), StringDecryptor.decode(new byte[]{}, 11));
            return;
        }
        // Routes by the flow recorded at start, using the payInfo and payCallback saved for that
        // flow.
        switch (payType) {
            case 0:
                CallbackDispatcher.getInstance().startLegacyPay(activity);
                break;
            case 1:
                // 公司支付
                CallbackDispatcher.getInstance().startPay(activity, payInfo, payCallback);
                break;
            case 2:
                CallbackDispatcher.getInstance().startClientPay(activity, payInfo, payCallback, payRequestType);
                break;
        }

        // Clearing activity here makes any later dispatch before a new start log an error and
        // return.
        resetState();
    }

    // 发起公司支付
    public boolean startPay(Activity activity, VivoPayInfo payInfo, VivoPayCallback payCallback, int pureSdkGameType) {
        // 状态重置
        resetState();

        // payInProgress能防止并发执行，isLegacyPayEligible判断满足时不走此流程
        resumePending = false;
        // isLegacyPayEligible being true means the old simple path handles this request, so the
        // caller gets true and no state is stored.
        if (payInProgress || isLegacyPayEligible(pureSdkGameType)) {
            return true;
        }
        payInProgress = true;
        payType = 1;
        this.activity = activity;
        this.payInfo = payInfo;
        this.payCallback = payCallback;

        int usdkVersion = Helpers.getAppVersionCode(appContext, StringDecryptor.decode(new byte[]{}, 175));
        String pluginVersion = ConfigCache.getInstance().getConfig(StringDecoderB.decode(new byte[]{}, 131), "");
        boolean isFullPurchase = Boolean.parseBoolean(ConfigCache.getInstance().getConfig(StringDecryptor.decode(new byte[]{}, 86), ""));
        int pluginVersionCode = -1;
        if (!TextUtils.isEmpty(pluginVersion)) {
            try {
                pluginVersionCode = Integer.parseInt(pluginVersion);
            } catch (Exception e) {
                LOG.e(StringDecryptor.decode(new byte[]{}, 109), StringDecryptor.decode(new byte[]{}, 140), e);
            }
        }
        // 透传订单号且uSDK版本低，或代扣且uSDK版本低，不让拉起
        if (payInfo != null && (!TextUtils.isEmpty(payInfo.getCpOrderNo()) && usdkVersion < 1800
                || payInfo.isWithHoldPay() && usdkVersion < 2110)) {
            cancelPayFlow(0, true);
        } else if (usdkVersion >= 0 && (pureSdkGameType != 0 || usdkVersion >= 9) && (pureSdkGameType != 2 || usdkVersion >= 600)
                && (Helpers.isVivoMobile() || usdkVersion >= 600)
                && (Helpers.isVivoMobile() || usdkVersion >= pluginVersionCode || !isFullPurchase)) {
            if (usdkVersion < 600) {
                // uSDK版本低，不跳转
                LOG.i(StringDecoderB.decode(new byte[]{}, 79), StringDecoderB.decode(new byte[]{}, 112));
                return true;
            }
            LOG.i(StringDecryptor.decode(new byte[]{}, 153), StringDecoderB.decode(new byte[]{}, 45));
            sendJumpCommand(activity);
        } else {
            cancelPayFlow(0, true);
            LOG.i(StringDecoderB.decode(new byte[]{}, 245), StringDecryptor.decode(new byte[]{}, 75));
        }
        return false;
    }

    // 发起前判断版本
    public boolean checkVersionAtLeast4200(Activity activity) {
        this.activity = activity;
        // Like checkVersionAtLeast3370, it stores activity before it may cancel, but the threshold
        // here is 4200.
        int pluginVersion = Helpers.getAppVersionCode(activity, StringDecoderB.decode(new byte[]{}, 125));
        if (pluginVersion < 4200) {
            cancelPayFlow(0, true);
            return false;
        }
        return true;
    }

    /**
     * Unlike the other checks, it only reports the result and never cancels the flow.
     */
    public boolean isVersionAtLeast5320(Context context) {
        int pluginVersion = Helpers.getAppVersionCode(context, StringDecoderB.decode(new byte[]{}, 156));
        if (pluginVersion < 5320) {
            return false;
        }
        return true;
    }

    // 版本过低时跳转到客户端引导页，返回false；否则返回true
    public boolean startClientPayJump(Activity activity, VivoPayInfo payInfo, VivoPayCallback payCallback, int pureSdkGameType, int payFlowType, boolean isWithHoldPay) {
        // 状态重置
        resetState();
        resumePending = false;

        int usdkVersion = Helpers.getAppVersionCode(appContext, StringDecoderB.decode(new byte[]{}, 238));
        LOG.i(StringDecoderB.decode(new byte[]{}, 195), StringDecoderB.decode(new byte[]{}, 183) + usdkVersion);
        boolean isJumpLegacyPayFlow = false;
        // 透传订单号且uSDK版本低，或代扣且uSDK版本低
        if ((payInfo != null && !TextUtils.isEmpty(payInfo.getCpOrderNo()) && usdkVersion < 1800) ||
                usdkVersion < 21 || (!Helpers.isVivoMobile() && usdkVersion < 600)
                || (isWithHoldPay && usdkVersion < 1500)) {
            isJumpLegacyPayFlow = true;
        }

        Activity top = CallbackDispatcher.getInstance().getTopActivity();
        // Without a top activity there is nowhere to open the page, so it falls through and
        // returns true even if the legacy page was chosen.
        if (isJumpLegacyPayFlow && top != null) {
            // Saving the request here lets dispatchPayResult call startClientPay later with the
            // same info, callback and request type.
            payType = 2;
            this.activity = activity;
            this.payInfo = payInfo;
            this.payCallback = payCallback;
            this.payRequestType = pureSdkGameType;

            HashMap<String, String> params = new HashMap<>();
            params.put(StringDecoderB.decode(new byte[]{}, 16), "26");
            params.put(StringDecryptor.decode(new byte[]{}, 66), "true");
            String clientVersionNewUrl = UrlHelpers.appendParams(StringDecryptor.decode(new byte[]{}, 182), params);
            JumpUtils.jumpToClientActivity(top, clientVersionNewUrl, appContext.getPackageName(),  null);
            return false;
        }
        LOG.w(StringDecoderB.decode(new byte[]{}, 124), StringDecoderB.decode(new byte[]{}, 71) + isJumpLegacyPayFlow
                + StringDecoderB.decode(new byte[]{}, 193) + top);
        return true;
    }

    // 取消支付流程
    public void cancelPayFlow(int code, boolean failed) {
        if (activity == null) {
            LOG.e(StringDecryptor.decode(new byte[]{}, 45), StringDecoderB.decode(new byte[]{}, 55));
            return;
        }
        boolean finishing = activity.isFinishing();
        LOG.i(StringDecoderB.decode(new byte[]{}, 91), StringDecoderB.decode(new byte[]{}, 249) + code
                + StringDecryptor.decode(new byte[]{}, 130) + failed
                + StringDecryptor.decode(new byte[]{}, 92) + payType
                + StringDecryptor.decode(new byte[]{}, 141) + finishing);
        // Codes 0 and 101 open the client guide page, which gets the failed flag as a parameter,
        // while the activity is still alive. Other codes, or a finishing activity, report the
        // result right away: failure if failed is set, otherwise a normal dispatch.
        if (!finishing && (code == 0 || code == 101)) {
            HashMap<String, String> params = new HashMap<>();
            params.put(StringDecryptor.decode(new byte[]{}, 98), String.valueOf(26));
            params.put(StringDecryptor.decode(new byte[]{}, 27), String.valueOf(failed));
            String url = UrlHelpers.appendParams(StringDecoderB.decode(new byte[]{}, 178), params);
            JumpUtils.jumpToClientActivity(activity, url, appContext.getPackageName(),  null);
        } else {
            if (failed) {
                notifyPayFailure();
            } else {
                dispatchPayResult();
            }
        }
    }

    // 处理服务端返回的支付结果
    public void onPaymentReturn(boolean success, boolean isFailedWithToast, int code) {
        LOG.i(StringDecryptor.decode(new byte[]{}, 219), StringDecoderB.decode(new byte[]{}, 100) + success
                + StringDecoderB.decode(new byte[]{}, 49) + isFailedWithToast
                + StringDecryptor.decode(new byte[]{}, 117) + code);

        // 收到服务端拉起支付失败的回调时，回调支付失败
        if (!success) {
            // With isFailedWithToast the failure is reported with a toast; otherwise the stored
            // request is dispatched as if the user cancelled, and only that case records the
            // cancel time.
            if (isFailedWithToast) {
                notifyPayFailure();
            } else {
                dispatchPayResult();
            }
            // 记录取消支付时间
            if (!isFailedWithToast) {
                LoginStore.getInstance(appContext).saveCancelPayTime(System.currentTimeMillis());
            }
        } else {
            // When the current activity is a PluginConnection, the result is dispatched at once.
            // resumePending is still set, but the reset inside dispatch leaves activity null, so
            // the later onResume dispatch only logs an error.
            if (CallbackDispatcher.getInstance().getCurrentActivity() instanceof PluginConnection) {
                dispatchPayResult();
            }
            resumePending = true;
        }
    }

    private void notifyPayFailure() {
        switch (payType) {
            case 0:
                CallbackDispatcher.getInstance().dispatchFailure(StringDecoderB.decode(new byte[]{}, 155));
                // Each case clears only its own flow's in-progress flag; the client payment flow
                // has none to clear.
                commandInProgress = false;
                Toast.makeText(appContext, StringDecryptor.decode(new byte[]{}, 137), Toast.LENGTH_SHORT).show();
                break;
            case 1:
                // 公司支付
                CallbackDispatcher.getInstance().notifyPayResult(-1,
                        OrderResultInfo.fromOrderResultInfo(payInfo), payCallback);
                payInProgress = false;

                Toast.makeText(appContext, StringDecryptor.decode(new byte[]{}, 31), Toast.LENGTH_SHORT).show();
                break;
            case 2:
                CallbackDispatcher.getInstance().notifyPayResult(-1,
                        OrderResultInfo.fromOrderResultInfo(payInfo), payCallback);
                Toast.makeText(appContext, StringDecryptor.decode(new byte[]{}, 106), Toast.LENGTH_SHORT).show();
                break;
        }

        resetState();
    }

    private boolean isLegacyPayEligible(int pureSdkGameType) {
        // 工程中集成的uSDK版本
        int usdkVersion = Helpers.getAppVersionCode(appContext, StringDecoderB.decode(new byte[]{}, 65));
        if (usdkVersion < 0) {
            // 工程未集成
            return false;
        }
        // True only for game type 0 on a device where Helpers.isVivoMobile is true, with a version
        // from 9 to 599 inclusive. For example, 300 qualifies but 8 and 600 do not.
        return pureSdkGameType == 0 && usdkVersion < 600 && usdkVersion >= 9 && Helpers.isVivoMobile();
    }

    public boolean supportsPayAbility() {
        // Like supportsJumpAbility, it returns the CommandClient ability check as is, here for a
        // different ability key.
        boolean supports = CommandClient.getInstance().checkApkAbility(StringDecoderB.decode(new byte[]{}, 194));
        if (!supports) {
            return false;
        }
        return true;
    }

    // 判断插件的代扣兼容能力
    public boolean supportsWithholdAbility() {
        // Returns the withhold ability check as is; nothing here changes state.
        boolean supports = CommandClient.getInstance().checkApkAbility(StringDecryptor.decode(new byte[]{}, 150));
        if (!supports) {
            return false;
        }
        return true;
    }
}
