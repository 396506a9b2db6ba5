/*
 * Encrypts and decrypts text with a symmetric cipher, using a caller-supplied key and IV.
 * Ciphertext travels as Base64 text. The cipher transformation and key algorithm names are decoded
 * at run time, and both directions build the key through createSecretKey.
 */
package com.vivo.httpdns.device;

import android.util.Base64;

import java.security.NoSuchAlgorithmException;

import javax.crypto.Cipher;
import javax.crypto.SecretKey;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

import app.security.decode.StringDecoder;
import app.security.decode.StringDecoder2;

public class AesCipher {

    private static final String CIPHER_MODE = null;
    private static final String ENCODING_CHARSET = null;

    public static final String KEY_PREFIX = null;

    public static final String LEGACY_KEY = null;
    public static final String LEGACY_IV = null;

    public static String decrypt(String data, String iv, String key) throws Exception {
        // The IV and the plaintext result use the platform default charset. A wrong key, IV or
        // padding makes init or doFinal throw to the caller.
        byte[] cipherText = Base64.decode(data, Base64.DEFAULT);
        IvParameterSpec ivSpec = new IvParameterSpec(iv.getBytes());
        SecretKey secretKey = createSecretKey(key);
        Cipher cipher = Cipher.getInstance(StringDecoder.decode(new byte[]{}, 30));
        cipher.init(Cipher.DECRYPT_MODE, secretKey, ivSpec);
        byte[] decryptText = cipher.doFinal(cipherText);
        return new String(decryptText);
    }

    public static String encrypt(String data, String iv, String key) throws Exception {
        IvParameterSpec ivSpec = new IvParameterSpec(iv.getBytes());
        SecretKey secretKey = createSecretKey(key);
        Cipher cipher = Cipher.getInstance(StringDecoder2.decode(new byte[]{}, 173));
        cipher.init(Cipher.ENCRYPT_MODE, secretKey, ivSpec);
        return Base64.encodeToString(cipher.doFinal(data.getBytes()), Base64.DEFAULT);
    }

    public static SecretKey createSecretKey(String key) throws NoSuchAlgorithmException {
        // The raw bytes of the key string become the key, so its byte length must suit the
        // algorithm.
        return new SecretKeySpec(key.getBytes(), StringDecoder2.decode(new byte[]{}, 129));
    }

}
