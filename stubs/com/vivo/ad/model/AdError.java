/*
 * Stand-in for vivo's ad service (not rebuilt): the error of a native ad request.
 */
package com.vivo.ad.model;

public class AdError {

    private final int code;
    private final String msg;

    public AdError(int code, String msg) {
        this.code = code;
        this.msg = msg;
    }

    public int getErrorCode() {
        return code;
    }

    public String getErrorMsg() {
        return msg;
    }
}
