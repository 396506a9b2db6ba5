/*
 * Immutable packet header values as PacketReader.readHeader returns them: the identifier with its
 * padding trimmed, and the version and cipher type each read as unsigned bytes, 0 to 255.
 */
package com.vivo.secboxsdk.protocol;

/**
 * 数据包头：标识、版本、加密类型
 */
public class CryptoHeader {

    private final String identifier;
    private final int version;
    private final int cipherType;

    public CryptoHeader(String identifier, int version, int cipherType) {
        this.identifier = identifier;
        this.version = version;
        this.cipherType = cipherType;
    }

    public String getIdentifier() {
        return identifier;
    }

    public int getVersion() {
        return version;
    }

    public int getCipherType() {
        return cipherType;
    }
}
