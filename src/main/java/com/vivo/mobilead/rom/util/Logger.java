package com.vivo.mobilead.rom.util;

import app.log.LogHelper;

import app.security.decode.StringDecoder2;

public final class Logger {

    private static boolean enabled;

    public static void log(Object obj) {
        if (!enabled) {
            return;
        }
        if (obj == null) {
            obj = StringDecoder2.decode(new byte[]{}, 139);
        }
        String message = obj.toString();
        LogHelper.logDebug(StringDecoder2.decode(new byte[]{}, 146), message);
    }
}
