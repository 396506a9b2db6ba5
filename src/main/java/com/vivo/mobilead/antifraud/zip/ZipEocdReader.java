package com.vivo.mobilead.antifraud.zip;

import android.util.Pair;

import java.io.IOException;
import java.io.RandomAccessFile;
import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;

import app.security.decode.StringDecoder;
import app.security.strings.codec.runtime.TextDecoder;

/**
 * 用于查找 ZIP 的 EOCD（中央目录结尾），
 * 并从 EOCD 中提取 ZIP 中央目录的偏移量和大小。
 * 还可检查 EOCD 之前是否存在 Zip64 EOCD 定位器。
 */
public final class ZipEocdReader {
    /** EOCD 头部的签名值（小端） */
    private static final int EOCD_SIGNATURE = 101010256;
    /** EOCD 记录的最小长度（字节） */
    private static final int EOCD_MIN_SIZE = 22;
    /** Zip64 EOCD 定位器的签名值（小端） */
    private static final int ZIP64_LOCATOR_SIGNATURE = 1347094023;
    /** Zip64 EOCD 定位器的大小（字节） */
    private static final int ZIP64_LOCATOR_SIZE = 20;
    /** EOCD 中注释长度的字节偏移量 */
    private static final int COMMENT_LENGTH_OFFSET = 20;
    /** ZIP 文件注释支持的最大长度（字节） */
    private static final int MAX_COMMENT_LENGTH = 65535;
    /** EOCD 中中央目录偏移量的字节偏移量 */
    private static final int CENTRAL_DIR_OFFSET_OFFSET = 16;
    /** EOCD 中中央目录大小的字节偏移量 */
    private static final int CENTRAL_DIR_SIZE_OFFSET = 12;

    /**
     * 从给定的 EOCD 中获取中央目录的偏移量（相对于包含 EOCD 的 ZIP 文件起始位置）。
     * 返回的数字是 ZIP 文件的字节数，相对于该 ZIP 文件开头。
     */
    public static long getCentralDirectoryOffset(ByteBuffer eocd) {
        assertByteOrderLittleEndian(eocd);
        return getUnsignedInt32(eocd, eocd.position() + CENTRAL_DIR_OFFSET_OFFSET);
    }

    /**
     * 从给定的 EOCD 中获取中央目录的大小（以字节为单位）。
     */
    public static long getCentralDirectorySize(ByteBuffer eocd) {
        assertByteOrderLittleEndian(eocd);
        return getUnsignedInt32(eocd, eocd.position() + CENTRAL_DIR_SIZE_OFFSET);
    }

    /**
     * 从给定的缓冲区中获取无符号16位整数。
     * 从给定索引开始读取2个字节，并将其转换为无符号整数。
     */
    private static int getUnsignedInt16(ByteBuffer buffer, int offset) {
        return buffer.getShort(offset) & 0xffff;
    }

    /**
     * 从给定的缓冲区中获取无符号32位整数。
     * 从给定索引开始读取4个字节，并将其转换为无符号长整型。
     */
    private static long getUnsignedInt32(ByteBuffer buffer, int offset) {
        return buffer.getInt(offset) & 0xffffffffL;
    }

    /**
     * 在指定的 RandomAccessFile 中查找 EOCD。
     */
    public static Pair<ByteBuffer, Long> findEocd(RandomAccessFile zipFile)
            throws IOException {
        // ZIP文件的长度小于EOCD的最小长度，无法包含EOCD，直接返回null
        if (zipFile.length() < EOCD_MIN_SIZE) {
            return null;
        }

        // 首先尝试从ZIP文件末尾查找EOCD，不包含注释
        Pair<ByteBuffer, Long> result = searchEocd(zipFile, 0);
        if (result != null) {
            return result;
        }

        // 如果未找到，则尝试从ZIP文件末尾查找EOCD，包含最大长度的注释
        return searchEocd(zipFile, MAX_COMMENT_LENGTH);
    }

