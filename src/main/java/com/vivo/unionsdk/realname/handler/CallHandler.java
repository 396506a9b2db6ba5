package com.vivo.unionsdk.realname.handler;

import com.vivo.unionsdk.open.shared.ISdkClient;
import com.vivo.unionsdk.open.template.SdkCall;

/**
 * Carries out an SdkCall on the client.
 */
public interface CallHandler {

    void handle(ISdkClient sdkClient, SdkCall call);
}
