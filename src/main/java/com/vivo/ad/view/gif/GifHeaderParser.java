/*
 * Parses a GIF byte array into a GifHeader without decoding pixels. setData wraps the bytes in a
 * little-endian ByteBuffer and creates a fresh header. parse then reads the signature and logical
 * screen, and walks the block stream until the trailer byte. The readers share the buffer position
 * and report failure by setting header.status, which hasError checks to stop the loops. Each image
 * descriptor becomes a GifFrame holding its bounds, colour table, timing from a preceding graphic
 * control extension, and the buffer offset of its compressed data, which is skipped rather than
 * decoded.
 */
package com.vivo.ad.view.gif;

import crypto.StringDecoder;
import app.crypto.StringDecryptor;

import java.nio.BufferUnderflowException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.Arrays;

public class GifHeaderParser {

    // 待解析的GIF数据
    private ByteBuffer buffer;

    // 缓冲区数据，一次读取，处理一次
    private final byte[] block = new byte[256];

    // 缓冲区发现读取的长度
    private int blockSize = 0;

    // 响应的GIF头
    private GifHeader header;

    // 读取缓冲区接下来的一个字节（8位）
    private int readByte() {
        // Masking with 0xFF turns the signed byte into 0..255. On any failure, including reading
        // past the end, it returns 0 and marks the header as failed, so the callers' loops end
        // through hasError.
        int curByte;
        try {
            curByte = buffer.get() & 0xFF;
        } catch (Exception e) {
            curByte = 0;
            header.status = 1;
        }
        return curByte;
    }

    // 读取GIF中的帧数据
    private void readFrame() {
        // Descriptor fields are two-byte little-endian values, because setData sets that order on
        // the buffer.
        header.currentFrame.left = readShort();
        header.currentFrame.top = readShort();
        header.currentFrame.width = readShort();
        header.currentFrame.height = readShort();
        int packed = readByte();
        boolean lctFlag = (packed & 0x80) != 0; // 1 - local color table flag
        // The low three bits give the table size as 2^(n+1): bits 000 give 2 colours and bits 111
        // give 256.
        int lctSize = (int) Math.pow(2, (packed & 0x07) + 1);
        header.currentFrame.interlace = (packed & 0x40) != 0;
        // 如果设置为真，使用本地颜色表；否则使用全局颜色表
        if (lctFlag) {
            header.currentFrame.localColorTable = readColorTable(lctSize);
        } else {
            header.currentFrame.localColorTable = null;
        }
        // The position now points at the LZW minimum code size byte that starts the compressed
        // image data, so it is saved to find that data again without reparsing.
        header.currentFrame.bufferPosition = buffer.position();
        // 跳过当前帧的位图数据块
        skipExtension();
        // A truncated frame is neither counted nor added to the list.
        if (hasError()) {
            return;
        }
        header.frameCount++;
        header.frames.add(header.currentFrame);
    }

    // 读取下一个数据块
    private int readBlock() {
        // The first byte is the sub-block length; 0 marks the end of a sequence and reads nothing.
        blockSize = readByte();
        int n = 0;
        if (blockSize > 0) {
            try {
                int count;
                while (n < blockSize) {
                    count = blockSize - n;
                    // Reads all bytes of the sub-block in one call. If fewer remain, the exception
                    // leaves n at 0 and flags an error.
                    buffer.get(block, n, count);

                    n += count;
                }
            } catch (Exception e) {
                header.status = 1;
            }
        }
        return n;
    }

