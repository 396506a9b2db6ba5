package com.vivo.sdkplugin.handler;

/**
 * The running purchase authentication: next() hands it to the following step.
 */
public interface VerifyContext {

    void next();
}
