/*
 * Chooses the handler for an SDK call: only a call whose name matches one decoded name gets the
 * real-name handler, and any other name gets the unsupported handler.
 */
package com.vivo.unionsdk.m.call.handler;

import app.crypto.StringDecoderB;

import com.vivo.unionsdk.open.template.SdkCall;

public class CallHandlerFactory {
    public static CallHandler create(SdkCall call) {
        String s = call.getCall();
        if (s.equals(StringDecoderB.decodeAndDecrypt(new byte[]{}, 27))) {
            return new RealNameCallHandler();
        }
        return new UnsupportedCallHandler();
    }
}
