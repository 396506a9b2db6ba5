/*
 * Stateless regex checks on strings. Both methods compile their pattern on every call.
 */
package com.vivo.sdkplugin.validation;

import app.crypto.StringDecoderB;
import app.crypto.StringDecryptor;

import android.text.TextUtils;

import java.util.regex.Pattern;

public class Validator {

    public static boolean isUrl(String url) {
        // The null/empty test and the substring test reject input cheaply before the pattern is
        // compiled.
        if (TextUtils.isEmpty(url) || !url.contains(StringDecoderB.decode(new byte[]{}, 16)))
            return false;
        return Pattern.compile(StringDecryptor.decodeAndDecrypt(new byte[]{}, 209)).matcher(url).matches();
    }

    public static boolean matchesFormat(String format) {
        // There is no empty check here, so a null format makes Pattern.matcher throw
        // NullPointerException.
        return Pattern.compile(StringDecoderB.decode(new byte[]{}, 35)).matcher(format).matches();
    }

}
