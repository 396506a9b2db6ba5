/*
 * Finds a fixed-named file in one of the directories listed in this class's ClassLoader
 * description and reports its size or a hex digest of its contents. getClassPathEntries parses
 * ClassLoader.toString() into path strings, findClassPathFile probes each path for the file, and
 * both public methods repeat that lookup on every call with no caching. All failures are
 * swallowed, so callers see an empty hash or a size of -1 instead of an exception.
 */
package com.vivo.mobilead.util;

import android.text.TextUtils;

import java.io.File;
import java.io.FileInputStream;
import java.security.MessageDigest;

import app.security.decode.StringDecoder;
import app.security.decode.StringDecoder2;

/**
 * 类路径文件哈希工具类
 * 用于计算 ClassLoader 关联文件的摘要
 */
public class ClassPathFileHasher {

    private ClassPathFileHasher() {
        // 工具类，禁止实例化
    }

    /**
     * 查找 ClassLoader 关联的文件
     */
    private static File findClassPathFile() {
        try {
            // A null list, an empty entry or a missing file all fall through to the null return;
            // the first existing candidate wins, in the order the loader lists the paths.
            String[] entries = getClassPathEntries();
            if (entries != null) {
                for (String path : entries) {
                    if (!TextUtils.isEmpty(path)) {
                        // 拼接特定文件名
                        File candidate = new File(
                                path.trim(),
                                StringDecoder2.decode(new byte[]{}, 144)
                        );
                        if (candidate.exists()) {
                            return candidate;
                        }
                    }
                }
            }
        } catch (Throwable t) {
            // ignore
        }
        return null;
    }

    /**
     * 使用解码字符串拆解 ClassLoader 的 toString() 结果
     * 获取路径列表
     */
    private static String[] getClassPathEntries() {
        ClassLoader loader = ClassPathFileHasher.class.getClassLoader();
        if (loader == null) {
            return null;
        }
        String text = loader.toString();

        // The path list is everything from the first occurrence of a marker string onward; without
        // the marker the loader text is not parsed and null is returned.
        int start = text.indexOf(StringDecoder.decodeString(new byte[]{}, 102));
        if (start != -1) {
            String sub = text.substring(start);
            sub = sub.replace(
                    StringDecoder2.decode(new byte[]{}, 127), ""
            );
            // replaceAll and split treat their arguments as regular expressions, unlike the
            // literal replace above.
            sub = sub.replaceAll(
                    StringDecoder2.decode(new byte[]{}, 230), ""
            );
            return sub.split(
                    StringDecoder.decodeString(new byte[]{}, 242)
            );
        }
        return null;
    }

    /**
     * 计算 ClassLoader 关联文件的摘要
     */
    public static String hashClassPathFile() {
        String hash = "";
        try {
            File file = findClassPathFile();
            if (file != null) {
                hash = hashFile(file);
            }
        } catch (Throwable t) {
            // ignore
        }
        return hash;
    }

    /**
     * 获取 ClassLoader 关联文件的大小
     */
    public static long getClassPathFileSize() {
        // -1 separates a missing file or a failure from an existing empty file, whose length is 0.
        long size = -1;
        try {
            File file = findClassPathFile();
            if (file != null) {
                size = file.length();
            }
        } catch (Throwable t) {
            // ignore
        }
        return size;
    }

    /**
     * 计算指定文件的摘要
     */
    private static String hashFile(File file) {
        String hash = "";
        if (file == null || !file.isFile()) {
            return hash;
        }

        MessageDigest digest;
        FileInputStream stream = null;
        // Reads the file in 20480-byte chunks, so a large file is digested without being loaded
        // whole.
        byte[] buffer = new byte[4096 * 5];
        int len;

        try {
            digest = MessageDigest.getInstance(
                    StringDecoder2.decode(new byte[]{}, 255)
            );
            stream = new FileInputStream(file);
            while ((len = stream.read(buffer)) != -1) {
                digest.update(buffer, 0, len);
            }
            hash = toHexString(digest.digest());
        } catch (Exception e) {
            // ignore
        } finally {
            if (stream != null) {
                try {
                    stream.close();
                } catch (Exception e) {
                    // ignore
                }
            }
        }
        return hash;
    }

    /**
     * 将二进制数据转换为十六进制字符串
     */
    private static String toHexString(byte[] data) {
        if (data == null || data.length <= 0) {
            return "";
        }
        StringBuffer sb = new StringBuffer();
        String s;
        for (int i = 0; i < data.length; i++) {
            // Masking with 0xFF turns a negative byte into the range 0 to 255 before conversion.
            // For example, byte -1 becomes 255 and renders as ff, which is later upper-cased to
            // FF. A byte of 10 gives the single character a, so the prefix is appended before it.
            s = Integer.toHexString(data[i] & 0xFF);
            if (s.length() == 1) {
                sb.append(StringDecoder.decodeString(new byte[]{}, 130));
            }
            sb.append(s);
        }
        return sb.toString().toUpperCase();
    }
}
