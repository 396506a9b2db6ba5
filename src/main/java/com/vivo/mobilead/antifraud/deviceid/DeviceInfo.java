/*
 * Gathers the ids read from the local stores and from the vendor reader into one object, which
 * DeviceIdCache serializes with HashUtils to build its JSON query.
 */
package com.vivo.mobilead.antifraud.deviceid;

/**
 * The device ids read from each store, gathered for one report.
 */
public class DeviceInfo {

    /**
     * DeviceIdCache.buildQuery sets this from DeviceInfoCollector's id after DeviceIds.fillInfo
     * has run, even when fillInfo failed.
     */
    private String uidId;
    private String hashedId;
    private String fileId;
    private String settingsId;
    private String listId;
    private String packageId;
    private String externalId;
    private String deviceId;

    public void setUidId(String uidId) {
        this.uidId = uidId;
    }

    public void setHashedId(String hashedId) {
        this.hashedId = hashedId;
    }

    public void setFileId(String fileId) {
        this.fileId = fileId;
    }

    public void setSettingsId(String settingsId) {
        this.settingsId = settingsId;
    }

    public void setListId(String listId) {
        this.listId = listId;
    }

    public void setPackageId(String packageId) {
        this.packageId = packageId;
    }

    public void setExternalId(String externalId) {
        this.externalId = externalId;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }
}
