/*
 * Masks a string for display by keeping a few leading characters and the final one, with a
 * replacement piece between them. Validator decides which branch applies. Input that
 * Validator.isUrl accepts is split on a separator, and only its first piece is masked before the
 * pieces are rejoined. Input that matchesFormat accepts keeps its first three characters and
 * everything from index 7 on. Any other input is masked by its length.
 */
package com.vivo.sdkplugin.model;

import app.crypto.StringDecoderB;
import app.crypto.StringDecryptor;

import android.text.TextUtils;

import com.vivo.sdkplugin.validation.Validator;

public class DataMasker {

    /**
     * Hides the middle of a value, keeping a few leading characters and the last one.
     */
    public static String maskValue(String data) {
        if (TextUtils.isEmpty(data)) {
            return "";
        }

        if (Validator.isUrl(data)) {
            String[] parts = data.split(StringDecoderB.decode(new byte[0], 65));
            int length = parts[0].length();

            if (length > 3) {
                // Keeps length minus 3 leading characters, capped at 4, plus the last character. A
                // 5-character first piece keeps 2 and a 10-character one keeps 4.
                int keep = length - 3;
                if (keep > 4) {
                    keep = 4;
                }

                data = parts[0].substring(0, keep)
                        + StringDecryptor.decodeAndDecrypt(new byte[0], 200)
                        + parts[0].substring(parts[0].length() - 1)
                        + StringDecoderB.decode(new byte[0], 62)
                        + parts[1];
            }
        } else if (Validator.matchesFormat(data)) {
            // Characters at indexes 3 to 6 are replaced, so substring(7) needs input at least 7
            // characters long.
            data = data.substring(0, 3)
                    + StringDecoderB.decode(new byte[0], 225)
                    + data.substring(7);
        } else {
            int length = data.length();

            if (length > 3) {
                // This uses the same cap as the URL branch. An 8-character value keeps 4 leading
                // characters plus the last, hiding 3; a 5-character value keeps 2 plus the last,
                // hiding 2.
                int keep = length - 3;
                if (keep > 4) {
                    keep = 4;
                }

                data = data.substring(0, keep)
                        + StringDecryptor.decodeAndDecrypt(new byte[0], 142)
                        + data.substring(data.length() - 1);
            } else if (length == 3) {
                data = data.substring(0, 1)
                        + StringDecryptor.decodeAndDecrypt(new byte[0], 251)
                        + data.substring(data.length() - 1);
            } else if (length == 2) {
                // A 2-character value keeps only its first character. A 1-character value matches
                // no branch and is returned unchanged.
                data = data.substring(0, 1)
                        + StringDecoderB.decode(new byte[0], 130);
            }
        }

        return data;
    }
}
