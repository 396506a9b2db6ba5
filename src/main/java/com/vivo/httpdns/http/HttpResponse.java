package com.vivo.httpdns.http;

/**
 * A lookup request that keeps its retry state and the last error, for the retry step and the trace.
 */
public class HttpResponse extends HttpRequest {
    private static final int MAX_RETRY = 1;
    private int retryCount;
    private String errorMsg;

    public HttpResponse(String host, String[] servers, boolean https) {
        super(host, servers, https);
    }

    public boolean canRetry() {
        return retryCount < MAX_RETRY;
    }

    public void increaseRetry() {
        retryCount++;
    }

    public boolean isRetry() {
        return retryCount > 0;
    }

    public String getIp() {
        return getTarget();
    }

    public void setErrorMsg(String errorMsg) {
        this.errorMsg = errorMsg;
    }

    public String getErrorMsg() {
        return errorMsg;
    }
}
