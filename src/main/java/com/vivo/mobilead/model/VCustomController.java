package com.vivo.mobilead.model;

/**
 * The media's privacy choices: which device data the SDK may read. By default it may read what
 * the system lets it read; a media that wants less overrides these.
 */
public abstract class VCustomController {

    public boolean isCanUseLocation() {
        return true;
    }

    public VLocation getLocation() {
        return null;
    }

    public boolean isCanUsePhoneState() {
        return true;
    }

    public String getImei() {
        return null;
    }

    public boolean isCanUseMac() {
        return true;
    }

    public boolean isCanUseAndroidId() {
        return true;
    }

    public String getOaid() {
        return null;
    }

    public boolean isCanUseImsi() {
        return true;
    }

    public boolean isCanUseApplist() {
        return true;
    }

    public boolean isCanUseIp() {
        return true;
    }

    public boolean isCanUseWriteExternal() {
        return true;
    }

    public boolean isCanPersonalRecommend() {
        return true;
    }
}
