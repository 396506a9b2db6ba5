/*
 * Gates debug output behind a static flag and forwards the text to LogSink under one fixed tag.
 */
package com.vivo.mobilead.support;

import crypto.StringDecoder;
import app.crypto.StringDecryptor;

import logging.LogSink;

public final class Logger {


    /**
     * Defaults to false, so log drops every message until the flag is set.
     */
    private static boolean enabled;

    public static void log(Object value) {
        if (!enabled) {
            return;
        }

        // A null value is replaced by a fixed placeholder so that toString cannot throw.
        if (value == null) {
            value = StringDecoder.decode(new byte[]{}, 214);
        }
        String msg = value.toString();
        LogSink.log(StringDecryptor.decodeAndDecrypt(new byte[]{}, 77), msg);
    }
}
