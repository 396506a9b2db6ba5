/*
 * Checks the PluginContext in a fixed order: token, activity, callback, app id, user id,
 * signature. It keeps a message for the first missing value only. When all are present the chain
 * continues through next(). Otherwise it logs the prefixed message and reports failure code 100 to
 * the AuthenticManager singleton, and the context's own callback is not used.
 */
package com.vivo.sdkplugin.handler;

import android.text.TextUtils;

import com.vivo.sdkplugin.PluginContext;
import com.vivo.unionsdk.account.AuthenticManager;
import com.vivo.unionsdk.utils.LOG;

import app.security.decode.StringDecoder;
import app.security.decode.strings.impl.TextDecoder;

/**
 * 参数验证步骤
 */
public class ParamValidationHandler implements VerifyStep {

    @Override
    public void handle(VerifyContext context) {
        LOG.d(StringDecoder.decodeString(new byte[]{}, 24), StringDecoder.decodeString(new byte[]{}, 18));
        PluginContext pluginContext = (PluginContext) context;

        // Stays empty when every check passes; the branch at the end depends on this.
        String errorMsg = "";


        // Only the first failing check is reported, so an empty token together with a null
        // activity reports only the token.
        if (TextUtils.isEmpty(pluginContext.getToken())) {
            errorMsg = TextDecoder.decode(new byte[]{}, 166);
        } else if (pluginContext.getActivity() == null) {
            errorMsg = TextDecoder.decode(new byte[]{}, 92);
        } else if (pluginContext.getCallback() == null) {
            errorMsg = StringDecoder.decodeString(new byte[]{}, 185);
        } else if (TextUtils.isEmpty(pluginContext.getAppId())) {
            errorMsg = TextDecoder.decode(new byte[]{}, 48);
        } else if (TextUtils.isEmpty(pluginContext.getUserId())) {
            errorMsg = TextDecoder.decode(new byte[]{}, 102);
        } else if (TextUtils.isEmpty(pluginContext.getSignature())) {
            errorMsg = TextDecoder.decode(new byte[]{}, 164);
        }

        if (TextUtils.isEmpty(errorMsg)) {
            LOG.i(StringDecoder.decodeString(new byte[]{}, 41), TextDecoder.decode(new byte[]{}, 36));
            context.next();
        } else {
            String errorMessage = TextDecoder.decode(new byte[]{}, 184) + errorMsg;
            LOG.i(TextDecoder.decode(new byte[]{}, 219), errorMessage);
            // next() is not called, so the chain stops after reporting code 100.
            AuthenticManager.getInstance().notifyFailed(100);
        }

    }

}
