/*
 * Hashes a string's default-charset bytes with a digest algorithm whose name is decoded at
 * runtime, and returns the digest as lowercase hexadecimal, two characters per byte.
 */
package com.vivo.mobilead.request;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

import app.security.decode.StringDecoder;

public class Md5Utils {
    public static final String md5Hex(String str) throws NoSuchAlgorithmException {
        MessageDigest messageDigest;
        char[] hexDigits = {'0', '1', '2', '3', '4', '5', '6', '7', '8', '9', 'A', 'B', 'C',
                'D', 'E', 'F'};
        try {
            byte[] inputBytes = str.getBytes();
            byte[] encodeStr = new byte[]{'V', 'B', 'A', 'l', '\n'};
            messageDigest = MessageDigest.getInstance(StringDecoder.decodeString(encodeStr, 25));
            messageDigest.update(inputBytes);
            byte[] digestBytes = messageDigest.digest();
            int i = digestBytes.length;
            char[] hexChars = new char[i * 2];
            int j = 0;
            int m = 0;
            while (j < i) {
                // The byte is sign-extended into k, but both masks keep only four bits. So byte -1
                // gives 'F' and 'F', which the toLowerCase below turns into "ff".
                int k = digestBytes[j];
                int n = m + 1;
                hexChars[m] = hexDigits[(0xF & k >>> 4)];
                m = n + 1;
                hexChars[n] = hexDigits[(k & 0xF)];
                j++;
            }
            return new String(hexChars).toLowerCase();
        } catch (Exception ex) {
            // Exceptions, such as an unknown algorithm name or a null input, pass to the caller
            // unchanged.
            throw ex;
        }
    }
}
