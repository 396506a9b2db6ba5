/*
 * Sends the context's app id, token, open id and user id to the client through
 * CallbackDispatcher.send, tagged with the host package name. The step resumes asynchronously in a
 * ResultCallback. Code 0 continues the chain. Code -500 opens a client activity with error code
 * 1002 and a tip, like the fallback in ConditionalStep. Any other code is reported through the
 * context's verifier.
 */
package com.vivo.sdkplugin.step;

import app.crypto.StringDecoderB;
import app.crypto.StringDecryptor;

import android.app.Activity;

import com.vivo.sdkplugin.SdkContext;
import com.vivo.sdkplugin.callback.ResultCallback;
import com.vivo.sdkplugin.request.SdkRequest;
import com.vivo.unionsdk.account.CallbackDispatcher;
import com.vivo.unionsdk.cmd.JumpUtils;
import com.vivo.unionsdk.utils.LOG;
import com.vivo.unionsdk.utils.UrlHelpers;

import java.util.HashMap;

public class RequestStep implements Step {

    @Override
    public void execute(final StepContext _context) {
        LOG.d(StringDecoderB.decode(new byte[]{}, 238), StringDecryptor.decodeAndDecrypt(new byte[]{}, 181));
        // This is final so the anonymous callback can capture it and use it after execute returns.
        final SdkContext context = (SdkContext) _context;
        Activity activity = context.getActivity();
        // The activity is dereferenced at once, so a null activity throws here before any request
        // is sent.
        String packageName = activity.getPackageName();
        SdkRequest request = new SdkRequest();
        HashMap<String, String> params = new HashMap<>();
        String appId = context.getAppId();
        params.put(StringDecoderB.decode(new byte[]{}, 179), appId);
        String token = context.getToken();
        params.put(StringDecoderB.decode(new byte[]{}, 80), token);
        String openId = context.getOpenId();
        params.put(StringDecoderB.decode(new byte[]{}, 181), openId);
        String userId = context.getUserId();
        params.put(StringDecoderB.decode(new byte[]{}, 184), userId);
        request.setParams(params);
        // The chain advances only from inside this callback. execute itself never calls proceed.
        ResultCallback callback = new ResultCallback() {
            @Override
            public void onResult(int code) {
                if (code == 0) {
                    context.proceed();
                } else if (code == -500) {
                    // The activity is read again when the result arrives. The local names shadow
                    // the outer activity and params.
                    Activity activity = context.getActivity();
                    HashMap<String, String> params = new HashMap<>();
                    String errorCode = String.valueOf(1002);
                    params.put(StringDecryptor.decodeAndDecrypt(new byte[]{}, 70), errorCode);
                    params.put(StringDecoderB.decode(new byte[]{}, 67), StringDecryptor.decodeAndDecrypt(new byte[]{}, 107));
                    String url = StringDecoderB.decode(new byte[]{}, 28);
                    String targetUrl = UrlHelpers.appendParams(url, params);
                    JumpUtils.jumpToClientActivity(activity, targetUrl, activity.getPackageName(), params);
                } else {
                    // Other codes, such as 1 or -1, go to the verifier held by the context, not to
                    // PluginVerifier.onVerifyFailed as in CheckParamsStep.
                    context.getVerifier().verifyFailed(code);
                }
            }
        };
        CallbackDispatcher.getInstance().send(request, callback, packageName);
    }

}
