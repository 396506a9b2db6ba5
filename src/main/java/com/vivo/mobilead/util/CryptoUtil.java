/*
 * createKey makes a random 16-byte AES key, and encrypt or signParams turn text into Base64
 * ciphertext under it. Nothing here stores the key, so the caller keeps it and passes the same one
 * for every value of a request.
 */
package com.vivo.mobilead.util;

import android.util.Base64;

import java.security.SecureRandom;
import java.util.HashMap;
import java.util.Map;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * Encrypts the ad request's parameters with a fresh AES key (Base64 text out).
 */
public class CryptoUtil {

    private static final CryptoUtil INSTANCE = new CryptoUtil();

    public static CryptoUtil instance() {
        return INSTANCE;
    }

    public byte[] createKey() {
        byte[] key = new byte[16];
        new SecureRandom().nextBytes(key);
        return key;
    }

    public String encrypt(String text, byte[] key) throws Exception {
        Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
        cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(key, "AES"));
        // The text is encoded as UTF-8 before encryption, and NO_WRAP keeps the Base64 on one
        // line.
        return Base64.encodeToString(cipher.doFinal(text.getBytes("UTF-8")), Base64.NO_WRAP);
    }

    /** Each value encrypted under the same key. */
    public Map<String, String> signParams(Map<String, String> params, byte[] key) throws Exception {
        Map<String, String> signed = new HashMap<>();
        if (params != null) {
            for (Map.Entry<String, String> e : params.entrySet()) {
                // Null values stay null instead of being encrypted, and a null map gives an empty
                // one.
                signed.put(e.getKey(), e.getValue() == null ? null : encrypt(e.getValue(), key));
            }
        }
        return signed;
    }
}
