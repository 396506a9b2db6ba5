/*
 * Debug logging gate for these utilities. log drops every message while the static enabled flag is
 * false, its default, and otherwise passes the value's text to LogHelper.logDebug under a fixed
 * tag.
 */
package com.vivo.mobilead.rom.util;

import app.log.LogHelper;

import app.security.decode.StringDecoder2;

public final class Logger {

    private static boolean enabled;

    public static void log(Object value) {
        if (!enabled) {
            return;
        }
        if (value == null) {
            // A null value is replaced by a fixed string, so toString below never runs on null.
            value = StringDecoder2.decode(new byte[]{}, 139);
        }
        String message = value.toString();
        LogHelper.logDebug(StringDecoder2.decode(new byte[]{}, 146), message);
    }
}
