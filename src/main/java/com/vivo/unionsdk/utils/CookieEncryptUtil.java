/*
 * Stores per-account cookie strings in a private SharedPreferences file and records the last
 * account. Cookies are encrypted with AES-CBC under a 128-bit key that is made on first use and
 * kept in the same file. encrypt and decrypt both fetch that key, so whichever runs first creates
 * it.
 */
package com.vivo.unionsdk.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Base64;

import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * Keeps each account's web cookies encrypted (AES, with a key made once for this install) and which
 * account was the last.
 */
public class CookieEncryptUtil {

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences("vivo_union_cookie", Context.MODE_PRIVATE);
    }

    private static SecretKeySpec key(Context context) {
        SharedPreferences prefs = prefs(context);
        String saved = prefs.getString("key", null);
        // With no key yet, 16 random bytes make an AES-128 key. It is saved as Base64 with apply,
        // which writes in the background but updates the in-memory prefs at once.
        if (saved == null) {
            byte[] raw = new byte[16];
            new SecureRandom().nextBytes(raw);
            saved = Base64.encodeToString(raw, Base64.NO_WRAP);
            prefs.edit().putString("key", saved).apply();
        }
        return new SecretKeySpec(Base64.decode(saved, Base64.NO_WRAP), "AES");
    }

    public static boolean encrypt(Context context, String account, String cookie) throws Exception {
        byte[] iv = new byte[16];
        // A fresh random IV is made for every write, so the same cookie encrypts differently each
        // time. It is stored beside the ciphertext because decryption needs it.
        new SecureRandom().nextBytes(iv);
        Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
        cipher.init(Cipher.ENCRYPT_MODE, key(context), new IvParameterSpec(iv));
        byte[] data = cipher.doFinal(cookie.getBytes(StandardCharsets.UTF_8));
        // Stored as Base64 of the IV, a colon, then Base64 of the ciphertext, under cookie_ plus
        // the account. Base64 never contains a colon, so split gives exactly the two parts.
        String value = Base64.encodeToString(iv, Base64.NO_WRAP) + ":" + Base64.encodeToString(data, Base64.NO_WRAP);
        // commit writes at once, and its success is the method's return value.
        return prefs(context).edit().putString("cookie_" + account, value).commit();
    }

    public static String decrypt(Context context, String account) throws Exception {
        String value = prefs(context).getString("cookie_" + account, null);
        // An account with nothing stored yields null before the key is read.
        if (value == null) {
            return null;
        }
        String[] parts = value.split(":");
        Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
        cipher.init(Cipher.DECRYPT_MODE, key(context), new IvParameterSpec(Base64.decode(parts[0], Base64.NO_WRAP)));
        return new String(cipher.doFinal(Base64.decode(parts[1], Base64.NO_WRAP)), StandardCharsets.UTF_8);
    }

    public static void updateLastAccount(Context context, String account) {
        prefs(context).edit().putString("lastAccount", account).apply();
    }

    public static String getLastAccount(Context context) {
        return prefs(context).getString("lastAccount", null);
    }
}
