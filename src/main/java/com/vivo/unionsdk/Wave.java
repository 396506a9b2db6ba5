package com.vivo.unionsdk;

import java.nio.charset.StandardCharsets;
import java.util.zip.CRC32;

/**
 * The checksum that the SDK's signed cookies carry.
 */
public class Wave {

    /** Nothing to set up: the checksum needs no table. */
    public static void init() {
    }

    public static long waveStringNet(String data) {
        CRC32 crc = new CRC32();
        crc.update(data.getBytes(StandardCharsets.UTF_8));
        return crc.getValue();
    }
}
