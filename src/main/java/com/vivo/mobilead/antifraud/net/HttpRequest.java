package com.vivo.mobilead.antifraud.net;

import com.vivo.mobilead.antifraud.VivoAntiFraud;
import com.vivo.mobilead.antifraud.report.RetryConfigStore;
import com.vivo.mobilead.antifraud.thread.PollingTask;
import com.vivo.mobilead.antifraud.util.HashUtils;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Map;

/**
 * Posts a device-id query to the module's URL (VivoOption's url) and hands the answer to its Callback; a failed
 * attempt is tried again while the callback allows, as often and as far apart as RetryConfigStore says.
 */
public class HttpRequest {
    public static final int ERROR_IO = 1;
    public static final int ERROR_HTTP = 2;

    private RequestConfig config;

    public HttpRequest setConfig(RequestConfig config) {
        this.config = config;
        return this;
    }

    public void send(byte[] body, boolean plain, Map<String, String> headers, Callback<?> callback) {
        Request request = new Request();
        request.body = body;
        request.tag = VivoAntiFraud.option.getUrl();
        request.headers = headers;
        request.retryLimit = RetryConfigStore.Holder.getInstance().getLimit();
        callback.request = request;
        callback.sender = this;
        perform(callback);
    }

    void perform(Callback<?> callback) {
        Request request = callback.request;
        HttpURLConnection connection = null;
        try {
            connection = (HttpURLConnection) new URL(request.tag).openConnection();
            connection.setRequestMethod("POST");
            connection.setDoOutput(true);
            if (request.headers != null) {
                for (Map.Entry<String, String> header : request.headers.entrySet()) {
                    connection.setRequestProperty(header.getKey(), header.getValue());
                }
            }
            OutputStream out = connection.getOutputStream();
            out.write(request.body);
            out.close();
            if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                callback.onError(String.valueOf(connection.getResponseCode()), ERROR_HTTP);
                return;
            }
            InputStream in = connection.getInputStream();
            ByteArrayOutputStream answer = new ByteArrayOutputStream();
            byte[] buffer = new byte[1024];
            for (int n; (n = in.read(buffer)) > 0; ) {
                answer.write(buffer, 0, n);
            }
            HashUtils.closeQuietly(in);
            callback.response = answer.toString();
            callback.execute();
        } catch (Exception e) {
            callback.onError(String.valueOf(e), ERROR_IO);
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
    }

    /** One request: its body, its URL (the tag), how often it was tried and may be tried, whether it was given up. */
    public static class Request {
        public byte[] body;
        public String tag;
        public Map<String, String> headers;
        public int retryCount;
        public int retryLimit;
        public boolean cancelled;
    }

    /** Hears the answer (on its own thread) or the error of a request. */
    public abstract static class Callback<T> extends PollingTask {
        public Request request;
        HttpRequest sender;
        String response;

        public Callback(boolean async, int thread) {
            super(async, thread);
        }

        public abstract void onSuccess(String response);

        /** Tries the request again while its limit allows; true when it is given up. */
        public boolean onError(String tag, int errorCode) {
            if (request.retryCount + 1 < request.retryLimit) {
                request.retryCount++;
                try {
                    Thread.sleep(RetryConfigStore.Holder.getInstance().getInterval() * 1000L);
                } catch (InterruptedException e) {
                    request.cancelled = true;
                    return true;
                }
                sender.perform(this);
                return false;
            }
            return true;
        }

        @Override
        public void run() {
            onSuccess(response);
        }
    }
}
