/*
 * Runs one HTTP request as a SafetyTask and reports the result through DataLoadCallback. It opens
 * the URL, re-signs the params and writes them as a form body or a JSON body. A 200 response with
 * a parser is parsed into a DataResult; otherwise the raw stream goes to a DataLoadCallback2.
 * Failures use RequestError code 0 for a request exception, 1 for a parse failure and 2 for an
 * unhandled response, and null when closing fails. The stream and connection are closed on every
 * path after opening.
 */
package com.vivo.unionsdk.net;

import android.text.TextUtils;

import com.vivo.unionsdk.account.StartupManager;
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

import app.security.decode.StringDecoder;
import app.security.decode.StringDecoder2;

import org.json.JSONObject;

public class DataLoadTask extends SafetyTask {

    private HashMap<String, String> params = null;
    private String url;
    private DataLoadCallback callback;
    private DataParser parser;
    /**
     * A value of 1 selects one request method, and any other value selects the other.
     */
    private int requestType = 0;
    //是否发送json数据
    private boolean useJsonBody = false;
    private static final Charset utf8Charset = StandardCharsets.UTF_8;

    public DataLoadTask(HashMap<String, String> params, int requestType, String url, DataLoadCallback callback,
            DataParser parser) {
        this.params = params;
        this.url = url;
        this.callback = callback;
        this.parser = parser;
        this.requestType = requestType;
    }

    /**
     * Builds key=value& pairs with URL encoding, keeping the trailing '&'. Example: {a: "x y", b:
     * null} gives "a=x+y&b=&" in map order. An empty map gives "".
     */
    private String encodeParams(Map<String, String> params) {
        StringBuilder builder = new StringBuilder();
        try {
            for (Map.Entry<String, String> entry : params.entrySet()) {
                builder.append(URLEncoder.encode(entry.getKey(), DataLoadTask.utf8Charset.name())).append('=');
                String value = entry.getValue();
                builder.append(
                        value == null ? "" : URLEncoder.encode(value, DataLoadTask.utf8Charset.name())).append('&');
            }
        } catch (UnsupportedEncodingException ignored) {
            return "";
        }
        return builder.toString();
    }

    @Override
    public void doTask() {
        // When startup is disabled, the task ends without calling any callback.
        if (!StartupManager.getInstance().isEnabled()) {
            return;
        }
        HttpURLConnection conn = null;
        InputStream inputStream = null;
        boolean requestFailed = false;
        try {
            try {
                conn = (HttpURLConnection) new URL(url).openConnection();
                if (requestType == 1) {
                    conn.setRequestMethod(StringDecoder2.decode(new byte[]{}, 225));
                } else {
                    conn.setRequestMethod(StringDecoder2.decode(new byte[]{}, 125));
                }
                conn.setConnectTimeout(5000);
                conn.setDoInput(true);
                conn.setInstanceFollowRedirects(true);
                if (useJsonBody) {
                    conn.setRequestProperty(StringDecoder2.decode(new byte[]{}, 175),
                            StringDecoder.decodeString(new byte[]{}, 72));
                }

                if (params != null) {
                    String signKey = null;
                    String sign = null;
                    //post请求时，重新签名
                    String[] signParams = UrlHelpers.getSignParamForPostRequest(params);
                    // This changes the caller's map in place. The signature is added only when the
                    // helper returns at least two entries and both are non-empty.
                    if (signParams.length > 1) {
                        signKey = signParams[0];
                        sign = signParams[1];
                    }
                    if (!TextUtils.isEmpty(signKey) && !TextUtils.isEmpty(sign)) {
                        params.put(signKey, sign);
                    }

                    // Closing the writer also closes the connection's output stream before the
                    // response code is read.
                    PrintWriter writer = new PrintWriter(conn.getOutputStream());
                    if (useJsonBody) {
                        writer.write(new JSONObject(params).toString());
                    } else {
                        writer.write(encodeParams(params));
                    }
                    writer.flush();
                    writer.close();
                }

                if (conn.getResponseCode() == 200 && parser != null) {
                    inputStream = conn.getInputStream();
                    BufferedReader reader = new BufferedReader(new InputStreamReader(inputStream, utf8Charset));
                    StringBuilder stringBuilder = new StringBuilder();

                    String line;
                    // Each line is rejoined with a separator, and the whole text is then parsed as
                    // one JSON object.
                    while ((line = reader.readLine()) != null) {
                        stringBuilder.append(line).append(StringDecoder2.decode(new byte[]{}, 17));
                    }

                    jsonParser(stringBuilder);
                } else if (!(callback instanceof DataLoadCallback2)) {
                    if (callback != null) {
                        callback.onDataLoadFailed(new RequestError(2));
                    }
                } else {
                    // Stream callbacks also receive non-200 responses, but HttpURLConnection
                    // throws from getInputStream for error codes such as 404, which ends in the
                    // catch as code 0. The stream is closed after onStreamLoaded returns, so the
                    // callback must read it before returning.
                    inputStream = conn.getInputStream();
                    if (inputStream == null) {
                        callback.onDataLoadFailed(new RequestError(2));
                    } else {
                        DataLoadCallback2 callback2 = (DataLoadCallback2) callback;
                        callback2.onStreamLoaded(inputStream);
                    }
                }
            } catch (Exception e) {
                // Any exception from connecting, writing or reading is reported as code 0.
                // requestFailed only chooses which message is logged if closing fails later.
                if (callback != null) {
                    callback.onDataLoadFailed(new RequestError(0));
                }
                LOG.e(StringDecoder.decodeString(new byte[]{}, 44), StringDecoder.decodeString(new byte[]{}, 26), e);
                requestFailed = true;
            }
        } catch (Throwable t) {
            // release the stream and connection before rethrowing
            if (inputStream != null) {
                // Only throwables that escape the inner catch reach here, such as an Error or an
                // exception from a failure callback.
                try {
                    inputStream.close();
                } catch (IOException e) {
                    LOG.e(StringDecoder.decodeString(new byte[]{}, 228),
                            StringDecoder.decodeString(new byte[]{}, 37), e);
                    if (callback != null) {
                        callback.onDataLoadFailed(null);
                    }
                }
            }
            if (conn != null) {
                conn.disconnect();
            }
            throw t;
        }

        // If closing fails here, a failure with a null error is reported, even when a success
        // callback has already run.
        if (inputStream != null) {
            try {
                inputStream.close();
            } catch (IOException e) {
                if (requestFailed) {
                    LOG.e(StringDecoder2.decode(new byte[]{}, 54),
                            StringDecoder.decodeString(new byte[]{}, 76), e);
                } else {
                    LOG.e(StringDecoder.decodeString(new byte[]{}, 193),
                            StringDecoder2.decode(new byte[]{}, 232), e);
                }
                if (callback != null) {
                    callback.onDataLoadFailed(null);
                }
            }
        }

        if (conn != null) {
            conn.disconnect();
        }
    }

    /**
     * An exception from building the JSON, from parseData or from onDataLoadSucceeded itself is
     * reported as code 1.
     */
    private void jsonParser(StringBuilder stringBuilder) {
        DataResult result;
        try {
            result = parser.parseData(new JSONObject(stringBuilder.toString()));
            if (callback != null) {
                callback.onDataLoadSucceeded(result);
            }
        } catch (Exception e) {
            if (callback != null) {
                callback.onDataLoadFailed(new RequestError(1));
            }
            LOG.e(StringDecoder.decodeString(new byte[]{}, 130),
                    StringDecoder.decodeString(new byte[]{}, 29), e);
        }
    }
}
