/*
 * Gates the chain on a client capability. If PluginVerifier.checkApkAbility2 accepts the
 * capability, the chain proceeds. Otherwise the step opens a client activity carrying error code
 * 1002 and a tip. It does not call proceed, so the chain stops at this step.
 */
package com.vivo.sdkplugin.step;

import app.crypto.StringDecoderB;
import app.crypto.StringDecryptor;

import android.app.Activity;

import com.vivo.sdkplugin.SdkContext;
import com.vivo.unionsdk.account.PluginVerifier;
import com.vivo.unionsdk.cmd.JumpUtils;
import com.vivo.unionsdk.utils.LOG;
import com.vivo.unionsdk.utils.UrlHelpers;

import java.util.HashMap;

public class ConditionalStep implements Step {

    @Override
    public void execute(StepContext _context) {
        LOG.d(StringDecoderB.decode(new byte[]{}, 87), StringDecryptor.decodeAndDecrypt(new byte[]{}, 195));
        PluginVerifier verifier = PluginVerifier.getInstance();
        // Only this boolean decides between continuing and jumping; nothing else in the context is
        // checked here.
        if (verifier.checkApkAbility2(StringDecoderB.decode(new byte[]{}, 141))) {
            LOG.d(StringDecryptor.decodeAndDecrypt(new byte[]{}, 155), StringDecoderB.decode(new byte[]{}, 199));
            _context.proceed();
        } else {
            LOG.d(StringDecryptor.decodeAndDecrypt(new byte[]{}, 102), StringDecoderB.decode(new byte[]{}, 240));
            launchClientActivity(_context);
        }
    }

    /**
     * Builds the error code and tip into a map, appends them as parameters to the target URL, and
     * passes both the URL and the map to JumpUtils along with the host package name.
     */
    private void launchClientActivity(StepContext _context) {
        SdkContext context = (SdkContext) _context;
        // The activity must be non-null here, because getPackageName is called on it below.
        Activity activity = context.getActivity();
        HashMap<String, String> params = new HashMap<>();
        String errorCode = String.valueOf(1002);
        params.put(StringDecoderB.decode(new byte[]{}, 246), errorCode);
        String tip = StringDecryptor.decodeAndDecrypt(new byte[]{}, 243);
        params.put(StringDecryptor.decodeAndDecrypt(new byte[]{}, 241), tip);
        String targetUrl = StringDecoderB.decode(new byte[]{}, 180);
        JumpUtils.jumpToClientActivity(activity, UrlHelpers.appendParams(targetUrl, params), activity.getPackageName(), params);
    }
}
