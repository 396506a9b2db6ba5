/*
 * Handles every call name the factory does not match by logging an error that ends with that name;
 * the call's callback never gets a result.
 */
package com.vivo.unionsdk.m.call.handler;

import app.crypto.StringDecryptor;

import com.vivo.unionsdk.open.shared.ISdkClient;
import com.vivo.unionsdk.open.template.SdkCall;
import com.vivo.unionsdk.utils.LOG;

public class UnsupportedCallHandler implements CallHandler {
    @Override
    public void handle(ISdkClient client, SdkCall call) {
        String s = StringDecryptor.decodeAndDecrypt(new byte[]{}, 116);
        LOG.e(s,StringDecryptor.decodeAndDecrypt(new byte[]{}, 78) + call.getCall());
    }
}
