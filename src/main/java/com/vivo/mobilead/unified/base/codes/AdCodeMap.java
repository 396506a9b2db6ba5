/*
 * Turns numeric codes into longer codes and looks up text messages for codes. Each parse method
 * puts a prefix string from StringDecoder or StringDecoder2 in front of the decimal digits of the
 * code and parses the joined text as an int. If that parse fails, the code comes back unchanged.
 * Both message getters share one static SparseArray, which is filled on first use and then read by
 * code.
 */
package com.vivo.mobilead.unified.base.codes;

import android.text.TextUtils;
import android.util.SparseArray;

import app.security.decode.StringDecoder;
import app.security.decode.StringDecoder2;

public class AdCodeMap {
    /**
     * Empty until the first getMessage or getMessageOr call, which fills it through initMessages.
     * No shown code removes entries from it.
     */
    private static SparseArray<String> messages = new SparseArray<>();

    /**
     * The joining is textual, so the prefix's characters become the leading digits of the result.
     * Any exception is swallowed and the original code is returned; this includes a
     * NumberFormatException from text that is not a number or whose value is past
     * Integer.MAX_VALUE.
     */
    public static int parseTypeCode(int code) {
        try {
            String prefix = StringDecoder.decodeString(new byte[]{}, 220);
            code = Integer.parseInt(prefix + code);
            return code;
        } catch (Exception e) {
        }

        return code;
    }

    /**
     * Same scheme as parseTypeCode, with a different prefix.
     */
    public static int parseStatusCode(int code) {
        try {
            String prefix = StringDecoder.decodeString(new byte[]{}, 179);
            code = Integer.parseInt(prefix + code);
            return code;
        } catch (Exception e) {
        }

        return code;
    }

    /**
     * Same scheme as parseTypeCode, with a different prefix.
     */
    public static int parseLevelCode(int code) {
        try {
            String prefix = StringDecoder.decodeString(new byte[]{}, 198);
            code = Integer.parseInt(prefix + code);
            return code;
        } catch (Exception e) {
        }

        return code;
    }

    /**
     * Same scheme as parseTypeCode, with a different prefix.
     */
    public static int parseDelayCode(int code) {
        try {
            String prefix = StringDecoder.decodeString(new byte[]{}, 204);
            code = Integer.parseInt(prefix + code);
            return code;
        } catch (Exception e) {
        }

        return code;
    }

    /**
     * Fills the table if it is empty. The fixed StringDecoder2 text is returned when the code has
     * no entry or its entry is null or empty.
     */
    public static String getMessage(int code) {
        if (messages.size() == 0) {
            initMessages();
        }

        String message = messages.get(code);
        if (TextUtils.isEmpty(message)) {
            message = StringDecoder2.decode(new byte[]{}, 104);
        }

        return message;
    }

    /**
     * There is no return inside the try here, but value is only reassigned if parseInt succeeds,
     * so the behaviour matches the other parse methods.
     */
    public static int parseRetryCode(int value) {
        try {
            String prefix = StringDecoder2.decode(new byte[]{}, 209);
            value = Integer.parseInt(prefix + value);
        } catch (Exception e) {
        }

        return value;
    }

    /**
     * Same lookup as getMessage, but the caller supplies the fallback, which may itself be null.
     */
    public static String getMessageOr(int code, String defaultMessage) {
        if (messages.size() == 0) {
            initMessages();
        }

        String message = messages.get(code);
        if (TextUtils.isEmpty(message)) {
            message = defaultMessage;
        }

        return message;
    }

    /**
     * Stores nine codes. The getters call this whenever the table is empty, so it only runs again
     * if nothing was stored.
     */
    private static void initMessages() {
        messages.put(2, StringDecoder2.decode(new byte[]{}, 211));
        messages.put(4, StringDecoder.decodeString(new byte[]{}, 147));
        messages.put(5, StringDecoder.decodeString(new byte[]{}, 15));
        messages.put(20001, StringDecoder2.decode(new byte[]{}, 81));
        messages.put(20002, StringDecoder2.decode(new byte[]{}, 123));
        messages.put(20003, StringDecoder2.decode(new byte[]{}, 84));
        messages.put(20005, StringDecoder.decodeString(new byte[]{}, 156));
        messages.put(20006, StringDecoder2.decode(new byte[]{}, 21));
        messages.put(20007, StringDecoder2.decode(new byte[]{}, 97));
    }
}
