/*
 * Masks a phone-like number for display by keeping a few leading and trailing characters and
 * putting decoded mask text between them. ParamValidator chooses among three layouts: a pattern
 * that is split by a decoded separator, a fixed format that keeps positions 0 to 2 and 7 onward,
 * and a length-based fallback.
 */
package com.vivo.sdkplugin.model;

import android.text.TextUtils;

import app.security.decode.StringDecoder;
import app.security.decode.StringDecoder2;
import com.vivo.sdkplugin.model.validation.ParamValidator;

public class NumberMasker {

    public static String maskPhone(String number) {
        // Both null and empty input return an empty string.
        if (TextUtils.isEmpty(number)) {
            return "";
        }
        if (ParamValidator.isMatchingPattern(number)) {
            String[] parts = number.split(StringDecoder.decodeString(new byte[]{}, 185));
            int len = parts[0].length();
            if (len > 3) {
                // The number of leading characters kept is min(len - 3, 4): a 5-character first
                // part keeps 2, and a 9-character one keeps 4; then comes the mask, the part's
                // last character, a decoded joiner and the second part.
                number = parts[0].substring(0, (len - 3) <= 4 ? (len - 3) : 4) + StringDecoder2.decode(new byte[]{79, 101}, 101) +
                        parts[0].substring(parts[0].length() - 1) + StringDecoder.decodeString(new byte[]{}, 26) + parts[1];
            }
        } else if (ParamValidator.isMatchingFormat(number)) {
            // Characters 3 to 6 are replaced, so an 11-character number keeps its first 3 and last
            // 4 characters.
            number = number.substring(0, 3) + StringDecoder.decodeString(new byte[]{}, 207) + number.substring(7);
        } else {
            int len = number.length();
            if (len > 3) {
                number = number.substring(0, (len - 3) <= 4 ? (len - 3) : 4) + StringDecoder.decodeString(new byte[]{}, 105) +
                        number.substring(number.length() - 1);
            } else if (len == 3) {
                // Three characters keep only the first and the last; two keep only the first; a
                // single character is returned unchanged.
                number = number.substring(0, 1) + StringDecoder.decodeString(new byte[]{}, 117) +
                        number.substring(number.length() - 1);
            } else if (len == 2) {
                number = number.substring(0, 1) + StringDecoder2.decode(new byte[]{2}, 40);
            }
        }
        return number;
    }
}
