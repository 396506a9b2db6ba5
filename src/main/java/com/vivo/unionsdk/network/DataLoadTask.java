/*
 * Performs one HTTP request when SafetyTask runs doTask and reports the outcome to a
 * DataLoadListener. Params, plus a signature pair from UrlHelpers, are written as a form-encoded
 * or JSON body. A 200 response with a parser is read as UTF-8 text, turned into a JSONObject and
 * parsed into a DataModel. A DataLoadCallback listener gets the raw stream instead. Failures use
 * code 0 for exceptions from connecting or reading, 1 for parse errors and 2 for a response that
 * cannot be used. The connection is disconnected in every path.
 */
package com.vivo.unionsdk.network;

import app.crypto.StringDecoderB;
import app.crypto.StringDecryptor;

import android.text.TextUtils;

import com.vivo.unionsdk.account.SdkSwitchManager;
import com.vivo.unionsdk.utils.LOG;
import com.vivo.unionsdk.utils.SafetyTask;
import com.vivo.unionsdk.utils.UrlHelpers;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.PrintWriter;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class DataLoadTask extends SafetyTask {
    private DataLoadListener callback;
    private HashMap<String, String> params;
    private String url;
    private DataParser parser;
    private int requestMethod;
    /**
     * When true, a request property is set and the body is sent as a JSON object instead of a
     * query string.
     */
    private boolean jsonBody = false;

    private static final Charset UTF8 = StandardCharsets.UTF_8;

    public DataLoadTask(HashMap<String, String> params, int requestMethod, String url, DataLoadListener callback, DataParser parser) {
        this.params = params;
        this.url = url;
        this.callback = callback;
        this.parser = parser;
        this.requestMethod = requestMethod;
    }

    /**
     * Builds key=value& pairs with a trailing '&' kept and a null value written as empty. For
     * example, {a:"x y"} gives "a=x+y&". If the encoding is unsupported, the result is an empty
     * string, so no params are sent.
     */
    private String buildQueryString(Map<String, String> params) {
        StringBuilder builder = new StringBuilder();
        try {
            for (Map.Entry<String, String> keyValue: params.entrySet()) {
                builder.append(URLEncoder.encode(keyValue.getKey(), UTF8.name()));
                builder.append('=');
                String value = keyValue.getValue();
                builder.append(value == null ? "" : URLEncoder.encode(value, UTF8.name()));
                builder.append('&');
            }
            return builder.toString();
        } catch (UnsupportedEncodingException exception) {
            return "";
        }
    }

    @Override
    public void doTask() {
        // With the SDK switch off, it returns without calling the listener at all.
        if (!SdkSwitchManager.getInstance().isEnabled()) return;
        InputStream inputStream = null;
        HttpURLConnection urlConnection = null;

        try {
            URL URL = new URL(url);
            urlConnection = (HttpURLConnection) URL.openConnection();
            // Method 1 selects one request method string, and any other value selects the other.
            if (requestMethod == 1) {
                urlConnection.setRequestMethod(StringDecryptor.decode(new byte[]{}, 121));
            } else {
                urlConnection.setRequestMethod(StringDecryptor.decode(new byte[]{}, 114));
            }
            // Only a connect timeout of 5000 ms is set, and no read timeout.
            urlConnection.setConnectTimeout(5000);
            urlConnection.setDoInput(true);
            urlConnection.setInstanceFollowRedirects(true);

            if (jsonBody) {
                urlConnection.setRequestProperty(StringDecryptor.decode(new byte[]{}, 111),
                        StringDecryptor.decode(new byte[]{}, 52));
            }

            // A body is written only when params is non-null.
            if (params != null) {
                // The signature pair is put into the caller's own params map, so the map passed in
                // is changed.
                String[] sign = UrlHelpers.getSignParamForPostRequest(params);
                String key = null;
                String value = null;
                // Fewer than two elements leaves key and value null, and the pair is skipped by
                // the empty checks.
                if (sign.length > 1) {
                    key = sign[0];
                    value = sign[1];
                }

                if (!TextUtils.isEmpty(key) && !TextUtils.isEmpty(value)) {
                    params.put(key, value);
                }
                PrintWriter printWriter = new PrintWriter(urlConnection.getOutputStream());
                if (jsonBody) {
                    printWriter.write(new JSONObject(params).toString());
                } else {
                    printWriter.write(buildQueryString(params));
                }
                printWriter.flush();
                printWriter.close();
            }

            // A 200 with no parser, or a non-200, ends up here only for a DataLoadCallback, which
            // gets the stream whatever the code.
            if (urlConnection.getResponseCode() == 200 && parser != null) {
                inputStream = urlConnection.getInputStream();
            } else if (callback instanceof DataLoadCallback) {
                // Stream callbacks receive the raw response stream instead of parsed data
                inputStream = urlConnection.getInputStream();
                if (inputStream == null) {
                    callback.onDataLoadFailed(new DataLoadError(2));
                    return;
                }
                ((DataLoadCallback) callback).onStreamReceived(inputStream);
                return;
            } else {
                // Any other listener gets code 2 for a non-200 response or a missing parser.
                if (callback != null) {
                    callback.onDataLoadFailed(new DataLoadError(2));
                }
                return;
            }

            // Each line read is appended with a separator, and the joined text must form one JSON
            // object.
            BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(inputStream, UTF8));
            StringBuilder jsonStringBuilder = new StringBuilder();
            String line;
            while ((line = bufferedReader.readLine()) != null) {
                jsonStringBuilder.append(line).append(StringDecryptor.decode(new byte[]{}, 100));
            }

            String jsonString = jsonStringBuilder.toString();
            // Errors from JSON building or from parseData are caught here as code 1 and never
            // reach the outer catch.
            try {
                DataModel model = parser.parseData(new JSONObject(jsonString));
                if (callback != null) {
                    callback.onDataLoadSucceeded(model);
                }
            } catch (Exception exception) {
                if (callback != null) {
                    callback.onDataLoadFailed(new DataLoadError(1));
                }
                LOG.e(StringDecoderB.decode(new byte[]{}, 196), StringDecoderB.decode(new byte[]{}, 183), exception);
            }

        } catch (Exception exception) {
            if (callback != null) {
                callback.onDataLoadFailed(new DataLoadError(0));
            }
            LOG.e(StringDecryptor.decode(new byte[]{}, 4), StringDecoderB.decode(new byte[]{}, 136), exception);
        } finally {
            if (inputStream != null) {
                try {
                    inputStream.close();
                } catch (IOException e) {
                    LOG.e(StringDecryptor.decode(new byte[]{}, 11), StringDecryptor.decode(new byte[]{}, 180), e);

                    // The listener can get a null error here even after a success or failure was
                    // already reported.
                    if (callback != null) {
                        callback.onDataLoadFailed(null);
                    }
                }
            }

            // Runs on every exit, including the early returns above.
            if (urlConnection != null) {
                urlConnection.disconnect();
            }
        }
    }
}
