/*
 * Holds the connect, read and write timeouts in seconds, 60 each, which HttpClientManager's
 * constructor passes to the OkHttpClient builder. The params map is a LinkedHashMap, so its
 * entries keep insertion order.
 */
package app.http.client;

import java.util.LinkedHashMap;
import java.util.Map;

import app.security.decode.StringDecoder;
import app.security.decode.StringDecoder2;

/**
 * HttpManager请求配置类
 */
public class RequestConfig {
    /**
     * 连接超时时间，单位秒
     */
    public int connectTimeout = 60;
    /**
     * 读取超时时间，单位秒
     */
    public int readTimeout = 60;
    /**
     * 写入超时时间，单位秒
     */
    public int writeTimeout = 60;
    /**
     * 参数映射
     */
    public Map<String, String> params = new LinkedHashMap<>();

    /**
     * 返回配置的字符串表示
     */
    @Override
    public String toString() {
        // Prints connectTimeout, params, readTimeout and writeTimeout in that order, with params
        // in insertion order.
        return StringDecoder.decodeString(new byte[]{}, 113) +
                connectTimeout +
                StringDecoder.decodeString(new byte[]{}, 206) + params +
                StringDecoder2.decode(new byte[]{}, 239) + readTimeout +
                StringDecoder.decodeString(new byte[]{}, 101) + writeTimeout +
                '}';
    }
}
