/*
 * Wraps one OkHttpClient, built from RequestConfig timeouts with no proxy, behind a lazily created
 * shared instance. Synchronous methods build a Request, execute it on the calling thread and copy
 * status, message and body into a new HttpResponse, which is returned even when the call throws.
 * Asynchronous methods enqueue the call and fill the HttpResponse inside OkHttp's callback, using
 * errorCode on failure. GET methods pass the URL through buildUrl first, while the string and byte
 * helpers wrap their payload in a RequestBody and delegate to postSync, postSyncBytes or
 * postAsync.
 */
package app.http.client;

import java.io.IOException;
import java.net.Proxy;
import java.util.Map;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.locks.ReentrantLock;

import app.config.assets.Logger;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import app.security.decode.StringDecoder;
import app.security.decode.StringDecoder2;

/**
 * OkHttp网络请求管理类
 * <p>
 * 提供通用的GET、POST请求，支持超时配置和响应回调。
 */
public class HttpClientManager {
    /**
     * Read only by the constructor to set the client's timeouts, so changing it later has no
     * effect on requests.
     */
    public RequestConfig config;
    /**
     * Every request method on this instance goes through this one client, so all share the same
     * timeouts and proxy setting.
     */
    public OkHttpClient client;
    public static HttpClientManager instance = null;
    public static String logTag = "HttpClientManager";
    public static ReentrantLock lock = new ReentrantLock();
    /**
     * Stored as the code on asynchronous failures, so callbacks can tell a transport error (-1)
     * from any real HTTP status and from HttpResponse's default 500.
     */
    public static int errorCode = -1;

    /**
     * Double-checked creation: the outer check skips locking once the instance exists, and the
     * inner check stops a second thread that waited on the lock from building another instance.
     */
    public static HttpClientManager getInstance() {
        if (instance == null) {
            lock.lock();
            if (instance == null) {
                instance = new HttpClientManager();
            }
            lock.unlock();
        }
        return instance;
    }

    public HttpClientManager() {
        try {
            this.config = new RequestConfig();
            client = new OkHttpClient.Builder()
                    .connectTimeout(config.connectTimeout, TimeUnit.SECONDS)
                    .readTimeout(config.readTimeout, TimeUnit.SECONDS)
                    .writeTimeout(config.writeTimeout, TimeUnit.SECONDS)
                    .proxy(Proxy.NO_PROXY)
                    .build();
        } catch (Exception e) {
            // 初始化失败时client保持为null
        }
    }

    public static String getLogTag() {
        return logTag;
    }

    // GET异步
    public void getAsync(String url, Map<String, String> params, HttpApi.ResponseCallback callback, String tag) {
        try {
            Request request = new Request.Builder()
                    .url(buildUrl(url, params))
                    .tag(tag)
                    .get()
                    .build();
            // One result object per call, captured by both callback methods and filled on OkHttp's
            // dispatcher thread, so the callback does not run on the caller's thread.
            HttpResponse result = new HttpResponse();
            client.newCall(request).enqueue(new Callback() {
                @Override
                public void onFailure(Call call, IOException e) {
                    Logger.warn(getLogTag(), StringDecoder2.decode(new byte[]{}, 175) + e.toString());
                    // With a null callback, failures and responses are only logged.
                    if (callback != null) {
                        result.setCode(errorCode);
                        result.setMessage(e.getMessage());
                        callback.onResult(result);
                    }
                }

                @Override
                public void onResponse(Call call, Response response) throws IOException {
                    Logger.warn(getLogTag(), StringDecoder.decodeString(new byte[]{}, 146) + response.toString());
                    if (callback != null) {
                        result.setCode(response.code());
                        result.setMessage(response.message());
                        // Reads the whole body into memory as a string before the callback runs.
                        result.setBody(response.body().string());
                        callback.onResult(result);
                    }
                }
            });
        } catch (Exception e) {
            // Errors while building the request, such as a malformed URL from buildUrl, are
            // printed and the callback is never invoked.
            e.printStackTrace();
        }
    }

    // GET同步
    public HttpResponse getSync(String url) {
        return getSync(url, null);
    }

    public HttpResponse postSyncString(String url, String value) {
        return postSync(url, RequestBody.create(MediaType.parse(StringDecoder.decodeString(new byte[]{}, 24)), value));
    }

    public HttpResponse getSync(String url, Map<String, String> params) {
        // The request is built outside the try block, so an invalid URL throws to the caller
        // instead of returning a default response.
        Request request = new Request.Builder()
                .url(buildUrl(url, params))
                .get()
                .build();
        // If execute or body reading throws, res keeps only what was set before the failure, e.g.
        // the default code 500 and empty body when execute itself fails.
        HttpResponse res = new HttpResponse();
        try {
            Response response = client.newCall(request).execute();
            res.setCode(response.code());
            res.setMessage(response.message());
            res.setBody(response.body().string());
        } catch (Exception e) {
            e.printStackTrace();
        }
        return res;
    }

