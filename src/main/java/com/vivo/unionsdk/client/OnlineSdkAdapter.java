/*
 * Backs the SDK client calls with the UnionSdkManager singleton, mostly as one-line delegations
 * that pass the arguments along. initSdk runs base initialization and starts UnionSdkManager only
 * on the main process. Missed-order registration is likewise skipped in other processes.
 * getUserInfo instead looks up PluginManager by package, and fillRealNameInfo does nothing.
 */
package com.vivo.unionsdk.client;

import android.app.Activity;
import android.content.Context;

import com.vivo.sdkplugin.model.PluginManager;
import com.vivo.sdkplugin.model.RequestParams;
import com.vivo.unionsdk.account.UnionSdkManager;
import com.vivo.unionsdk.open.FillRealNameCallback;
import com.vivo.unionsdk.open.InitCallback;
import com.vivo.unionsdk.open.MissOrderEventHandler;
import com.vivo.unionsdk.open.SdkInitCallback;
import com.vivo.unionsdk.open.SecretaryHandler;
import com.vivo.unionsdk.open.SignPayInfo;
import com.vivo.unionsdk.open.SignPayResultCallback;
import com.vivo.unionsdk.open.VibrateStatusCallback;
import com.vivo.unionsdk.open.VivoAccountCallback;
import com.vivo.unionsdk.open.VivoCallback;
import com.vivo.unionsdk.open.VivoCommunityCallback;
import com.vivo.unionsdk.open.VivoConstants;
import com.vivo.unionsdk.open.VivoExitCallback;
import com.vivo.unionsdk.open.VivoPayCallback;
import com.vivo.unionsdk.open.VivoPayInfo;
import com.vivo.unionsdk.open.VivoRealNameInfoCallback;
import com.vivo.unionsdk.open.VivoRechargeInfo;
import com.vivo.unionsdk.open.VivoRoleInfo;
import com.vivo.unionsdk.utils.LOG;

import java.util.List;
import java.util.Map;

import app.security.decode.StringDecoder;
import app.security.decode.StringDecoder2;

public class OnlineSdkAdapter extends BaseSdkClient {
    @Override
    public void payNowV2(Activity activity, VivoPayInfo payInfo, VivoPayCallback callback, int mode) {
        // The mode argument selects the pay variant; payForGame and payV2 reach other
        // UnionSdkManager pay methods without one.
        UnionSdkManager.getInstance().payWithOrderAndMode(activity, payInfo, callback, mode);
    }

    @Override
    @Deprecated
    public void fillRealNameInfo(Activity activity, FillRealNameCallback callback) {
    }

    @Override
    public void recharge(Activity activity, VivoRechargeInfo rechargeInfo, VivoPayCallback callback) {
        // Recharge is handed to UnionSdkManager, whereas the local adapter answers with a fixed
        // code.
        UnionSdkManager.getInstance().startRecharge(activity, rechargeInfo, callback);
    }

    @Override
    public void exit(Activity activity, VivoExitCallback callback) {
        // Exit handling is left entirely to UnionSdkManager, unlike the local adapter, which
        // builds its own dialog and report.
        UnionSdkManager.getInstance().requestExit(activity, callback);
    }

    @Override
    public void paySign(Activity activity, SignPayInfo signPayInfo, SignPayResultCallback callback) {
        UnionSdkManager.getInstance().startSignPay(activity, signPayInfo, callback);
    }

    @Override
    public void initSdk(Context context, String appId, Map<String, String> params, SdkInitCallback sdkInitCallback, InitCallback initCallback) {
        super.initSdk(context, appId, params, sdkInitCallback, initCallback);
        // Only the main process initializes the SDK service
        if (this.isOtherProcess) {
            LOG.d(StringDecoder2.decode(new byte[]{}, 167), StringDecoder.decodeString(new byte[]{}, 183));
            return;
        }
        // params and both init callbacks are not passed on here; init2 receives only context,
        // appId, a false flag and the base configInfo.
        UnionSdkManager.getInstance().init2(context, appId, false, this.configInfo);
    }

    @Override
    public void payWithhold(Activity activity, VivoPayInfo payInfo, VivoPayCallback callback) {
        UnionSdkManager.getInstance().payWithHoldPay(activity, payInfo, callback);
    }

