package com.vivo.mobilead.request;

/**
 * A failed ad request: the SDK's error code and its message.
 */
public class RequestException extends Exception {

    private final int code;

    public RequestException(int code, String message) {
        super(message);
        this.code = code;
    }

    public int getCode() {
        return code;
    }

    public int getErrorCode() {
        return code;
    }

    public String getErrorMsg() {
        return getMessage();
    }

    public String getErrorMessage() {
        return getMessage();
    }
}
