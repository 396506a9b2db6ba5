/*
 * Chooses a CallHandler from the call name: one known name gets RealNameCallHandler, and every
 * other name gets LogCallHandler.
 */
package com.vivo.unionsdk.realname.handler;

import com.vivo.unionsdk.open.template.SdkCall;

import app.security.decode.StringDecoder;

public class CallHandlers {

    public static CallHandler create(SdkCall call) {
        int tag = 0;
        String realName = call.getCall();
        // The hash only narrows the match; equals confirms it, because different strings can share
        // a hash code.
        switch (realName.hashCode()) {
            case 444983309:
                if (realName.equals(StringDecoder.decodeString(new byte[]{}, 62))) {
                    tag = 0;
                    break;
                } else {
                    tag = -1;
                    break;
                }
            default:
                tag = -1;
                break;
        }
        switch (tag) {
            case 0:
                return new RealNameCallHandler();
            default:
                // Covers tag -1, meaning an unknown call or a hash collision.
                return new LogCallHandler();
        }
    }

}
