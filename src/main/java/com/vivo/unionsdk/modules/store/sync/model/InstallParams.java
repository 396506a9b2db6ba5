package com.vivo.unionsdk.modules.store.sync.model;

/**
 * The update server's answer: whether the client plug-in needs an update, and the plug-in to install.
 */
public class InstallParams extends com.vivo.unionsdk.module.apk.upgrade.params.InstallParams {

    public boolean needUpdate;
    public String sign;
}
