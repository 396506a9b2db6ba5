package com.vivo.mobilead.util;

/** The outcome of loading an ad from one source: success, or the error code and message. */
public class AdResult {

    private boolean success;
    private int errorCode;
    private String errorMsg;
    private int adSource;

    public AdResult setSuccess(boolean success) {
        this.success = success;
        return this;
    }

    public AdResult setErrorCode(int errorCode) {
        this.errorCode = errorCode;
        return this;
    }

    public AdResult setErrorMsg(String errorMsg) {
        this.errorMsg = errorMsg;
        return this;
    }

    /** The source of the ad (SdkConstants.GDT ...). */
    public AdResult setAdSource(int adSource) {
        this.adSource = adSource;
        return this;
    }

    public boolean isSuccess() {
        return success;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public String getErrorMsg() {
        return errorMsg;
    }

    public int getAdSource() {
        return adSource;
    }

    // What AdSelectTask reads of a source's result: the source as its ad type, and the details a
    // source's loader gives (none yet)
    private String requestId;
    private String subTitle;
    private String extraInfo;
    private Object response;
    private int[] priorityIds;

    public Integer getAdType() {
        return adSource;
    }

    public String getRequestId() {
        return requestId;
    }

    public String getSubTitle() {
        return subTitle;
    }

    public String getExtraInfo() {
        return extraInfo;
    }

    public Object getResponse() {
        return response;
    }

    public int[] getPriorityIds() {
        return priorityIds;
    }
}
