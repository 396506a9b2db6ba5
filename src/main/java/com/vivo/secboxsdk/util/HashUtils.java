/*
 * Hashing and small check helpers that share no state. hashFile and hashBytes run MessageDigest,
 * turn the digest into uppercase hex through toHex, and on failure log through LogHelper and
 * return an empty string. getClassLoaderPaths pulls path entries out of the class loader's text
 * form.
 */
package com.vivo.secboxsdk.util;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

import app.security.decode.StringDecoder;
import app.security.decode.StringDecoder2;

public class HashUtils {

    /**
     * 获取 ClassLoader 路径
     */
    public static String[] getClassLoaderPaths() {
        // The loader's toString text is parsed, so the result depends on how that loader prints
        // itself; a missing loader or marker yields null rather than an empty array.
        ClassLoader classLoader = HashUtils.class.getClassLoader();
        if (classLoader == null) {
            return null;
        }
        String clPath = classLoader.toString();
        int sdkIndex = clPath.indexOf(StringDecoder.decodeString(new byte[]{}, 70));
        if (sdkIndex != -1) {
            clPath = clPath.substring(sdkIndex);
            // Keeps the text from the marker onward, removes each occurrence of one literal, then
            // each match of a regular expression, and splits what remains into entries.
            return clPath
                    .replace(StringDecoder2.decode(new byte[]{}, 95), "")
                    .replaceAll(StringDecoder2.decode(new byte[]{}, 166), "")
                    .split(StringDecoder.decodeString(new byte[]{}, 195));
        }
        return null;
    }

    /**
     * 判断字节数组为空
     */
    public static boolean isNullOrEmptyBytes(byte[] bytes) {
        return bytes == null || bytes.length == 0;
    }

    /**
     * Each byte is masked with 0xFF so negative bytes become 0 to 255. A one-digit result, such as
     * 0x0A giving "a", gets a decoded string prepended, while 0xFF gives "ff" unchanged. The whole
     * string is uppercased at the end.
     */
    private static String toHex(byte[] bytes) {
        StringBuffer sb = new StringBuffer();
        for (int i = 0; i < bytes.length; i++) {
            String hex = Integer.toHexString(bytes[i] & 0xFF);
            if (hex.length() == 1) {
                sb.append(StringDecoder2.decode(new byte[]{}, 162));
            }
            sb.append(hex);
        }
        return sb.toString().toUpperCase();
    }

    public static String hashFile(File file) {
        // A null file throws here; directories and missing paths return an empty string without
        // opening anything.
        if (!file.isFile()) {
            return "";
        }
        MessageDigest messageDigest;
        FileInputStream fin = null;
        byte[] buffer = new byte[20480];
        int len;
        try {
            try {
                messageDigest = MessageDigest.getInstance(StringDecoder.decodeString(new byte[]{}, 43));
                fin = new FileInputStream(file);
                // Only the len bytes actually read are hashed, so a short final read does not mix
                // in stale buffer content.
                while ((len = fin.read(buffer)) != -1) {
                    messageDigest.update(buffer, 0, len);
                }
            } catch (Exception e) {
                LogHelper.logErrorWithThrowable(StringDecoder2.decode(new byte[]{}, 77), StringDecoder2.decode(new byte[]{}, 239) + e.getMessage(), e);
                if (fin != null) {
                    try {
                        fin.close();
                    } catch (IOException closeError) {
                        LogHelper.logErrorWithThrowable(StringDecoder.decodeString(new byte[]{}, 215), StringDecoder2.decode(new byte[]{}, 241) + closeError.getMessage(), closeError);
                    }
                }
                return "";
            }
        } catch (Throwable th) {
            // Reached only for throwables the inner catch skips, such as Errors; the stream is
            // closed and the throwable is rethrown.
            if (fin != null) {
                try {
                    fin.close();
                } catch (IOException closeError) {
                    LogHelper.logErrorWithThrowable(StringDecoder.decodeString(new byte[]{}, 209), StringDecoder2.decode(new byte[]{}, 213) + closeError.getMessage(), closeError);
                }
            }
            throw th;
        }
        try {
            // Only the success path gets here, with fin open; a close failure is logged and the
            // digest is still returned.
            fin.close();
        } catch (IOException e) {
            LogHelper.logErrorWithThrowable(StringDecoder.decodeString(new byte[]{}, 232), StringDecoder.decodeString(new byte[]{}, 17) + e.getMessage(), e);
        }
        byte[] bytes = messageDigest.digest();
        return toHex(bytes);
    }

    public static String hashBytes(byte[] bytes) {
        try {
            // Any exception, including an unavailable algorithm, is logged and the method returns
            // an empty string, so an empty result means failure.
            MessageDigest messageDigest = MessageDigest.getInstance(StringDecoder2.decode(new byte[]{}, 163));
            messageDigest.update(bytes);
            return toHex(messageDigest.digest());
        } catch (NoSuchAlgorithmException e) {
            LogHelper.logErrorWithThrowable(StringDecoder2.decode(new byte[]{}, 164), StringDecoder.decodeString(new byte[]{}, 241) + e.getMessage(), e);
        } catch (Exception e) {
            LogHelper.logErrorWithThrowable(StringDecoder2.decode(new byte[]{}, 238), StringDecoder.decodeString(new byte[]{}, 11) + e.getMessage(), e);
        }
        return "";
    }

    public static boolean isNullOrEmpty(String str) {
        return str == null || str.length() == 0;
    }

}
