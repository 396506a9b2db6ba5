/*
 * Mutable result holder filled through setters by HttpClientManager. Its defaults (code 500, empty
 * message and body, null bodyBytes) are what callers see for any field the request never reached,
 * such as when the call throws before a reply arrives.
 */
package app.http.client;

import app.security.decode.StringDecoder;
import app.security.decode.StringDecoder2;

/**
 * Http请求响应封装类
 * <p>
 * 封装了HTTP响应的状态码、消息和响应体等信息。
 */
public class HttpResponse {
    public int code = 500;
    public String message = "";
    public String body = "";
    /**
     * No method here assigns it, so it reads 0 unless set directly through the public field.
     */
    public long timeMillis = 0L;

    public int getCode() {
        return code;
    } public void setCode(int code) {
        this.code = code;
    }
    /**
     * Non-null only after a byte-reading request such as postSyncBytes.
     */
    public byte[] bodyBytes ;
    public void setBodyBytes(byte[] bodyBytes) {
        this.bodyBytes = bodyBytes;
    }
    public byte[] getBodyBytes() {
        return bodyBytes;
    }

    public void setBody(String body) {
        this.body = body;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public String getBody() {
        return body;
    }

    /**
     * 返回响应对象的字符串表示
     */
    @Override
    public String toString() {
        return StringDecoder.decodeString(new byte[]{}, 216) + body + '\'' + StringDecoder2.decode(new byte[]{}, 161) + code + StringDecoder2.decode(new byte[]{}, 68) + timeMillis + StringDecoder.decodeString(new byte[]{}, 144) + message + '\'' + '}';
    }
}
