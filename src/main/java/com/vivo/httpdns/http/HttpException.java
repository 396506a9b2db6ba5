package com.vivo.httpdns.http;

import java.io.IOException;

/**
 * A server request that could not be made.
 */
public class HttpException extends IOException {

    public HttpException(String message) {
        super(message);
    }

    public HttpException(Throwable cause) {
        super(cause);
    }
}
