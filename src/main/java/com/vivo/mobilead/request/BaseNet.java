package com.vivo.mobilead.request;

import javax.net.ssl.HttpsURLConnection;

/**
 * Base of the SDK's network classes: a request tried up to a number of times.
 */
public class BaseNet {

    /** One try; the classes that send something override it. */
    public Object request() throws RequestException {
        throw new RequestException(402127, getClass().getSimpleName() + " sends nothing");
    }

    public Object requestWithRetry(int maxTimes) throws RequestException {
        RequestException last = new RequestException(40216, "no try");
        for (int i = 0; i < maxTimes; i++) {
            try {
                return request();
            } catch (RequestException e) {
                last = e;
            }
        }
        throw last;
    }

    public Object requestWithRetries(int maxTimes) throws RequestException {
        return requestWithRetry(maxTimes);
    }

    public Object execute() throws RequestException {
        return requestWithRetry(1);
    }

    public Object execute(int maxTimes) throws RequestException {
        return requestWithRetry(maxTimes);
    }

    public static void useDefaultSslFactory(HttpsURLConnection connection) {
        connection.setSSLSocketFactory(HttpsURLConnection.getDefaultSSLSocketFactory());
    }
}
