/*
 * Runs one HTTP request described by a BaseRequest and, on a 200 response, hands the body to the
 * request's parse method, delivers any non-null result and returns it. Before connecting it checks
 * connectivity and cancellation. For request type 2 it form-encodes the request's map and writes
 * it as the body; for type 1 it only sets a method. Every failure ends as a RequestException
 * carrying a numeric code, and requestWithRetry repeats executeRequest until one attempt succeeds
 * or the attempt budget runs out. Streams and the connection are closed on every exit path.
 */
package com.vivo.mobilead.request;

import crypto.StringDecoder;
import app.crypto.StringDecryptor;

import android.net.Uri;

import com.vivo.mobilead.manager.MobileAdManager;
import com.vivo.mobilead.util.NativeLog;
import com.vivo.mobilead.util.NetworkTypeMonitor;

import java.io.BufferedOutputStream;
import java.io.EOFException;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.SocketTimeoutException;
import java.net.URL;
import java.util.HashMap;
import java.util.Map;

import javax.net.ssl.HttpsURLConnection;

import org.apache.http.conn.ConnectTimeoutException;

/**
 * Holds one request and executes it on demand; the same request object supplies the URL, type,
 * parameters, cancellation state, parsing and delivery.
 */
public class RequestExecutor extends BaseTask {

    /**
     * Supplies the URL, type, parameter map, cancellation flags, parse and deliver for each
     * attempt; the same object is reused across retries.
     */
    private BaseRequest requestInfo;

    public RequestExecutor(BaseRequest requestInfo) {
        this.requestInfo = requestInfo;
    }

    /**
     * Calls executeRequest up to retryCount times and returns the first successful result; a
     * RequestException is logged and the loop moves on, while any other exception escapes at once.
     * Example: retryCount 3 with three failures makes attempts 0, 1 and 2, then throws 40216;
     * retryCount 0 or less throws 40216 without trying.
     */
    public Object requestWithRetry(int retryCount) throws RequestException {
        int j = 0;
        while (j < retryCount) {
            // The log text ends with the zero-based attempt index j.
            String retryTime = StringDecryptor.decodeAndDecrypt(new byte[]{}, 11) + j;
            NativeLog.logInfo(StringDecryptor.decodeAndDecrypt(new byte[]{},  152), retryTime);
            try {
                return executeRequest();
            } catch (RequestException e) {
                NativeLog.logDebug(StringDecryptor.decodeAndDecrypt(new byte[]{}, 181),
                                        StringDecryptor.decodeAndDecrypt(new byte[]{}, 127));
            }
            j++;
        }
        throw new RequestException(40216, StringDecryptor.decodeAndDecrypt(new byte[]{}, 218));
    }

