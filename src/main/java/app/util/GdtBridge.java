package app.util;

import yaq.gdtadv;

/**
 * GDT's protected byte transform (the response's "mp" value): a protected call, as in GdtAdvBridge.
 */
public class GdtBridge {

    public static byte[] processBytes(byte[] bytes) {
        return (byte[]) gdtadv.getobjresult(62, 1, bytes);
    }
}
