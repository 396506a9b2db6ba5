package com.vivo.sdkplugin.handler;

/**
 * A step of the purchase authentication; it calls context.next() to go on, or ends the chain.
 */
public interface VerifyStep {

    void handle(VerifyContext context);
}
