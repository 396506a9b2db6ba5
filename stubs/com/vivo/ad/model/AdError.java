/*
 * Stand-in for vivo's ad service (not rebuilt): the error of a native ad request, with the details
 * that the SDK's own load and report code sets on it (request id, token, ad id, show order, sub code).
 */
package com.vivo.ad.model;

public class AdError {

    private int code;
    private String msg;
    private String requestId;
    private String token;
    private int[] showPriority;
    private String adId;
    private int subCode;
    private String subMsg;

    public AdError(int code, String msg) {
        this.code = code;
        this.msg = msg;
    }

    public AdError(int code, String msg, String requestId, int[] showPriority) {
        this(code, msg, requestId, null, showPriority);
    }

    public AdError(int code, String msg, String requestId, String token, int[] showPriority) {
        this.code = code;
        this.msg = msg;
        this.requestId = requestId;
        this.token = token;
        this.showPriority = showPriority;
    }

    public int getErrorCode() {
        return code;
    }

    public void setErrorCode(int code) {
        this.code = code;
    }

    public String getErrorMsg() {
        return msg;
    }

    public void setErrorMsg(String msg) {
        this.msg = msg;
    }

    public String getRequestId() {
        return requestId;
    }

    public void setRequestId(String requestId) {
        this.requestId = requestId;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public void setShowPriority(int[] showPriority) {
        this.showPriority = showPriority;
    }

    // the ids of the materials in their show order, comma-separated
    public String getMaterialsIDs() {
        if (showPriority == null) {
            return null;
        }
        StringBuilder ids = new StringBuilder();
        for (int id : showPriority) {
            ids.append(ids.length() > 0 ? "," : "").append(id);
        }
        return ids.toString();
    }

    public String getADID() {
        return adId;
    }

    public void setADID(String adId) {
        this.adId = adId;
    }

    public void setSubCode(int subCode) {
        this.subCode = subCode;
    }

    public void setSubMsg(String subMsg) {
        this.subMsg = subMsg;
    }
}
