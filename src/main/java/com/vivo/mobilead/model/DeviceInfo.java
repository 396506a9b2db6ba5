/*
 * Holds device values in private fields behind getters and setters that store whatever they are
 * given, null included, without checks. A reader gets null for any string not yet set and -1 for
 * the SDK version.
 */
package com.vivo.mobilead.model;

/**
 * The device values DeviceInfoCache collects once and hands out.
 */
public class DeviceInfo {

    private String androidId;
    private String simOperator;
    private String imei;
    private String location;
    private String deviceId;
    private String carrier;
    private String buyerId;
    /** -1 until DeviceInfoCache has fetched it. */
    private int sdkVersion = -1;
    /** The web view's user agent: DeviceInfoCache fetches it with setDefaultUserAgent. */
    private String userAgent;
    /** The id of DeviceInfoCache's OAID fetch, which stores it with setUserAgent. */
    private String oaid;

    public String getAndroidId() {
        return androidId;
    }

    public void setAndroidId(String androidId) {
        this.androidId = androidId;
    }

    public String getSimOperator() {
        return simOperator;
    }

    public void setSimOperator(String simOperator) {
        this.simOperator = simOperator;
    }

    public String getImei() {
        return imei;
    }

    public void setImei(String imei) {
        this.imei = imei;
    }

    public String getLocation() {
        return location;
    }

    public void setLocation(String location) {
        this.location = location;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public String getCarrier() {
        return carrier;
    }

    public void setCarrier(String carrier) {
        this.carrier = carrier;
    }

    public String getBuyerId() {
        return buyerId;
    }

    public void setBuyerId(String buyerId) {
        this.buyerId = buyerId;
    }

    public int getSdkVersion() {
        return sdkVersion;
    }

    /**
     * Accepts any int, including -1 again, which getSdkVersion then returns as is.
     */
    public void setSdkVersion(int sdkVersion) {
        this.sdkVersion = sdkVersion;
    }

    /**
     * Returns null until setDefaultUserAgent has run; setUserAgent does not change what this
     * returns.
     */
    public String getUserAgent() {
        return userAgent;
    }

    public void setUserAgent(String oaid) {
        this.oaid = oaid;
    }

    public void setDefaultUserAgent(String userAgent) {
        this.userAgent = userAgent;
    }

    public String getOaid() {
        return oaid;
    }
}
