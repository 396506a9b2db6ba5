/*
 * Offers two static checks that full-match a string against fixed regular expressions, compiling
 * the expression again on every call.
 */
package com.vivo.sdkplugin.model.validation;

import android.text.TextUtils;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import app.security.decode.StringDecoder;
import app.security.decode.StringDecoder2;

public class ParamValidator {
    public static boolean isMatchingPattern(String value) {
        // Null, empty, or text without the required substring returns false before any regex work;
        // otherwise the whole string must match, not just a part.
        if (!TextUtils.isEmpty(value) && value.contains(StringDecoder.decode(new byte[]{}, 51))) {
            Matcher matcher = Pattern.compile(StringDecoder2.decode(new byte[]{}, 56)).matcher(value);
            return matcher.matches();
        } else {
            return false;
        }
    }

    public static boolean isMatchingFormat(String value) {
        // There is no empty check here: an empty string is tested against the regex, and null
        // makes Pattern.matcher throw NullPointerException.
        return Pattern.compile(StringDecoder2.decode(new byte[]{}, 246)).matcher(value).matches();
    }
}
