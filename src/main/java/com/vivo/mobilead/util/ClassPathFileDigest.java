/*
 * Locates a file in the first class-path entry that holds it, then reports either a hex digest of
 * its bytes or its length. Both public methods call findClassPathFile, which splits the
 * ClassLoader's toString() text into directory entries and probes each one for a child file with a
 * fixed decoded name. No state is kept, so every call rescans from scratch. Any failure collapses
 * to "" for the digest and to -1 for the size.
 */
package com.vivo.mobilead.util;

import app.crypto.StringDecoderB;
import app.crypto.StringDecryptor;

import android.text.TextUtils;

import java.io.File;
import java.io.FileInputStream;
import java.security.MessageDigest;

/**
 * 类路径中文件的摘要获取
 */
public class ClassPathFileDigest {

    private static File findClassPathFile() {
        try {
            String[] entries = getClassPathEntries();
            if (entries != null) {
                for (String entry : entries) {
                    if (!TextUtils.isEmpty(entry)) {
                        // Each trimmed entry is used as a parent directory, and the first one
                        // holding an existing child wins, so the order of entries decides which
                        // file is used.
                        File f = new File(entry.trim(), StringDecoderB.decode(new byte[]{}, 205));
                        if (f.exists()) {
                            return f;
                        }
                    }
                }
            }
        } catch (Throwable t) {
            // ignore
        }
        // Reached when the loader text yields no entries, when no entry holds the file, or when a
        // Throwable was swallowed above.
        return null;
    }

    /**
     * 从 ClassLoader 的描述中解析 classpath 的 Entries
     */
    private static String[] getClassPathEntries() {
        ClassLoader classLoader = ClassPathFileDigest.class.getClassLoader();
        if (classLoader == null) {
            return null;
        }
        String classLoaderStr = classLoader.toString();
        // Entries come only from the loader's string form; if the marker substring is absent, null
        // is returned and callers see no file.
        int index = classLoaderStr.indexOf(StringDecryptor.decode(new byte[]{}, 217));
        if (index != -1) {
            // From the marker onward, one literal is removed, replaceAll strips every match of a
            // regular expression, and the remainder is split on a separator regex into entries.
            return classLoaderStr.substring(index).replace(StringDecoderB.decode(new byte[]{}, 203), "")
                    .replaceAll(StringDecryptor.decode(new byte[]{}, 227), "")
                    .split(StringDecoderB.decode(new byte[]{}, 179));
        }
        return null;
    }

    public static String getClassPathFileDigest() {
        try {
            File f = findClassPathFile();
            if (f != null) {
                return computeFileDigest(f);
            }
        } catch (Throwable t) {
            // ignore
        }
        // An empty string covers both "no file found" and "digest failed"; callers cannot tell
        // them apart.
        return "";
    }

    public static long getClassPathFileSize() {
        try {
            File f = findClassPathFile();
            if (f != null) {
                return f.length();
            }
        } catch (Throwable t) {
            // ignore
        }
        // -1 marks "no file", as distinct from an existing empty file, which returns 0.
        return -1;
    }

    /**
     * 计算文件摘要
     */
    private static String computeFileDigest(File f) {
        if (f == null || !f.isFile()) {
            return "";
        }
        MessageDigest digest = null;
        FileInputStream in = null;
        // The 20480-byte buffer streams the file, so memory use stays fixed whatever the file
        // size.
        byte buffer[] = new byte[1024 * 20];
        int len;
        try {
            // An unknown algorithm name throws NoSuchAlgorithmException into the catch below,
            // which returns "".
            digest = MessageDigest.getInstance(StringDecoderB.decode(new byte[]{}, 92));
            in = new FileInputStream(f);
            while ((len = in.read(buffer)) != -1) {
                digest.update(buffer, 0, len);
            }
        } catch (Exception e) {
            // Returning here skips the digest() call below, so digest is never dereferenced while
            // still null; the finally block still closes the stream.
            return "";
        } finally {
            try {
                if (in != null) {
                    in.close();
                }
            } catch (Exception e) {
                // ignore
            }
        }
        return bytesToHex(digest.digest());
    }

    /**
     * 将byte转换为16进制字符串形式
     */
    private static String bytesToHex(byte[] bytes) {
        if (bytes == null || bytes.length <= 0) {
            return "";
        }
        StringBuffer hexStr = new StringBuffer();
        int digital;
        for (int i = 0; i < bytes.length; i++) {
            digital = bytes[i];

            // Java bytes are signed; adding 256 maps -128..-1 onto 128..255, e.g. -13 becomes 243,
            // which toHexString renders as "f3".
            if (digital < 0) {
                digital += 256;
            }
            // Values 0..15 give a single hex digit, so a padding string is appended first to keep
            // the output at two characters per byte.
            if (digital < 16) {
                hexStr.append(StringDecoderB.decode(new byte[]{}, 202));
            }
            hexStr.append(Integer.toHexString(digital));
        }
        // toHexString produces lowercase digits, so 243 ends up as "F3" here.
        return hexStr.toString().toUpperCase();
    }

    private ClassPathFileDigest() {
    }
}
