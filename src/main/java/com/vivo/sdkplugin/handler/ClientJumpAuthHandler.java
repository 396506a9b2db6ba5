/*
 * Runs one verification step: it sends the context's token, app id, user id and signature through
 * the UnionSdkManager singleton as a command, then branches on the integer result code in the
 * callback. Code 0 moves the chain on through next(), -500 opens a client activity through a URL
 * carrying code 1002, and every other code goes to the context callback's verifyFailed. The
 * context must be a PluginContext. The four values are sent as returned, since no checks happen
 * here.
 */
package com.vivo.sdkplugin.handler;

import android.app.Activity;

import com.vivo.sdkplugin.PluginContext;
import com.vivo.sdkplugin.callback.ResultCallback;
import com.vivo.sdkplugin.request.RequestParams;
import com.vivo.unionsdk.cmd.JumpUtils;
import com.vivo.unionsdk.account.UnionSdkManager;
import com.vivo.unionsdk.utils.LOG;
import com.vivo.unionsdk.utils.UrlHelpers;

import java.util.HashMap;

import app.security.decode.StringDecoder;
import app.security.decode.strings.impl.TextDecoder;

/**
 * 客户端跳转验证步骤
 */
public class ClientJumpAuthHandler implements VerifyStep {
    @Override
    public void handle(VerifyContext context) {
        LOG.d(TextDecoder.decode(new byte[]{}, 8), StringDecoder.decodeString(new byte[]{}, 247));
        // The cast throws ClassCastException if the step is run with any other VerifyContext.
        PluginContext pluginContext = (PluginContext) context;
        // Read before the command is sent and passed as the last argument of sendCommand.
        final String packageName = pluginContext.getActivity().getPackageName();
        RequestParams params = new RequestParams();
        // Values may be null or empty here; ParamValidationHandler is the step that rejects them.
        HashMap<String, String> authMap = new HashMap<>();
        String str = pluginContext.getToken();
        authMap.put(TextDecoder.decode(new byte[]{}, 132), str);
        String str2 = pluginContext.getAppId();
        authMap.put(StringDecoder.decodeString(new byte[]{}, 159), str2);
        String str3 = pluginContext.getUserId();
        authMap.put(TextDecoder.decode(new byte[]{}, 36), str3);
        String str4 = pluginContext.getSignature();
        authMap.put(StringDecoder.decodeString(new byte[]{}, 196), str4);
        params.putAll(authMap);
        UnionSdkManager.getInstance().sendCommand(params, new ResultCallback() {
            @Override
            public void onResult(int result) {
                if (result == 0) {
                    pluginContext.next();
                } else if (result == -500) {
                    Activity activity = pluginContext.getActivity();
                    // This map shadows the outer params and is used twice: as query parameters of
                    // the URL and as extras for jumpToClientActivity.
                    HashMap<String, String> params = new HashMap<>();
                    String num = String.valueOf(1002);
                    params.put(TextDecoder.decode(new byte[]{}, 198), num);
                    params.put(TextDecoder.decode(new byte[]{}, 35), TextDecoder.decode(new byte[]{}, 169));
                    String jumpUrl = UrlHelpers.appendParams(TextDecoder.decode(new byte[]{}, 14), params);
                    JumpUtils.jumpToClientActivity(activity, jumpUrl, activity.getPackageName(), params);
                } else {
                    // Any code other than 0 and -500, positive or negative, is passed on
                    // unchanged.
                    pluginContext.getCallback().verifyFailed(result);
                }
            }
        }, packageName);
    }

}
