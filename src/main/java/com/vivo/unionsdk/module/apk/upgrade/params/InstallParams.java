package com.vivo.unionsdk.module.apk.upgrade.params;

/**
 * A client plug-in to download and install: its name, address, version and the hash its file must have.
 */
public class InstallParams extends com.vivo.unionsdk.net.DataResult {

    public String name;
    public String url;
    public int version;
    public String hash;
}
