/*
 * Encrypts and decrypts with a symmetric cipher whose 16-byte key comes from a seed string, with
 * Base64 text wrappers around the byte methods. toKeyBytes builds the key for both directions, and
 * those same bytes also serve as the IV, so a value decrypts only with the seed that encrypted it.
 * Every failure ends as null from the byte methods and as an empty string from the Base64 methods.
 */
package app.config.assets;

import android.text.TextUtils;
import android.util.Base64;

import app.security.decode.StringDecoder;
import app.security.decode.StringDecoder2;

import java.nio.charset.Charset;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public class AesCipher {

    /**
     * Charset built from a decoded name; toKeyBytes and encrypt use it to turn strings into bytes,
     * and an unsupported name fails class loading.
     */
    public static Charset UTF8 = Charset.forName(StringDecoder2.decode(new byte[]{}, 128));

    static {
        // Results are discarded
        StringDecoder2.decode(new byte[]{}, 161);
        StringDecoder.decodeString(new byte[]{}, 244);
    }

    public static byte[] decrypt(byte[] data, String seed) {
        try {
            byte[] seedBytes = toKeyBytes(seed);
            SecretKeySpec secretKey = new SecretKeySpec(seedBytes, StringDecoder2.decode(new byte[]{}, 175));
            Cipher cipher = Cipher.getInstance(StringDecoder2.decode(new byte[]{}, 220));
            // Mode 2 is Cipher.DECRYPT_MODE; a null seed throws inside toKeyBytes and is caught
            // below, giving null.
            cipher.init(2, secretKey, new IvParameterSpec(seedBytes));
            return cipher.doFinal(data);
        } catch (Throwable cause) {
            cause.printStackTrace();
            return null;
        }
    }

    public static String decryptBase64(String data, String seed) {
        String result = "";
        if (TextUtils.isEmpty(data)) {
            return result;
        }
        try {
            // Flag 2 is Base64.NO_WRAP, matching encryptBase64; malformed input throws and is
            // swallowed, leaving "".
            byte[] temp = Base64.decode(data.getBytes(), 2);
            if (temp != null) {
                temp = decrypt(temp, seed);
                if (temp != null) {
                    result = new String(temp);
                }
            }
        } catch (Exception e) {
        }
        return result;
    }

    public static byte[] encrypt(String data, String seed) {
        try {
            byte[] seedBytes = toKeyBytes(seed);
            SecretKeySpec secretKey = new SecretKeySpec(seedBytes, StringDecoder.decodeString(new byte[]{}, 135));
            Cipher cipher = Cipher.getInstance(StringDecoder.decodeString(new byte[]{}, 98));
            // Mode 1 is Cipher.ENCRYPT_MODE; a null data or seed is caught below and gives null.
            cipher.init(1, secretKey, new IvParameterSpec(seedBytes));
            return cipher.doFinal(data.getBytes(UTF8));
        } catch (Throwable cause) {
            cause.printStackTrace();
            return null;
        }
    }

    public static String encryptBase64(String data, String seed) {
        String result = "";
        byte[] temp = encrypt(data, seed);
        if (temp != null) {
            result = new String(Base64.encode(temp, Base64.NO_WRAP));
        }
        return result;
    }

    // Pads or truncates the key to 16 bytes, padding with '0'
    public static byte[] toKeyBytes(String key) {
        // Counts bytes rather than characters, so seed "abc" gives 'a','b','c' plus thirteen '0'
        // bytes, and a multibyte character can be cut at byte 16.
        int keyLength = 16;
        byte[] keyBytes = new byte[keyLength];
        byte[] source = key.getBytes(UTF8);
        for (int index = 0; index < keyLength; index++) {
            if (source.length > index) {
                keyBytes[index] = source[index];
            } else {
                keyBytes[index] = (byte) '0';
            }
        }
        return keyBytes;
    }

}
