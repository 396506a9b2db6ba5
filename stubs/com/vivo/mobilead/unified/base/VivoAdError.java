/*
 * Stand-in for vivo's ad service (not rebuilt): the error that its listeners receive.
 */
package com.vivo.mobilead.unified.base;

public class VivoAdError {

    private final String msg;
    private final int code;

    public VivoAdError(String msg, int code) {
        this.msg = msg;
        this.code = code;
    }

    /** The SDK's internal classes give the code first. */
    public VivoAdError(int code, String msg) {
        this(msg, code);
    }

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public String getErrorMsg() {
        return msg;
    }

    @Override
    public String toString() {
        return code + " " + msg;
    }
}
