/*
 * Holds a request failure code, which defaults to -1 until the constructor sets it. Only code 0
 * gets a message; getMessage returns null for every other code.
 */
package com.vivo.unionsdk.net;

import app.security.decode.StringDecoder;

public class RequestError {

    private int code = -1;
    private String message;

    public RequestError(int code) {
        this.code = code;
        if (code == 0) {
            message = StringDecoder.decodeString(new byte[]{}, 138);
        }
    }

    public int getCode() {
        return this.code;
    }

    public String getMessage() {
        return this.message;
    }
}
