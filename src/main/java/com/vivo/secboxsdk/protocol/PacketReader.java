/*
 * Reads a Packet's bytes in place. Call readHeader first, then the field readers in Packet's
 * order, since each read simply takes the next bytes whatever its name.
 */
package com.vivo.secboxsdk.protocol;

import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;

/**
 * 按 Packet 的格式依次读出包头和各字段；数据不足时返回 null
 */
public class PacketReader {

    private final ByteBuffer buffer;

    public PacketReader(byte[] bytes) {
        buffer = ByteBuffer.wrap(bytes);
    }

    public CryptoHeader readHeader() {
        if (buffer.remaining() < Packet.IDENTIFIER_SIZE + 4) {
            return null;
        }
        byte[] id = new byte[Packet.IDENTIFIER_SIZE];
        buffer.get(id);
        int version = buffer.get() & 0xff;
        int cipherType = buffer.get() & 0xff;
        buffer.getShort();
        // trim drops the zero padding that Packet adds, and also any leading or trailing spaces of
        // the identifier; the marker is skipped unchecked.
        return new CryptoHeader(new String(id, StandardCharsets.UTF_8).trim(), version, cipherType);
    }

    private byte[] readField() {
        if (buffer.remaining() < 4) {
            return null;
        }
        int length = buffer.getInt();
        // A negative or too-long length gives null, but its 4 length bytes stay consumed, so the
        // next read starts after them.
        if (length < 0 || length > buffer.remaining()) {
            return null;
        }
        byte[] field = new byte[length];
        buffer.get(field);
        return field;
    }

    public byte[] readPayload() {
        return readField();
    }

    public byte[] readIv() {
        return readField();
    }

    public byte[] readEncryptedKey() {
        return readField();
    }

    public byte[] readLeadingField() {
        return readField();
    }

    public byte[] readMiddleField() {
        return readField();
    }

    public byte[] readTrailingField() {
        return readField();
    }
}
