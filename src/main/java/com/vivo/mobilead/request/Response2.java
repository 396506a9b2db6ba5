package com.vivo.mobilead.request;

import java.io.InputStream;
import java.util.Map;

/**
 * An HTTP response as the parsers read it: the body stream, the first value of each header and
 * the charset its content type names (UTF-8 when it names none).
 */
public class Response2 {

    public final InputStream inputStream;
    public final Map<String, String> headers;
    public final String charset;

    public Response2(InputStream inputStream, Map<String, String> headers) {
        this.inputStream = inputStream;
        this.headers = headers;
        String type = headers == null ? null : headers.get("Content-Type");
        int i = type == null ? -1 : type.indexOf("charset=");
        this.charset = i < 0 ? "UTF-8" : type.substring(i + 8).trim();
    }
}
