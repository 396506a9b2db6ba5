package com.vivo.mobilead.request;

import java.io.InputStream;
import java.util.Map;

/** An HTTP response under the name RequestExecutor and its requests use: Response2. */
public class HttpResponse extends Response2 {

    public HttpResponse(InputStream inputStream, Map<String, String> headers) {
        super(inputStream, headers);
    }
}
