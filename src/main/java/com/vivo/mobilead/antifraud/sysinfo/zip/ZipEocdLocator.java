package com.vivo.mobilead.antifraud.sysinfo.zip;

import app.crypto.StringDecoderB;
import app.crypto.StringDecryptor;

import android.util.Pair;

import java.io.IOException;
import java.io.RandomAccessFile;
import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;

/**
 * ZIP 文件中央目录结束记录 (EOCD) 的定位工具
 */
final class ZipEocdLocator {
    
    private static final int EOCD_SIGNATURE = 0x06054b50;
    private static final int EOCD_MIN_SIZE = 22;
    private static final int MAX_COMMENT_LENGTH = 65535;
    
    // ZIP64 定位器相关常量（签名按大端序读取）
    private static final int ZIP64_LOCATOR_SIGNATURE = 0x504b0607;
    private static final int ZIP64_LOCATOR_SIZE = 20;
    
    // EOCD 字段偏移量
    private static final int COMMENT_LENGTH_OFFSET = 20;
    private static final int CENTRAL_DIR_OFFSET_OFFSET = 16;
    private static final int CENTRAL_DIR_SIZE_OFFSET = 12;

    public ZipEocdLocator() {
    }
    
    /**
     * 获取中央目录偏移量 (Central Directory Offset)
     */
    public static long getCentralDirectoryOffset(ByteBuffer eocd) {
        checkLittleEndian(eocd);
        // offset: 16, size: 4
        return readUnsignedInt(eocd, eocd.position() + CENTRAL_DIR_OFFSET_OFFSET);
    }
    
    /**
     * 获取中央目录大小 (Central Directory Size)
     */
    public static long getCentralDirectorySize(ByteBuffer eocd) {
        checkLittleEndian(eocd);
        // offset: 12, size: 4
        return readUnsignedInt(eocd, eocd.position() + CENTRAL_DIR_SIZE_OFFSET);
    }
    
    /**
     * 读取无符号 int (32位无符号整数 -> long)
     */
    private static long readUnsignedInt(ByteBuffer buffer, int offset) {
        return buffer.getInt(offset) & 0xFFFFFFFFL;
    }

    /**
     * 查找并返回 EOCD 记录
     *
     * @param file zip 文件
     * @return Pair 对象，first 为 EOCD 的 ByteBuffer，second 为 EOCD 在文件中的偏移量，如果失败则返回 null
     */
    public static Pair<ByteBuffer, Long> findEndOfCentralDirectory(RandomAccessFile file) throws IOException {
        if (file.length() < EOCD_MIN_SIZE) {
            return null;
        }
        // 首先尝试搜索注释为空的情况（最常见）
        Pair<ByteBuffer, Long> result = searchEndOfCentralDirectory(file, 0);
        if (result != null) {
            return result;
        }
        // 如果没找到，尝试搜索注释最大长度
        return searchEndOfCentralDirectory(file, MAX_COMMENT_LENGTH);
    }

    /**
     * 在文件中搜索 EOCD 记录（通用版）
     *
     * @param file            要解析的 Zip 文件
     * @param maxCommentSize  搜索的最大注释长度（0 表示只找无注释，65535 表示找任意注释）
     * @return Pair 对象
     */
    private static Pair<ByteBuffer, Long> searchEndOfCentralDirectory(RandomAccessFile file, int maxCommentSize)
            throws IOException {
        if (maxCommentSize < 0 || maxCommentSize > MAX_COMMENT_LENGTH) {
            throw new IllegalArgumentException(StringDecoderB.decode(new byte[]{}, 251) + maxCommentSize);
        }
        long fileSize = file.length();
        if (fileSize < EOCD_MIN_SIZE) {
            return null;
        }

        // 计算搜索缓冲区大小
        // EOCD 固定部分 22 字节 + 最大可能注释长度
        int maxEocdSize = EOCD_MIN_SIZE + maxCommentSize;
        // 缓冲区最大为文件大小（如果文件小于最大可能大小）
        int bufferSize = (int) Math.min(maxEocdSize, fileSize);
        ByteBuffer buffer = ByteBuffer.allocate(bufferSize);
        buffer.order(ByteOrder.LITTLE_ENDIAN); // Zip 是 LittleEndian

        // 读取文件末尾
        long bufferStartOffset = fileSize - bufferSize;
        file.seek(bufferStartOffset);
        file.readFully(buffer.array(), buffer.arrayOffset(), buffer.capacity());

        // 在缓冲区中查找 EOCD 签名
        int eocdOffsetInBuffer = findEocdOffset(buffer);
        if (eocdOffsetInBuffer == -1) {
            return null;
        }

        // 找到 EOCD，提取它
        ((Buffer) buffer).position(eocdOffsetInBuffer);
        ByteBuffer eocdBuffer = buffer.slice();
        eocdBuffer.order(ByteOrder.LITTLE_ENDIAN);

        // 计算 EOCD 在文件中的真实偏移量
        long eocdOffsetInFile = bufferStartOffset + eocdOffsetInBuffer;

        return Pair.create(eocdBuffer, eocdOffsetInFile);
    }

    /**
     * 判断 ZIP 文件是否具有 ZIP64 定位器
     * 检查 EOCD 前的 20 字节是否是 ZIP64 定位器
     */
    public static final boolean hasZip64Locator(RandomAccessFile file, long eocdOffset)
            throws IOException {
        long locatorOffset = eocdOffset - ZIP64_LOCATOR_SIZE;
        if (locatorOffset < 0) {
            return false;
        }
        file.seek(locatorOffset);
        int signature = file.readInt();
        //判断签名是否是 ZIP64 定位器
        return signature == ZIP64_LOCATOR_SIGNATURE;
    }

    /**
     * 在 ZIP 数据中查找 EOCD 的偏移量
     */
    private static int findEocdOffset(ByteBuffer zip) {
        checkLittleEndian(zip);
        int size = zip.capacity();
        // 如果 ZIP 小于 EOCD 最小大小，则直接返回 -1
        if (size < EOCD_MIN_SIZE) {
            return -1;
        }
        // 从倒数 22 字节位置（注释长度为 0）开始向前查找
        int indexRecord = size - EOCD_MIN_SIZE;

        // maxLookback 为最大回溯距离，即可能的最大注释长度
        // 这里的 EOCD 签名和注释长度都是小端序
        final int maxLookback = Math.min(indexRecord, MAX_COMMENT_LENGTH);
        for (int i = 0; i <= maxLookback; i++) {
            int idx = indexRecord - i;
            // 检查当前偏移位置的签名是否为 EOCD_SIGNATURE
            // 如果是，则有可能找到了 EOCD （此时需要验证注释长度是否正确）
            if (zip.getInt(idx) == EOCD_SIGNATURE) {
                // 检查带有注释长度字段的 EOCD 是否符合规范
                int cl = idx + COMMENT_LENGTH_OFFSET;
                if ((readUnsignedShort(zip, cl) & 0xFFFF) == i) {
                    // 已找到 EOCD 的偏移
                    return idx;
                }
            }
        }
        // 在 ZIP 数组中未找到目录结尾
        return -1;
    }

    private static void checkLittleEndian(ByteBuffer buffer) {
        if (buffer.order() != ByteOrder.LITTLE_ENDIAN) {
            throw new IllegalArgumentException(StringDecryptor.decodeAndDecrypt(new byte[]{}, 191));
        }
    }

    private static int readUnsignedShort(ByteBuffer buffer, int offset) {
        return (buffer.getShort(offset) & 0xFFFF);
    }
}
