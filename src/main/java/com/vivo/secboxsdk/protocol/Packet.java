/*
 * Serializes one encrypted packet as a 12-byte header followed by six length-prefixed fields in a
 * fixed order, which PacketReader reads back in the same order. The last three fields are optional
 * and are set before toBytes.
 */
package com.vivo.secboxsdk.protocol;

import java.io.ByteArrayOutputStream;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;

/**
 * 数据包格式：标识(8 字节) 版本(1) 加密类型(1) 格式标记 500(2)，之后是带 4 字节长度的
 * 密文、IV、加密后的密钥、前/中/后附加字段
 */
public class Packet {

    static final int IDENTIFIER_SIZE = 8;
    static final int MARKER = 500;

    private final String identifier;
    private final int version;
    private final int cipherType;
    private final byte[] payload;
    private final byte[] iv;
    private final byte[] encryptedKey;
    private byte[] leadingField;
    private byte[] middleField;
    private byte[] trailingField;

    public Packet(String identifier, int version, int cipherType, byte[] payload, byte[] iv, byte[] encryptedKey) {
        this.identifier = identifier;
        this.version = version;
        this.cipherType = cipherType;
        this.payload = payload;
        this.iv = iv;
        this.encryptedKey = encryptedKey;
    }

    public byte[] toBytes() {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // The identifier's UTF-8 bytes are cut or zero-padded to exactly 8: a 3-byte identifier
        // gets 5 zero bytes.
        out.write(Arrays.copyOf(identifier.getBytes(StandardCharsets.UTF_8), IDENTIFIER_SIZE), 0, IDENTIFIER_SIZE);
        // write(int) keeps only the low 8 bits, so a version or type above 255 wraps.
        out.write(version);
        out.write(cipherType);
        // 500 is 0x01F4, written big-endian as 0x01 then 0xF4.
        out.write(MARKER >> 8);
        out.write(MARKER & 0xff);
        for (byte[] field : new byte[][]{payload, iv, encryptedKey, leadingField, middleField, trailingField}) {
            // A null field is written as length 0 and reads back as an empty array, not null. With
            // every field empty the packet is 12 + 6*4 = 36 bytes.
            byte[] f = field == null ? new byte[0] : field;
            out.write(ByteBuffer.allocate(4).putInt(f.length).array(), 0, 4);
            out.write(f, 0, f.length);
        }
        return out.toByteArray();
    }

    public byte[] getPayload() {
        return payload;
    }

    public byte[] getIv() {
        return iv;
    }

    public void setLeadingField(byte[] leadingField) {
        this.leadingField = leadingField;
    }

    public void setMiddleField(byte[] middleField) {
        this.middleField = middleField;
    }

    public void setTrailingField(byte[] trailingField) {
        this.trailingField = trailingField;
    }
}
