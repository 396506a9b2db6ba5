/*
 * Hashes a string's default-charset bytes with an algorithm named at run time by StringDecryptor
 * and returns the digest as lowercase hex, two characters per byte.
 */
package com.vivo.mobilead.request;

import app.crypto.StringDecryptor;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class DigestUtils {

    public static final String digestHex(String data) throws NoSuchAlgorithmException {
        // Sixteen-entry lookup indexed by a nibble value from 0 to 15.
        char hexDigits[] = {
                0x30, 0x31, 0x32, 0x33, 0x34, 0x35,
                0x36, 0x37, 0x38, 0x39, 0x41, 0x42,
                0x43, 0x44, 0x45, 0x46
        };
        try {
            // A null data throws NullPointerException here.
            byte bytes[] = data.getBytes();
            String algorithm = StringDecryptor.decodeAndDecrypt(new byte[]{0x66, 0x44, 0x67, 0x4e, 0x0a}, 49);
            MessageDigest messagedigest = MessageDigest.getInstance(algorithm);
            messagedigest.update(bytes);
            bytes = messagedigest.digest();
            int len = bytes.length;
            // Each digest byte becomes two characters, so a 16-byte digest gives 32.
            char buf[] = new char[len * 2];
            int j = 0;
            for (int i = 0; i < len; i++) {
                byte byte0 = bytes[i];
                // Masking with 0xf after the shift discards sign-extension bits, so 0xAB yields
                // 0xA here and 0xB below.
                buf[j++] = hexDigits[byte0 >>> 4 & 0xf];
                buf[j++] = hexDigits[byte0 & 0xf];
            }
            return new String(buf).toLowerCase();
        } catch (Exception e) {
            throw e;
        }
    }
}
