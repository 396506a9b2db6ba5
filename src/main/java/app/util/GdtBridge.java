package app.util;

import yaq.gdtadv;

/**
 * GDT's protected byte transform (the response's "mp" value): a protected call, as in GdtAdvBridge.
 */
public class GdtBridge {

    public static byte[] processBytes(byte[] bytes) {
        return (byte[]) gdtadv.getobjresult(62, 1, bytes);
    }

    /** GDT's protected text encryption (report ids). */
    public static String encryptText(String text) throws EncryptException {
        return (String) gdtadv.getobjresult(63, 1, text);
    }

    /** A text that could not be encrypted. */
    public static class EncryptException extends Exception {
    }
}