    @Override
    public void sendCommand(Context context, String command, String data, VivoCallback callback) {
        // The command and data strings go through unchanged, and callback is passed along for the
        // reply.
        UnionSdkManager.getInstance().requestUnionCallback(context, command, data, callback);
    }

    @Override
    public void showCoolLight(int level) {
        UnionSdkManager.getInstance().setCoolLightLevel(level);
    }

    @Override
    public void jumpTo(VivoConstants.JumpType jumpType) {
        UnionSdkManager.getInstance().jumpTo(jumpType);
    }

    @Override
    public void queryVibrateStatus(VibrateStatusCallback callback) {
        // The callback goes to UnionSdkManager instead of getting the fixed status the local
        // adapter returns.
        UnionSdkManager.getInstance().queryVibrateStatus(callback);
    }

    @Override
    public void cancelVibrate() {
        UnionSdkManager.getInstance().cancelVibrate();
    }

    @Override
    public void registerLoginInfo(Activity activity, String accountId, String accountName, String token, String extraInfo) {
        UnionSdkManager.getInstance().registerLogin(activity, accountId, accountName, token, extraInfo);
    }

    @Override
    public void reset() {
        UnionSdkManager.getInstance().clearContext();
    }

    @Override
    public RequestParams getUserInfo(String packageName) {
        // Unlike the local adapter, the package name selects which plugin's info is returned.
        return PluginManager.getInstance().getPluginByPackage(packageName);
    }

    @Override
    public void registerOrderResultEventHandler(Context context, MissOrderEventHandler handler) {
        // In a non-main process the handler is silently not registered; there is no context check
        // here, unlike the local adapter.
        if (this.isOtherProcess)
            return;
        UnionSdkManager.getInstance().registerMissOrderHandler(context, handler);
    }

    @Override
    public void reportOrderComplete(List<String> orderIds, boolean flag) {
        // The flag is ignored, and only the order ids are forwarded.
        UnionSdkManager.getInstance().reportOrderIds(orderIds);
    }

    @Override
    public void queryOrderResult(String orderId) {
        // No handler check happens here; whether a query without registration fails is up to
        // UnionSdkManager.
        UnionSdkManager.getInstance().checkOrderCompletion(orderId);
    }

    @Override
    public void getRealNameInfo(Activity activity, VivoRealNameInfoCallback callback) {
        UnionSdkManager.getInstance().requestRealNameInfo(activity, callback);
    }

    @Override
    public void requestCommunityInfo(VivoCommunityCallback callback) {
        UnionSdkManager.getInstance().requestCommunity(callback);
    }

    @Override
    public void registerSecretaryHandler(Context context, SecretaryHandler handler) {
        // Registration is forwarded with its context, whereas the local adapter throws on a null
        // handler and reports the feature off.
        UnionSdkManager.getInstance().registerSecretaryHandler(context, handler);
    }

    @Override
    public void registerAccountCallback(Activity activity, VivoAccountCallback callback) {
        UnionSdkManager.getInstance().registerAccountCallback(activity, callback);
    }

    @Override
    public void reportRoleInfo(VivoRoleInfo roleInfo) {
        UnionSdkManager.getInstance().reportRoleInfo(roleInfo);
    }

    @Override
    public void login(Activity activity) {
        // Login maps to openUserCenter on the given activity instead of a worker-thread login
        // task.
        UnionSdkManager.getInstance().openUserCenter(activity);
    }

    @Override
    public void payForGame(Activity activity, VivoPayInfo payInfo, VivoPayCallback callback) {
        // payForGame uses payWithOrder and payV2 uses payWithCpOrder with the same arguments, so
        // the method a caller picks decides the UnionSdkManager path.
        UnionSdkManager.getInstance().payWithOrder(activity, payInfo, callback);
    }

    @Override
    public void payV2(Activity activity, VivoPayInfo payInfo, VivoPayCallback callback) {
        UnionSdkManager.getInstance().payWithCpOrder(activity, payInfo, callback);
    }

    @Override
    public void gameVibrate(int effect) {
        // The effect value is passed through unchanged.
        UnionSdkManager.getInstance().vibrateGameEffect(effect);
    }
}
