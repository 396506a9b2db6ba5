/*
 * Fallback handler for unrecognised calls. It logs an error with the call name and never invokes
 * the call's callback, so the caller gets no result.
 */
package com.vivo.unionsdk.realname.handler;

import com.vivo.unionsdk.open.shared.ISdkClient;
import com.vivo.unionsdk.open.template.SdkCall;
import com.vivo.unionsdk.utils.LOG;

import app.security.decode.StringDecoder;
import app.security.decode.StringDecoder2;

public class LogCallHandler implements CallHandler {

    @Override
    public void handle(ISdkClient sdkClient, SdkCall sdkCall) {
        LOG.e(StringDecoder.decodeString(new byte[]{}, 138), StringDecoder2.decode(new byte[]{}, 163) + sdkCall.getCall());
    }
}
