/*
 * Stand-in for Leon's channel reader (com.leon.channel, not served): reads the channel written into an APK,
 * from its signing block (V2) or its zip comment (V1).
 */
package com.leon.channel.reader;

import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.StandardCharsets;

public class ChannelReader {

    /** The id of the channel entry in the APK signing block. */
    public static final int CHANNEL_BLOCK_ID = 0x71777777;

    /** The channel in the APK signing block, null when the APK has none. */
    public static String getChannelByV2(File apk) {
        try (RandomAccessFile f = new RandomAccessFile(apk, "r")) {
            long cd = centralDirectoryOffset(f);
            if (cd < 32) {
                return null;
            }
            ByteBuffer footer = read(f, cd - 24, 24);
            if (!"APK Sig Block 42".equals(new String(footer.array(), 8, 16, StandardCharsets.US_ASCII))) {
                return null;
            }
            long size = footer.getLong(0);
            ByteBuffer block = read(f, cd - size, (int) size - 24);
            while (block.remaining() >= 12) {
                long len = block.getLong();
                int id = block.getInt();
                byte[] value = new byte[(int) len - 4];
                block.get(value);
                if (id == CHANNEL_BLOCK_ID) {
                    return new String(value, StandardCharsets.UTF_8);
                }
            }
        } catch (IOException | RuntimeException e) {
            // not a readable APK
        }
        return null;
    }

    /** The zip comment of the APK, null when it has none. */
    public static String getChannelByV1(File apk) {
        try (RandomAccessFile f = new RandomAccessFile(apk, "r")) {
            long eocd = endOfCentralDirectory(f);
            if (eocd < 0) {
                return null;
            }
            int commentLength = read(f, eocd + 20, 2).getShort() & 0xffff;
            return commentLength == 0 ? null
                    : new String(read(f, eocd + 22, commentLength).array(), StandardCharsets.UTF_8);
        } catch (IOException e) {
            return null;
        }
    }

    private static long endOfCentralDirectory(RandomAccessFile f) throws IOException {
        for (long p = f.length() - 22; p >= 0 && p >= f.length() - 22 - 0xffff; p--) {
            if (read(f, p, 4).getInt() == 0x06054b50) {
                return p;
            }
        }
        return -1;
    }

    private static long centralDirectoryOffset(RandomAccessFile f) throws IOException {
        long eocd = endOfCentralDirectory(f);
        return eocd < 0 ? -1 : read(f, eocd + 16, 4).getInt() & 0xffffffffL;
    }

    private static ByteBuffer read(RandomAccessFile f, long at, int n) throws IOException {
        byte[] b = new byte[n];
        f.seek(at);
        f.readFully(b);
        return ByteBuffer.wrap(b).order(ByteOrder.LITTLE_ENDIAN);
    }
}
