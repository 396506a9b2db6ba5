/*
 * Static entry points the game calls. Initialisation sets the global debug flag and starts
 * SdkInitManager. Every other method passes its arguments unchanged to the client it gets from
 * SdkInitManager's proxy. The proxy is looked up again on each call, so the facade keeps no state
 * of its own.
 */
package com.vivo.unionsdk.open;

import android.app.Activity;
import android.content.Context;

import com.vivo.unionsdk.client2.SdkInitManager;
import com.vivo.unionsdk.open.shared.ISdkClient;
import com.vivo.unionsdk.utils.LOG;

import java.util.List;

/**
 * The game SDK's facade: init starts SdkInitManager, which loads the client; every other call goes to
 * the client through SdkInitManager's proxy, which holds it until the client is there.
 */
public class VivoUnionSDK {

    /**
     * Looked up on every call instead of being stored in a field, so this class never holds its
     * own reference to a client.
     */
    private static ISdkClient client() {
        return SdkInitManager.getInstance().getProxyClient();
    }

    public static void initSdk(Context context, String appId, boolean isDebug) {
        // Without a config a default VivoConfigInfo is passed, so both overloads end in the same
        // init call.
        initSdk(context, appId, isDebug, new VivoConfigInfo());
    }

    public static void initSdk(Context context, String appId, boolean isDebug, VivoConfigInfo configInfo) {
        // The debug flag is global and is set before init, so it already holds while
        // initialisation runs. A later initSdk call overwrites it.
        LOG.DEBUG = isDebug;
        SdkInitManager.getInstance().init(context, appId, configInfo);
    }

    public static void onPrivacyAgreed(Context context) {
        client().onPrivacyAgreed(context);
    }

    public static void login(Activity activity) {
        client().login(activity);
    }

    public static void registerAccountCallback(Activity activity, VivoAccountCallback callback) {
        client().registerAccountCallback(activity, callback);
    }

    public static void payV2(Activity activity, VivoPayInfo payInfo, VivoPayCallback callback) {
        client().payV2(activity, payInfo, callback);
    }

    public static void exit(Activity activity, VivoExitCallback callback) {
        client().exit(activity, callback);
    }

    public static void getRealNameInfo(Activity activity, VivoRealNameInfoCallback callback) {
        client().getRealNameInfo(activity, callback);
    }

    public static void getChannelInfo(ChannelInfoCallback callback) {
        client().getChannelInfo(callback);
    }

    public static void registerMissOrderEventHandler(Context context, MissOrderEventHandler handler) {
        // The game-facing name differs from the client method: missed-order events are registered
        // as the client's order-result handler.
        client().registerOrderResultEventHandler(context, handler);
    }

    public static void reportOrderComplete(List<String> transNos, boolean autoHandled) {
        client().reportOrderComplete(transNos, autoHandled);
    }

    public static void queryMissOrderResult(String token) {
        // The token is passed as the client's order-id argument.
        client().queryOrderResult(token);
    }

    public static void reportRoleInfo(VivoRoleInfo roleInfo) {
        client().reportRoleInfo(roleInfo);
    }
}
