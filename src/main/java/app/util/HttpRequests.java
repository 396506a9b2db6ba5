/*
 * Builds a GET request from a URL and optional parameters and queues it on RequestCenter.
 * sendRequest adds the given map as request parameters and can switch on the flag, listener and
 * timeout. It adds one header when a Preferences check passes and another for priority types 2 and
 * 3, then picks High or Low priority from sendImmediately. When no callback is given, one that
 * only logs the outcome is used instead. The shorter methods fill the remaining arguments with
 * defaults.
 */
package app.util;

import android.text.TextUtils;

import app.config.Preferences;
import app.config.Reporter;
import app.crypto.StringDecoderB;
import app.crypto.StringDecryptor;
import app.net.DefaultHttpRequest;
import app.net.HttpRequest;
import app.http.client.HttpResponse;
import app.network.NetworkManager;
import app.request.Priority;
import app.request.RequestCenter;
import app.request.ResultCallback;

import java.util.HashMap;
import java.util.Map;

public class HttpRequests {

    public static void sendRequest(String url, boolean sendImmediately, Map<String, String> headers,
                                   ResultCallback callback, boolean followRedirects,
                                   RequestHandler.Listener listener, int maxRetries, int priorityType) {
        // A null or empty URL is logged and dropped, and no callback is invoked.
        if (TextUtils.isEmpty(url)) {
            Logger.logDebug(StringDecryptor.decodeAndDecrypt(new byte[]{}, 115));
            return;
        }

        Logger.logDebug(StringDecoderB.decode(new byte[]{}, 123) + url);

        HttpRequest httpRequest = new DefaultHttpRequest(url, HttpRequest.Method.GET, null);

        if (headers != null) {
            // Entries of the headers argument are added through addParam, not as HTTP headers.
            for (Map.Entry<String, String> entry : headers.entrySet()) {
                httpRequest.addParam(entry.getKey(), entry.getValue());
            }
        }

        Logger.logInfo(StringDecoderB.decode(new byte[]{}, 246), Logger.describeRequest(httpRequest));

        // The listener and maxRetries are applied only when followRedirects is true and are
        // otherwise ignored; maxRetries is handed to setTimeout unchanged.
        if (followRedirects) {
            httpRequest.setFlag(true);
            httpRequest.setListener(listener);
            httpRequest.setTimeout(maxRetries);
        }

        // The header map is created on demand because getHeaders may return null; the priority
        // branch below repeats this setup. Reporter.report records each time the header is added.
        if (Preferences.getInstance().check(StringDecoderB.decode(new byte[]{}, 241), 3)) {
            Map<String, String> reqHeaders = httpRequest.getHeaders();
            if (reqHeaders == null) {
                reqHeaders = new HashMap<>();
                httpRequest.setHeaders(reqHeaders);
            }
            reqHeaders.put(StringDecryptor.decodeAndDecrypt(new byte[]{}, 91), StringDecoderB.decode(new byte[]{}, 250));
            Reporter.report(3, 0, null);
        }

        // Any other priority type, including the default 0, adds no priority header.
        if (priorityType == 2 || priorityType == 3) {
            Map<String, String> reqHeaders = httpRequest.getHeaders();
            if (reqHeaders == null) {
                reqHeaders = new HashMap<>();
                httpRequest.setHeaders(reqHeaders);
            }

            byte[] valueBytes = new byte[1];
            String headerValue;
            // Each branch decodes its own one-byte array with its own key, so type 3 and type 2
            // get different header values.
            if (priorityType == 3) {
                valueBytes[0] = -91;
                headerValue = StringDecoderB.decode(valueBytes, 148);
            } else {
                valueBytes[0] = -65;
                headerValue = StringDecoderB.decode(valueBytes, 141);
            }

            Logger.logInfo(NetworkManager.logTag,
                    StringDecryptor.decodeAndDecrypt(new byte[]{}, 100) + (priorityType == 3));

            reqHeaders.put(StringDecoderB.decode(new byte[]{}, 70), headerValue);
        }

        Priority.Level level = sendImmediately ? Priority.Level.High : Priority.Level.Low;
        if (callback == null) {
            // The default callback only logs the URL together with the response body or the error
            // message.
            callback = new ResultCallback() {
                @Override
                public void onSuccess(HttpRequest request, HttpResponse response) {
                    Logger.logDebug(StringDecoderB.decode(new byte[]{}, 49) + url
                            + StringDecryptor.decodeAndDecrypt(new byte[]{}, 215) + response.getBody());
                }

                @Override
                public void onFailure(HttpRequest request, Exception ex) {
                    Logger.logMessage(StringDecryptor.decodeAndDecrypt(new byte[]{}, 35) + url
                            + StringDecryptor.decodeAndDecrypt(new byte[]{}, 235) + ex.getMessage());
                }
            };
        }
        RequestCenter.getInstance().send(httpRequest, level, callback);
    }

    public static void sendGet(String url) {
        // Sends at High priority with the default logging callback.
        sendRequestWithCallback(url, true, null);
    }

    public static void sendGetWithFlag(String url, boolean sendImmediately) {
        HttpRequests.sendRequestWithCallback(url, sendImmediately, null);
    }

    public static void sendRequestWithCallback(String url, boolean sendImmediately, ResultCallback callback) {
        // Defaults are: no parameters, no redirect handling, no listener, zero retries and
        // priority type 0.
        HttpRequests.sendRequest(url, sendImmediately, null, callback, false, null, 0, 0);
    }
}
