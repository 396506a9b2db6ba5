/*
 * Applies per-request checks that change their answer only for HttpResponse instances with
 * particular provider values.
 */
package com.vivo.httpdns.device;

import androidx.annotation.NonNull;

import com.vivo.httpdns.config.Config;
import com.vivo.httpdns.http.HttpRequest;
import com.vivo.httpdns.http.HttpResponse;

import java.util.Map;

import app.security.decode.StringDecoder;
import app.security.decode.StringDecoder2;

public class RequestPolicy {
    private static final String unusedKey = null;

    public static boolean isHttpsRequired(@NonNull HttpRequest request, @NonNull Config config) {
        // HTTPS is required unless the request is an HttpResponse under provider 3, which defers
        // to config.isHttps().
        return request instanceof HttpResponse && config.getProvider() == 3 ? config.isHttps() : true;
    }

    public static boolean hasRequiredParams(@NonNull HttpRequest request, Map<String, String> params, @NonNull Config config) {
        // Only for an HttpResponse under provider 1 is the map checked; a null map or any missing
        // key gives false.
        return !(request instanceof HttpResponse) || config.getProvider() != 1 || params != null && params.containsKey(StringDecoder2.decode(new byte[]{}, 159)) && params.containsKey(StringDecoder.decodeString(new byte[]{}, 243)) && params.containsKey(StringDecoder2.decode(new byte[]{}, 76)) && params.containsKey(StringDecoder.decodeString(new byte[]{}, 249));
    }
}
