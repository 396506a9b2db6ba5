/*
 * Decrypts Base64 text with a symmetric cipher whose key is derived from a caller-supplied string.
 * decryptWithKey turns that string into key bytes through deriveKey and digestToHex. decrypt then
 * Base64-decodes the text and runs processCipher in decrypt mode with a fixed IV on the single
 * Cipher held by the singleton. That cipher is re-initialised on every call, so all callers share
 * one instance.
 */
package com.vivo.mobilead.util;

import app.crypto.StringDecoderB;
import app.crypto.StringDecryptor;

import android.text.TextUtils;
import android.util.Base64;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

import javax.crypto.Cipher;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public class CipherUtil {
    private static final String TAG = StringDecryptor.decodeAndDecrypt(new byte[]{}, 137);
    private static byte[] iv = new byte[]{0, 1, 2, 3, 4, 5, 6, 7, 8, 9, 10, 11, 12, 13, 14, 15};
    private Cipher cipher;

    /**
     * Holder-class singleton: INSTANCE, and with it the Cipher, is created on the first call.
     */
    public static CipherUtil getInstance() {
        return CipherUtil.SingletonHolder.getInstance();
    }

    public static class SingletonHolder {
        private static final CipherUtil INSTANCE = new CipherUtil();

        public static CipherUtil getInstance() {
            return SingletonHolder.INSTANCE;
        }
    }

    private CipherUtil() {
        try {
            // If getInstance throws, the message is logged and cipher stays null; every later
            // decrypt then fails inside processCipher and returns "".
            this.cipher = Cipher.getInstance(StringDecryptor.decodeAndDecrypt(new byte[]{}, 146));
        } catch (NoSuchAlgorithmException e) {
            NativeLog.logDebug(TAG, "" + e.getMessage());
        } catch (NoSuchPaddingException e) {
            NativeLog.logDebug(TAG, "" + e.getMessage());
        } catch (Exception e) {
            NativeLog.logDebug(TAG, "" + e.getMessage());
        }

    }

    public String decryptWithKey(String str, String keyStr) {
        String decrypt = this.decrypt(str, this.deriveKey(keyStr));
        return decrypt;
    }

    public String decrypt(String str, byte[] k) {
        try {
            // Any failure, including bad Base64, a cipher error or a null cipher, is caught and
            // returns "", so an empty result can also mean failure.
            byte[] bytes = this.decryptBytes(Base64.decode(str, Base64.DEFAULT), k);
            return new String(bytes, StringDecryptor.decodeAndDecrypt(new byte[]{}, 220));
        } catch (Exception e) {
            return "";
        }
    }

    private byte[] decryptBytes(byte[] input, byte[] key) throws Exception {
        // Mode 2 is Cipher.DECRYPT_MODE.
        byte[] result = this.processCipher(input, key, 2);
        return result;
    }

    private byte[] processCipher(byte[] input, byte[] key, int mode) throws Exception {
        SecretKeySpec keySpec = new SecretKeySpec(key, StringDecoderB.decode(new byte[]{}, 38));
        IvParameterSpec ivSpec = new IvParameterSpec(iv);
        // init resets the shared cipher with the key and the fixed IV before each doFinal.
        this.cipher.init(mode, keySpec, ivSpec);
        byte[] result = this.cipher.doFinal(input);
        return result;
    }

    // Key bytes are the lower-case hex digest of the input plus a fixed suffix, with a fallback when hashing fails.
    public byte[] deriveKey(String key) {
        String toDigestString = key + StringDecryptor.decodeAndDecrypt(new byte[]{}, 67);
        String digesKey = this.digestToHex(toDigestString);
        String result = digesKey;
        if (TextUtils.isEmpty(digesKey)) {
            result = StringDecryptor.decodeAndDecrypt(new byte[]{}, 172);
        }

        // The hex digest is ASCII, so each digit becomes one key byte and the key is twice as long
        // as the digest.
        return result.getBytes();
    }

    private final String digestToHex(String s) {
        char[] hex = new char[]{'0', '1', '2', '3', '4', '5', '6', '7', '8', '9', 'A', 'B', 'C', 'D', 'E', 'F'};

        try {
            byte[] strTemp = s.getBytes();
            MessageDigest mdTemp = MessageDigest.getInstance(StringDecryptor.decodeAndDecrypt(new byte[]{(byte)78, (byte)110, (byte)74, (byte)72, (byte)10}, 123));
            mdTemp.update(strTemp);
            byte[] md = mdTemp.digest();
            int l = md.length;
            char[] out = new char[l * 2];
            int k = 0;

            for(int i = 0; i < l; ++i) {
                byte byte0 = md[i];
                // byte0 is sign-extended to int, but >>> 4 & 15 still selects the high nibble:
                // 0xAB gives 10 and 11, so 'A','B', lowered to "ab".
                out[k++] = hex[byte0 >>> 4 & 15];
                out[k++] = hex[byte0 & 15];
            }

            return (new String(out)).toLowerCase();
        } catch (Exception e) {
            // A hashing failure returns "", which deriveKey checks for to use its fallback.
            return "";
        }
    }
}
