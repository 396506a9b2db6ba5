/*
 * Carries one error report as plain fields filled through setters, then turned into a JSONObject
 * by toJson through HashUtils.serialize.
 */
package com.vivo.mobilead.antifraud.deviceid;

import com.vivo.mobilead.antifraud.util.HashUtils;

import org.json.JSONObject;

/**
 * One error report of the module: what it is, the device and app it comes from, and the stack trace.
 */
public class ReportData {
    /**
     * No getters exist, so toJson is the only way these values leave the object.
     */
    private String reportType;
    private String reportTag;
    private String reportVersion;
    private String osVersion;
    private String model;
    private String appKey;
    private String appId;
    private String oaid;
    private String vaid;
    private String aaid;
    private String stackTrace;

    public void setReportType(String reportType) {
        this.reportType = reportType;
    }

    public void setReportTag(String reportTag) {
        this.reportTag = reportTag;
    }

    public void setReportVersion(String reportVersion) {
        this.reportVersion = reportVersion;
    }

    public void setOsVersion(String osVersion) {
        this.osVersion = osVersion;
    }

    public void setModel(String model) {
        this.model = model;
    }

    public void setAppKey(String appKey) {
        this.appKey = appKey;
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }

    public void setOaid(String oaid) {
        this.oaid = oaid;
    }

    public void setVaid(String vaid) {
        this.vaid = vaid;
    }

    public void setAaid(String aaid) {
        this.aaid = aaid;
    }

    public void setStackTrace(String stackTrace) {
        this.stackTrace = stackTrace;
    }

    /**
     * Serializes the object as it stands at each call; no setter has to run first, and a later
     * setter change shows up in the next call.
     */
    public JSONObject toJson() {
        return HashUtils.serialize(this);
    }
}