    // 读取GIF文件的内容
    private void readContents() {
        // read GIF file content blocks
        boolean done = false;
        // Reads one introducer byte per pass until the trailer is seen or an error is set. Any
        // byte other than the three introducers is a format error.
        while (!(done || hasError())) {
            int code = readByte();
            switch (code) {
                case 0X2C: // 图像分割符号，固定值0x2C
                    // 创建新帧
                    if (header.currentFrame == null) {
                        // A frame object is created here only if none exists. When a graphic
                        // control extension precedes the descriptor, it has already created one
                        // holding its disposal method and delay.
                        header.currentFrame = new GifFrame();
                    }
                    readFrame();
                    break;
                case 0X21: // 扩展名引入符号，固定值0x21
                    code = readByte();
                    switch (code) {
                        case 0xF9: // 图形控制扩展快标签，固定值0xF9
                            // 创建新帧
                            header.currentFrame = new GifFrame();
                            readGraphicControl();
                            break;
                        case 0xFF: // 读取应用程序扩展
                            // The first sub-block holds the 11-byte application identifier and
                            // authentication code compared below.
                            readBlock();
                            String app = "";
                            for (int i = 0; i < 11; i++) {
                                app += (char) block[i];// 读取 11 个标识符字节
                            }
                            if (app.equals(StringDecoder.decode(new byte[] {}, 121))) {// 应用程序标识符和认证代码
                                readNetscapeExt();
                            } else {
                                skipSubBlocks();// 不识别的应用程序扩展数据
                            }
                            break;
                        case 0xFE:// 注释说明扩展符号标识符，固定值为0xFE
                            skipSubBlocks();
                            break;
                        case 0x01:// 图形文本扩展标签，固定值为0x01
                            // 不支持的图形文本扩展
                            skipSubBlocks();
                            break;
                        default: // 未知扩展标签，跳过子块
                            skipSubBlocks();
                    }
                    break;
                case 0x3B:// GIF文件尾部分隔符，固定值0x3B
                    done = true;
                    break;
                default:
                    header.status = 1;
            }
        }
    }

    // 读取图形控制扩展快
    private void readGraphicControl() {
        readByte(); // 块大小(4)
        int packed = readByte(); // 保留字节（3 位）处置方法（3位）用户输入标志（1位） 透明色标志（1位）
        // Bits 2 to 4 hold the disposal method. For example, packed 0x09 gives (0x08)>>2 = 2 with
        // the transparency bit set; an unspecified method 0 is treated as 1.
        header.currentFrame.disposalMethod = (packed & 0x1C) >> 2;// 处置方法（第2-4位）
        if (header.currentFrame.disposalMethod == 0) {
            header.currentFrame.disposalMethod = 1;
        }
        header.currentFrame.transparencyFlag = (packed & 1) != 0;// 透明色标志（最低位）
        int delay = readShort();// 延时（2字节）两个字节
        // For example, a stored 0 becomes 100 ms, while a stored 5 is kept and becomes 50 ms.
        if (delay < 3) {
            delay = 10;// 当延时不大于2时，系统自动为延时赋予默认值10，即100ms
        }
        header.currentFrame.delay = delay * 10;// 百分之一秒的倍数,1等于10毫秒
        header.currentFrame.transparentColorIndex = readByte(); // 透明色表的索引
        readByte(); // 块终结块(0)
    }

    // 读取GIF文件的文件头和逻辑屏幕块
    private void readHeader() {
        // Reads the six signature and version bytes; only the prefix compared below has to match.
        String id = "";
        for (int i = 0; i < 6; i++) {
            id += (char) readByte();
        }
        if (!id.startsWith(StringDecryptor.decodeAndDecrypt(new byte[] {}, 10))) {
            header.status = 1;
            return;
        }
        // The logical screen descriptor directly follows the six signature bytes, so it must be
        // read next.
        readLogicalScreen();
        if (header.globalColorTableFlag && !hasError()) {
            header.globalColorTable = readColorTable(header.gctSize);
            if (header.globalColorTable != null) {
                // The table always has 256 entries, so any background index byte from 0 to 255
                // stays in bounds; unused entries are 0.
                header.bgColor = header.globalColorTable[header.bgIndex];
            }
        }
    }

