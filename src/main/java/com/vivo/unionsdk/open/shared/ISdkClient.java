/*
 * Declares the operations the SDK's client offers: account, pay and recharge, order results,
 * real-name, role, community, jumps, vibration and light, free-form commands and calls, and crash,
 * reset and version hooks. VivoUnionSDK forwards each of its public calls to one of these methods
 * through SdkInitManager's proxy. SdkCall.call reaches doCall the same way.
 */
package com.vivo.unionsdk.open.shared;

import android.app.Activity;
import android.content.Context;

import com.vivo.sdkplugin.model.RequestParams;
import com.vivo.unionsdk.open.AuthenticCallback;
import com.vivo.unionsdk.open.ChannelInfoCallback;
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
import com.vivo.unionsdk.open.template.SdkCall;

import java.util.List;
import java.util.Map;

/**
 * What the SDK's client does for the game: the facade calls it through SdkInitManager's proxy.
 */
public interface ISdkClient {

    /**
     * Takes the app id and a string param map with two separate callbacks. The facade's own
     * initSdk goes to SdkInitManager instead of calling this directly.
     */
    void initSdk(Context context, String appId, Map<String, String> params, SdkInitCallback sdkInitCallback, InitCallback initCallback);

    void onPrivacyAgreed(Context context);

    void login(Activity activity);

    void registerAccountCallback(Activity activity, VivoAccountCallback callback);

    void registerLoginInfo(Activity activity, String openId, String nickName, String face, String unionId);

    RequestParams getUserInfo(String packageName);

    void payV2(Activity activity, VivoPayInfo payInfo, VivoPayCallback callback);

    /**
     * Same arguments as payV2 plus an int mode.
     */
    void payNowV2(Activity activity, VivoPayInfo payInfo, VivoPayCallback callback, int mode);

    void payForGame(Activity activity, VivoPayInfo payInfo, VivoPayCallback callback);

    void payWithhold(Activity activity, VivoPayInfo payInfo, VivoPayCallback callback);

    void paySign(Activity activity, SignPayInfo signPayInfo, SignPayResultCallback callback);

    /**
     * Takes a VivoRechargeInfo, whose toMapParams adds its transNo to its params. It still answers
     * through VivoPayCallback, like the pay methods.
     */
    void recharge(Activity activity, VivoRechargeInfo rechargeInfo, VivoPayCallback callback);

    /**
     * The facade's registerMissOrderEventHandler ends here.
     */
    void registerOrderResultEventHandler(Context context, MissOrderEventHandler handler);

    /**
     * The facade passes its transNos list and autoHandled flag under these names.
     */
    void reportOrderComplete(List<String> orderIds, boolean flag);

    /**
     * The facade's queryMissOrderResult passes its token as this argument.
     */
    void queryOrderResult(String orderId);

    void exit(Activity activity, VivoExitCallback callback);

    void getRealNameInfo(Activity activity, VivoRealNameInfoCallback callback);

    void fillRealNameInfo(Activity activity, FillRealNameCallback callback);

    void getChannelInfo(ChannelInfoCallback callback);

    /**
     * Receives the VivoRoleInfo whose toMapParams gives the five role fields as a string map.
     */
    void reportRoleInfo(VivoRoleInfo roleInfo);

    void requestCommunityInfo(VivoCommunityCallback callback);

    void registerSecretaryHandler(Context context, SecretaryHandler handler);

    void jumpTo(VivoConstants.JumpType jumpType);

    void jumpGameCenter(Activity activity);

    void gameVibrate(int effect);

    void cancelVibrate();

    void queryVibrateStatus(VibrateStatusCallback callback);

    void showCoolLight(int level);

    void sendCommand(Context context, String command, String data, VivoCallback callback);

    void doAuthentication(AuthenticCallback authenticCallback, Activity activity, String session);

    /**
     * SdkCall.call passes itself here. The call name, context and callback are read through its
     * getters, and that callback takes results as a string map.
     */
    void doCall(SdkCall call);

    void onCrash(Throwable throwable);

    void reset();

    String getVersion();
}
