/*
 * Runs a verification step that asks the AuthenticManager singleton whether a named ability is
 * available. If it is, the chain moves straight on. If not, the step opens a client activity and
 * does not call next(), so the chain ends here. The jump builds the same shape of parameters as
 * the -500 branch of ClientJumpAuthHandler: code 1002 plus one more pair, appended to a base URL.
 */
package com.vivo.sdkplugin.handler;

import android.app.Activity;

import com.vivo.sdkplugin.PluginContext;
import com.vivo.unionsdk.account.AuthenticManager;
import com.vivo.unionsdk.cmd.JumpUtils;
import com.vivo.unionsdk.utils.LOG;
import com.vivo.unionsdk.utils.UrlHelpers;

import java.util.HashMap;

import app.security.decode.StringDecoder;
import app.security.decode.strings.impl.TextDecoder;

/**
 * 降级跳转验证步骤
 */
public class FallbackJumpHandler implements VerifyStep {

    @Override
    public void handle(final VerifyContext context) {
        LOG.d(TextDecoder.decode(new byte[]{}, 79), TextDecoder.decode(new byte[]{}, 248));

        if (AuthenticManager.getInstance().checkAbility(StringDecoder.decodeString(new byte[]{}, 152))) {
            LOG.d(StringDecoder.decodeString(new byte[]{}, 17), TextDecoder.decode(new byte[]{}, 68));
            // The return keeps a supported ability from also triggering the jump below.
            context.next();
            return;
        }

        LOG.d(StringDecoder.decodeString(new byte[]{}, 241), StringDecoder.decodeString(new byte[]{}, 61));
        jumpToClient(context);
    }

    private void jumpToClient(final VerifyContext context) {
        // Throws ClassCastException unless the context is a PluginContext.
        Activity activity = ((PluginContext) context).getActivity();

        // The same map supplies the URL query and the extras handed to the activity.
        HashMap<String, String> params = new HashMap<>();
        String num = String.valueOf(1002);
        params.put(StringDecoder.decodeString(new byte[]{}, 238), num);
        params.put(StringDecoder.decodeString(new byte[]{}, 139), TextDecoder.decode(new byte[]{}, 153));
        String url = UrlHelpers.appendParams(StringDecoder.decodeString(new byte[]{}, 218), params);

        JumpUtils.jumpToClientActivity(activity, url, activity.getPackageName(), params);
    }

}