    // 读取逻辑屏符
    private void readLogicalScreen() {
        // 逻辑屏幕尺寸
        header.width = readShort();
        header.height = readShort();
        int packed = readByte();
        header.globalColorTableFlag = (packed & 0x80) != 0; // 检查全局颜色列表是否存在
        // 2 << n equals 2^(n+1), the same size rule as local tables: bits 010 give 8 colours.
        header.gctSize = 2 << (packed & 7); // 全局颜色列表大小
        header.bgIndex = readByte(); // 背景颜色索引
        // 一个 byte 表示像素宽高比
        header.pixelAspect = readByte();
    }

    // 读取netscape扩展
    private void readNetscapeExt() {
        do {
            readBlock();
            // Sub-block id 1 carries the loop count as a little-endian pair, e.g. bytes 0x10 0x00
            // give 16.
            if (block[0] == 1) {
                // 获取最低字节
                int lowByte = block[1] & 0xff;
                // 获取更高的字节
                int highByte = block[2] & 0xff;
                header.loopCount = (highByte << 8) | lowByte;
            }
        } while ((blockSize > 0) && !hasError());
    }

    /*Resets*/
    private void reset() {
        // A new GifHeader for each setData keeps values from an earlier parse out of the next one.
        buffer = null;
        Arrays.fill(block, (byte) 0);
        header = new GifHeader();
        blockSize = 0;
    }

    /**
     * Skips a chain of sub-blocks by their length bytes and clamps each jump to the buffer limit.
     * At the end of the data, readByte returns 0 and flags an error, so the loop still stops.
     */
    private void skipSubBlocks() {
        int blockSize;
        do {
            blockSize = readByte();
            buffer.position(Math.min(buffer.position() + blockSize, buffer.limit()));
        } while (blockSize > 0);
    }

    /**
     * The byte skipped first is the LZW minimum code size that precedes the image data sub-blocks.
     */
    private void skipExtension() {
        // 跳过一个字节
        readByte();
        // 跳过后续的数据子块
        skipSubBlocks();
    }

    /**
     * 设置要解析的GIF数据
     */
    public GifHeaderParser setData(byte[] data) {
        // Returns this so calls chain as setData(bytes).parse(). It must be called before parse,
        // since it creates the header that parse fills.
        reset();
        if (data != null) {
            buffer = ByteBuffer.wrap(data);
            buffer.rewind();
            // GIF stores multibyte numbers little-endian, and readShort relies on this order.
            buffer.order(ByteOrder.LITTLE_ENDIAN);
        } else {
            buffer = null;
            header.status = 2;
        }
        return this;
    }

    /**
     * 解析 gif 数据
     */
    public GifHeader parse() {
        // After setData(null), the header is returned already marked with status 2.
        if (buffer == null) {
            return header;
        }
        if (hasError()) {
            return header;
        }
        // Contents are read only after a valid header, because block parsing starts where the
        // global colour table ends.
        readHeader();
        if (!hasError()) {
            readContents();
            if (header.frameCount < 0) {
                header.status = 1;
            }
        }
        return header;
    }

    private int[] readColorTable(int ncolors) {
        int[] result = null;
        // This local array shadows the field, so the ByteBuffer is reached through this.buffer.
        // Each colour takes three bytes.
        byte[] buffer = new byte[3 * ncolors];
        try {
            this.buffer.get(buffer);
            result = new int[256]; // GIF8位索引除以ARGB32可以拥有多达256个索引颜色。
            int i = 0;
            int j = 0;
            while (i < ncolors) {
                int r = ((int) buffer[j++]) & 0xff;
                int g = ((int) buffer[j++]) & 0xff;
                int b = ((int) buffer[j++]) & 0xff;
                // Packs an opaque ARGB colour, e.g. bytes FF 80 00 give 0xFFFF8000.
                result[i++] = 0xff000000 | (r << 16) | (g << 8) | b;
            }
        } catch (BufferUnderflowException e) {
            // A table cut short by the end of the data yields null and a format error.
            header.status = 1;
            result = null;
        }
        return result;
    }

    /**
     * Any nonzero status counts as failure, whether it was set during parsing or by setData for
     * null input.
     */
    private boolean hasError() {
        return header.status != 0;
    }

    private int readShort() {
        return buffer.getShort();
    }
}