    // POST异步，字符串请求体
    public void postAsyncString(String url, String value, HttpApi.ResponseCallback callback, String tag) {
        postAsync(url, RequestBody.create(MediaType.parse(StringDecoder.decodeString(new byte[]{}, 29)), value), callback, tag);
    }

    // POST异步
    public final void postAsync(String url, RequestBody requestBody, HttpApi.ResponseCallback callback, String tag) {
        // The URL and the request body's description are logged before the request is built.
        Logger.warn(logTag, StringDecoder2.decode(new byte[]{}, 142) + url + StringDecoder.decodeString(new byte[]{}, 164) + requestBody.toString());
        try {
            Request request = new Request.Builder()
                    .url(url)
                    .post(requestBody)
                    .tag(tag)
                    .build();
            HttpResponse result = new HttpResponse();
            client.newCall(request).enqueue(new Callback() {
                @Override
                public void onFailure(Call call, IOException e) {
                    Logger.warn(getLogTag(), StringDecoder.decodeString(new byte[]{}, 141) + e.toString());
                    if (callback != null) {
                        result.setCode(errorCode);
                        result.setMessage(e.getMessage());
                        callback.onResult(result);
                    }
                }

                @Override
                public void onResponse(Call call, Response response) throws IOException {
                    Logger.warn(getLogTag(), StringDecoder2.decode(new byte[]{}, 162) + response.toString());
                    if (callback != null) {
                        result.setCode(response.code());
                        result.setMessage(response.message());
                        result.setBody(response.body().string());
                        callback.onResult(result);
                    }
                }
            });
        } catch (Exception e) {
            // 请求构建失败时不回调
        }
    }

    /**
     * Sends bytes but reads the reply as text through postSync, so the result carries body and
     * leaves bodyBytes null.
     */
    public HttpResponse postBytes(String url, byte[] value) {
        return postSync(url, RequestBody.create(MediaType.parse(StringDecoder.decodeString(new byte[]{}, 219)), value));
    }

    /**
     * Reads the reply as raw bytes through postSyncBytes, so the result carries bodyBytes and body
     * stays empty.
     */
    public HttpResponse postBinary(String url, byte[] value) {
        return postSyncBytes(url, RequestBody.create(MediaType.parse(StringDecoder2.decode(new byte[]{}, 213)), value));
    }

    public HttpResponse postSync(String url, RequestBody requestBody) {
        Logger.warn(logTag, StringDecoder2.decode(new byte[]{}, 172) + url + StringDecoder.decodeString(new byte[]{}, 176) + requestBody.toString());
        Request request = new Request.Builder()
                .url(url)
                .post(requestBody)
                .build();
        HttpResponse res = new HttpResponse();
        try {
            Response response = client.newCall(request).execute();
            res.setCode(response.code());
            res.setMessage(response.message());
            res.setBody(response.body().string());
        } catch (Exception e) {
            // Failures are logged at debug level only; the caller sees them only as default fields
            // in res.
            Logger.debug(logTag, e.getMessage());
        }
        return res;
    }

    public HttpResponse postSyncBytes(String url, RequestBody requestBody) {
        Logger.warn(logTag, StringDecoder.decodeString(new byte[]{}, 124) + url + StringDecoder.decodeString(new byte[]{}, 152) + requestBody.toString());
        Request request = new Request.Builder()
                .url(url)
                .post(requestBody)
                .build();
        HttpResponse res = new HttpResponse();
        try {
            Response response = client.newCall(request).execute();
            res.setCode(response.code());
            res.setMessage(response.message());
            // Only bodyBytes is filled here; body keeps its empty default.
            res.setBodyBytes(response.body().bytes());
        } catch (Exception e) {
            Logger.debug(logTag, e.getMessage());
        }
        return res;
    }

    // 构建GET请求URL，将参数拼接到url之后
    public final String buildUrl(String url, Map<String, String> params) {
        // A null map returns the URL unchanged, and an empty map returns an identical copy.
        if (params == null) return url;
        StringBuilder urlBuilder = new StringBuilder(url);
        boolean isFirst = true;
        for (Map.Entry<String, String> entry : params.entrySet()) {
            // The first entry gets a different separator only when the URL lacks a given marker.
            // Otherwise, every entry uses the later separator. For entries a=1,b=2 on a URL
            // without the marker, the result is url, first separator, a, joiner, 1, then the later
            // separator, b, joiner, 2. Keys and values are appended without encoding, in the map's
            // iteration order.
            if (isFirst && !url.contains(StringDecoder.decodeString(new byte[]{}, 105))) {
                urlBuilder.append(StringDecoder2.decode(new byte[]{}, 190))
                        .append(entry.getKey())
                        .append(StringDecoder.decodeString(new byte[]{}, 97))
                        .append(entry.getValue());
                isFirst = false;
                continue;
            }
            urlBuilder.append(StringDecoder.decodeString(new byte[]{}, 175))
                    .append(entry.getKey())
                    .append(StringDecoder.decodeString(new byte[]{}, 114))
                    .append(entry.getValue());
        }
        return urlBuilder.toString();
    }
}
