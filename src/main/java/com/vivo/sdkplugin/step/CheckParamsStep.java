/*
 * The first gate of a step chain: it checks that the SdkContext has an app id, an activity, a
 * verifier, a token, an open id and a user id, in that order. If all are present, it logs and
 * calls proceed. Otherwise it logs a description of the first missing item and reports
 * verification failure code 100 through PluginVerifier. The chain is then not continued.
 */
package com.vivo.sdkplugin.step;

import app.crypto.StringDecoderB;
import app.crypto.StringDecryptor;

import android.text.TextUtils;

import com.vivo.sdkplugin.SdkContext;
import com.vivo.unionsdk.account.PluginVerifier;
import com.vivo.unionsdk.utils.LOG;

public class CheckParamsStep implements Step {

    @Override
    public void execute(StepContext _context) {
        LOG.d(StringDecoderB.decode(new byte[]{}, 223), StringDecryptor.decodeAndDecrypt(new byte[]{}, 244));
        String desc = "";
        // The cast assumes the chain passes an SdkContext; any other StepContext throws
        // ClassCastException.
        SdkContext context = (SdkContext) _context;
        String appId = context.getAppId();
        // The else-if order records only the first missing item. For example, an empty app id
        // together with a null activity yields only the app id description.
        if (TextUtils.isEmpty(appId)) {
            desc = StringDecoderB.decode(new byte[]{}, 27);
        } else if (context.getActivity() == null) {
            desc = StringDecoderB.decode(new byte[]{}, 229);
        } else if (context.getVerifier() == null) {
            desc = StringDecoderB.decode(new byte[]{}, 176);
        } else if (TextUtils.isEmpty(context.getToken())) {
            desc = StringDecryptor.decodeAndDecrypt(new byte[]{}, 11);
        } else if (TextUtils.isEmpty(context.getOpenId())) {
            desc = StringDecryptor.decodeAndDecrypt(new byte[]{}, 34);
        } else if (TextUtils.isEmpty(context.getUserId())) {
            desc = StringDecryptor.decodeAndDecrypt(new byte[]{}, 193);
        }
        // desc starts empty and each branch sets it, so an empty desc means every check passed.
        if (TextUtils.isEmpty(desc)) {
            LOG.i(StringDecoderB.decode(new byte[]{}, 37), StringDecryptor.decodeAndDecrypt(new byte[]{}, 138));
            _context.proceed();
        } else {
            LOG.i(StringDecoderB.decode(new byte[]{}, 252), (StringDecoderB.decode(new byte[]{}, 212) + desc));
            PluginVerifier.getInstance().onVerifyFailed(100);
        }
    }
}