    /**
     * 在指定的 RandomAccessFile 中查找 EOCD。
     */
    private static Pair<ByteBuffer, Long> searchEocd(RandomAccessFile zipFile, int maxCommentLength)
            throws IOException {
        if ((maxCommentLength < 0) || (maxCommentLength > MAX_COMMENT_LENGTH)) {
            throw new IllegalArgumentException(TextDecoder.decode(new byte[]{}, 78) + maxCommentLength);
        }

        // Sanity check文件长度
        long zipFileSize = zipFile.length();
        if (zipFileSize < EOCD_MIN_SIZE) {
            return null;
        }

        // 使用一个缓冲区来读取所有可能的EOCD记录
        // 由于可能存在EOCD记录的注释部分，因此从文件末尾向前查找EOCD记录
        ByteBuffer eocdAndOptionalComment =
                ByteBuffer.allocate(
                        (int) Math.min(maxCommentLength, zipFileSize - EOCD_MIN_SIZE)
                                + EOCD_MIN_SIZE);
        eocdAndOptionalComment.order(ByteOrder.LITTLE_ENDIAN);

        // 从文件末尾向前计算读取缓冲区的起始位置
        long readBufferStartPos =
                zipFileSize - eocdAndOptionalComment.capacity();
        zipFile.seek(readBufferStartPos);
        zipFile.readFully(
                eocdAndOptionalComment.array(),
                eocdAndOptionalComment.arrayOffset(),
                eocdAndOptionalComment.capacity());

        // 在缓冲区中查找EOCD记录
        int eocdOffsetInFooter = findEocdOffset(eocdAndOptionalComment);
        if (eocdOffsetInFooter == -1) {
            return null;
        }

        // 将缓冲区的位置设置到EOCD记录开始的位置
        ((Buffer) eocdAndOptionalComment).position(eocdOffsetInFooter);
        ByteBuffer eocdBuf = eocdAndOptionalComment.slice();
        eocdBuf.order(ByteOrder.LITTLE_ENDIAN);

        // 计算EOCD记录在ZIP文件中的偏移量
        long eocdStartPos = readBufferStartPos + eocdOffsetInFooter;

        return Pair.create(eocdBuf, eocdStartPos);
    }

    /**
     * 检查给定的 ZIP 文件是否有 Zip64 EOCD 定位器。
     */
    public static final boolean hasZip64Locator(RandomAccessFile zipFile, long eocdOffset)
            throws IOException {
        // 计算 zip64 定位器的开始位置
        final long zip64EocdEnd = eocdOffset - ZIP64_LOCATOR_SIZE;

        // 确保 zip64 定位器的开始位置合法
        if (zip64EocdEnd < 0) {
            return false;
        }

        // 跳转到 zip64 定位器的开始位置
        zipFile.seek(zip64EocdEnd);

        // 读取 zip64 定位器的签名
        final int signature = zipFile.readInt();

        // 检查是否为 zip64 定位器的签名
        return (signature == ZIP64_LOCATOR_SIGNATURE);
    }

    /**
     * 在给定缓冲区中找到 ZIP EOCD 的偏移量。
     * 返回 EOCD 头部在缓冲区中的偏移量，如果未找到则返回 -1。
     */
    private static int findEocdOffset(ByteBuffer buf) {
        // 确保提供的 ByteBuffer 的字节顺序为小端序
        assertByteOrderLittleEndian(buf);

        // 缓冲区的容量
        final int limit = buf.capacity();

        // 如果缓冲区长度不足 EOCD 的最小长度，则返回 -1
        if (limit < EOCD_MIN_SIZE) {
            return -1;
        }

        // 计算最大的偏移量
        final int maxEocdStart = limit - EOCD_MIN_SIZE;
        // 可能的最大注释长度
        final int maxCommentSize = Math.min(maxEocdStart, MAX_COMMENT_LENGTH);

        // 从缓冲区的末尾向前查找 EOCD 头部
        for (int i = 0; i <= maxCommentSize; i++) {
            final int eocdStart = maxEocdStart - i;

            // 检查 EOCD 的签名
            if (buf.getInt(eocdStart) != EOCD_SIGNATURE) {
                continue;
            }

            // 检查注释长度是否与找到的注释长度相匹配
            final int commentLength =
                    getUnsignedInt16(buf, eocdStart + COMMENT_LENGTH_OFFSET);
            if (commentLength == i) {
                return eocdStart;
            }
        }

        // 如果未找到合适的 EOCD 头部，则返回 -1
        return -1;
    }

    /**
     * 断言提供的 ByteBuffer 的字节顺序为小端序。
     */
    private static void assertByteOrderLittleEndian(ByteBuffer buffer) {
        if (buffer.order() != ByteOrder.LITTLE_ENDIAN) {
            throw new IllegalArgumentException(StringDecoder.decode(new byte[]{}, 135));
        }
    }

}
