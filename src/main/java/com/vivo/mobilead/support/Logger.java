package com.vivo.mobilead.support;

import crypto.StringDecoder;
import app.crypto.StringDecryptor;

import logging.LogSink;

public final class Logger {


    private static boolean enabled;

    public static void log(Object obj) {
        if (!enabled) {
            return;
        }

        if (obj == null) {
            obj = StringDecoder.decode(new byte[]{}, 214);
        }
        String msg = obj.toString();
        LogSink.log(StringDecryptor.decodeAndDecrypt(new byte[]{}, 77), msg);
    }
}