    /**
     * Fails fast on no network or a cancelled request. It then sends the request with 10-second
     * connect and read timeouts and returns the parsed result on HTTP 200. Any other status or
     * caught exception ends in the RequestException thrown at the bottom, using the errorCode and
     * errorMessage chosen on the way.
     */
    public Object executeRequest() throws RequestException {
        // The connectivity check is skipped entirely when the manager has no context, so a request
        // can still be attempted without one.
        if (MobileAdManager.getInstance().getContext() != null &&
                NetworkTypeMonitor.isNotConnected(MobileAdManager.getInstance().getContext())) {
            throw new RequestException(40216, StringDecoder.decode(new byte[]{}, 157));
        }
        String url = requestInfo.getUrl();
        // Only a request that is cancelled and not yet finished is rejected, with code 402127; a
        // finished request passes even if flagged cancelled.
        if (requestInfo.isCancelled() && !requestInfo.isFinished()) {
            throw new RequestException(402127, StringDecryptor.decodeAndDecrypt(new byte[]{}, 111));
        }
        String urlInfo = StringDecryptor.decodeAndDecrypt(new byte[]{}, 20) + url + StringDecoder.decode(new byte[]{}, 79);
        NativeLog.logInfo(StringDecoder.decode(new byte[]{}, 206), urlInfo);
        int requestType = requestInfo.getRequestType();
        Uri.Builder builder = new Uri.Builder();
        // For type 2, each entry of the map returned by getHeaders becomes a URL-encoded query
        // parameter; a null map is treated as empty. Example: entries a=1 and b=x y give an
        // encoded query like a=1&b=x%20y.
        if (requestType == 2) {
            Map<String, String> params = requestInfo.getHeaders();
            if (params == null) {
                params = new HashMap<>();
            }
            for (Map.Entry<String, String> entry : params.entrySet()) {
                builder.appendQueryParameter(entry.getKey(), entry.getValue());
            }
        }
        String encodedQuery = builder.build().getEncodedQuery();
        String requestInfo2 = StringDecoder.decode(new byte[]{}, 74) + url;
        NativeLog.logInfo(StringDecryptor.decodeAndDecrypt(new byte[]{}, 232), requestInfo2);
        // Default failure result, kept for non-200 responses and for the exception branches that
        // do not override it; only the two timeout branches change it to 40213.
        int errorCode = 40216;
        String errorMessage = StringDecoder.decode(new byte[]{}, 17);
        HttpURLConnection urlConnection = null;
        BufferedOutputStream bos = null;
        OutputStream os = null;
        InputStream is = null;
        try {
            try {
                urlConnection = openConnection(url);
                // Both timeouts are in milliseconds, so connecting and each read may wait up to 10
                // seconds.
                urlConnection.setConnectTimeout(10000);
                urlConnection.setReadTimeout(10000);
                if (requestType == 2) {
                    urlConnection.setDoOutput(true);
                    // Fixed-length streaming lets the body go out without being buffered by the
                    // connection. The length must equal the bytes actually written, so both calls
                    // use the same getBytes conversion.
                    urlConnection.setFixedLengthStreamingMode(encodedQuery.getBytes().length);
                    urlConnection.setRequestMethod(StringDecoder.decode(new byte[]{}, 135));
                    os = urlConnection.getOutputStream();
                    bos = new BufferedOutputStream(os);
                    bos.write(encodedQuery.getBytes());
                    bos.flush();
                    bos.close();
                    // streams closed successfully are not closed again on a later failure
                    bos = null;
                    os.close();
                    os = null;
                } else if (requestType == 1) {
                    urlConnection.setRequestMethod(StringDecryptor.decodeAndDecrypt(new byte[]{}, 59));
                }

                // Reading the header fields makes the connection send the request and read the
                // response head, so the body for type 2 must already be written at this point.
                Map<String, String> headers = HttpUtils.firstValues(urlConnection.getHeaderFields());
                NativeLog.logInfo(StringDecoder.decode(new byte[]{}, 246),
                        StringDecryptor.decodeAndDecrypt(new byte[]{}, 205) + urlConnection.getResponseCode());
                // Only exactly 200 counts as success. Any other status, including other 2xx codes,
                // only logs and falls through to the final throw with code 40216.
                if (urlConnection.getResponseCode() == HttpURLConnection.HTTP_OK) {
                    is = urlConnection.getInputStream();
                    // Any Exception from parse or deliver is caught by the inner catch-all below
                    // and reported with the default code, not propagated as-is.
                    Object result = requestInfo.parse(new HttpResponse(is, headers));
                    if (result != null) {
                        requestInfo.deliver(result);
                    }
                    // A failing close is only logged, so a parsed result is still returned.
                    if (is != null) {
                        try {
                            is.close();
                        } catch (Exception ex) {
                            NativeLog.logDebug(StringDecryptor.decodeAndDecrypt(new byte[]{}, 52),
                                    StringDecoder.decode(new byte[]{}, 195) + ex);
                        }
                    }
                    urlConnection.disconnect();
                    return result;
                } else {
                    NativeLog.logInfo(StringDecryptor.decodeAndDecrypt(new byte[]{}, 151),
                                        StringDecoder.decode(new byte[]{}, 7) + "false");
                }
            } catch (SocketTimeoutException e) {
                // 连接超时
                NativeLog.logDebugWithThrowable(StringDecoder.decode(new byte[]{}, 88),
                                StringDecryptor.decodeAndDecrypt(new byte[]{}, 190), e);
                // Timeouts are the only failures that change the code, to 40213, so callers can
                // tell them apart from other network errors.
                errorCode = 40213;
                errorMessage = StringDecryptor.decodeAndDecrypt(new byte[]{}, 50);
                // Each branch closes the buffered stream before the raw stream and then the input
                // stream. Each close failure is caught and logged so it cannot hide the original
                // error.
                if (bos != null) {
                    try {
                        bos.close();
                    } catch (Exception ex) {
                        NativeLog.logDebug(StringDecryptor.decodeAndDecrypt(new byte[]{}, 165),
                                StringDecryptor.decodeAndDecrypt(new byte[]{}, 114) + ex);
                    }
                }
                if (os != null) {
                    try {
                        os.close();
                    } catch (Exception ex) {
                        NativeLog.logDebug(StringDecoder.decode(new byte[]{}, 113),
                                StringDecryptor.decodeAndDecrypt(new byte[]{}, 41) + ex);
                    }
                }
                if (is != null) {
                    try {
                        is.close();
                    } catch (Exception ex) {
                        NativeLog.logDebug(StringDecoder.decode(new byte[]{}, 6),
                                StringDecoder.decode(new byte[]{}, 83) + ex);
                    }
                }
            } catch (ConnectTimeoutException e) {
                // 连接异常
                NativeLog.logDebugWithThrowable(StringDecryptor.decodeAndDecrypt(new byte[]{}, 228),
                                    StringDecoder.decode(new byte[]{}, 46), e);
                errorCode = 40213;
                errorMessage = StringDecoder.decode(new byte[]{}, 160);
                if (bos != null) {
                    try {
                        bos.close();
                    } catch (Exception ex) {
                        NativeLog.logDebug(StringDecryptor.decodeAndDecrypt(new byte[]{}, 80),
                                StringDecryptor.decodeAndDecrypt(new byte[]{}, 77) + ex);
                    }
                }
                if (os != null) {
                    try {
                        os.close();
                    } catch (Exception ex) {
                        NativeLog.logDebug(StringDecryptor.decodeAndDecrypt(new byte[]{}, 156),
                                StringDecoder.decode(new byte[]{}, 104) + ex);
                    }
                }
                if (is != null) {
                    try {
                        is.close();
                    } catch (Exception ex) {
                        NativeLog.logDebug(StringDecryptor.decodeAndDecrypt(new byte[]{}, 52),
                                StringDecoder.decode(new byte[]{}, 139) + ex);
                    }
                }
            } catch (EOFException e) {
                // End of stream keeps the default code 40216 and only releases the streams.
                NativeLog.logDebugWithThrowable(StringDecoder.decode(new byte[]{}, 104),
                                    StringDecoder.decode(new byte[]{}, 45), e);
                if (bos != null) {
                    try {
                        bos.close();
                    } catch (Exception ex) {
                        NativeLog.logDebug(StringDecryptor.decodeAndDecrypt(new byte[]{}, 185),
                                StringDecoder.decode(new byte[]{}, 43) + ex);
                    }
                }
                if (os != null) {
                    try {
                        os.close();
                    } catch (Exception ex) {
                        NativeLog.logDebug(StringDecryptor.decodeAndDecrypt(new byte[]{}, 211),
                                StringDecryptor.decodeAndDecrypt(new byte[]{}, 195) + ex);
                    }
                }
                if (is != null) {
                    try {
                        is.close();
                    } catch (Exception ex) {
                        NativeLog.logDebug(StringDecoder.decode(new byte[]{}, 142),
                                StringDecryptor.decodeAndDecrypt(new byte[]{}, 87) + ex);
                    }
                }
            } catch (IOException e) {
                // 包含网络断开异常
                NativeLog.logDebugWithThrowable(StringDecoder.decode(new byte[]{}, 171),
                                    StringDecoder.decode(new byte[]{}, 77), e);
                if (bos != null) {
                    try {
                        bos.close();
                    } catch (Exception ex) {
                        NativeLog.logDebug(StringDecoder.decode(new byte[]{}, 86),
                                StringDecoder.decode(new byte[]{}, 212) + ex);
                    }
                }
                if (os != null) {
                    try {
                        os.close();
                    } catch (Exception ex) {
                        NativeLog.logDebug(StringDecoder.decode(new byte[]{}, 158),
                                StringDecoder.decode(new byte[]{}, 254) + ex);
                    }
                }
                if (is != null) {
                    try {
                        is.close();
                    } catch (Exception ex) {
                        NativeLog.logDebug(StringDecoder.decode(new byte[]{}, 172),
                                StringDecryptor.decodeAndDecrypt(new byte[]{}, 251) + ex);
                    }
                }
            } catch (Exception e) {
                NativeLog.logDebugWithThrowable(StringDecryptor.decodeAndDecrypt(new byte[]{}, 44),
                                    StringDecryptor.decodeAndDecrypt(new byte[]{}, 138), e);
                if (bos != null) {
                    try {
                        bos.close();
                    } catch (Exception ex) {
                        NativeLog.logDebug(StringDecoder.decode(new byte[]{}, 62),
                                            StringDecoder.decode(new byte[]{}, 228) + ex);
                    }
                }
                if (os != null) {
                    try {
                        os.close();
                    } catch (Exception ex) {
                        NativeLog.logDebug(StringDecoder.decode(new byte[]{}, 65),
                                        StringDecryptor.decodeAndDecrypt(new byte[]{}, 126) + ex);
                    }
                }
                if (is != null) {
                    try {
                        is.close();
                    } catch (Exception ex) {
                        NativeLog.logDebug(StringDecryptor.decodeAndDecrypt(new byte[]{}, 234),
                                    StringDecryptor.decodeAndDecrypt(new byte[]{}, 100) + ex);
                    }
                }
            }
        } catch (Throwable t) {
            if (bos != null) {
                try {
                    bos.close();
                } catch (Exception ex) {
                    NativeLog.logDebug(StringDecryptor.decodeAndDecrypt(new byte[]{}, 251),
                            StringDecryptor.decodeAndDecrypt(new byte[]{}, 82) + ex);
                }
            }
            if (os != null) {
                try {
                    os.close();
                } catch (Exception ex) {
                    NativeLog.logDebug(StringDecryptor.decodeAndDecrypt(new byte[]{}, 29),
                            StringDecoder.decode(new byte[]{}, 216) + ex);
                }
            }
            if (is != null) {
                try {
                    is.close();
                } catch (Exception ex) {
                    NativeLog.logDebug(StringDecoder.decode(new byte[]{}, 93),
                            StringDecoder.decode(new byte[]{}, 54) + ex);
                }
            }
            if (urlConnection != null) {
                urlConnection.disconnect();
            }
            throw t;
        }

        // Normal end of a failed attempt: the streams were closed in the catch branches, so only
        // the connection remains to be disconnected before throwing.
        if (urlConnection != null) {
            urlConnection.disconnect();
        }
        throw new RequestException(errorCode, errorMessage);
    }

    /**
     * Opens a connection for the URL without connecting yet; the caller sets timeouts and method
     * before any traffic. HTTPS connections are first passed to HttpUtils.useDefaultSslFactory.
     */
    private HttpURLConnection openConnection(String urlStr) throws IOException {
        URL url = new URL(urlStr);
        HttpURLConnection urlConnection = (HttpURLConnection) url.openConnection();
        if (urlConnection instanceof HttpsURLConnection) {
            HttpUtils.useDefaultSslFactory((HttpsURLConnection) urlConnection);
        }
        return urlConnection;
    }

}
