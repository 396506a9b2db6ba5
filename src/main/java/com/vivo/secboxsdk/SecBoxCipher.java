/*
 * Encrypts and decrypts byte arrays, strings and string maps through one shared instance that
 * holds no other state. Every encryption path ends in encryptBytes, which encrypts the data with
 * native AES under a fresh 16-byte random IV, adds an RSA-encrypted copy of the key and serializes
 * the result as a Packet. decryptBytes checks and parses such a packet, then runs native AES
 * decryption. The map and string helpers wrap the Base64 text of the packet in a map, a prefixed
 * string or JSON. Errors surface as SecBoxCipherException: an existing one keeps its code, and any
 * other Throwable is logged and usually rethrown with code -1000.
 */
package com.vivo.secboxsdk;

import android.text.TextUtils;
import android.util.Base64;

import com.vivo.secboxsdk.util.QueryCodec;
import com.vivo.secboxsdk.util.LogHelper;
import com.vivo.secboxsdk.util.HashUtils;
import com.vivo.secboxsdk.jni.SecBoxNative;
import com.vivo.secboxsdk.protocol.CryptoHeader;
import com.vivo.secboxsdk.protocol.Packet;
import com.vivo.secboxsdk.protocol.PacketChecks;
import com.vivo.secboxsdk.protocol.PacketReader;

import java.io.UnsupportedEncodingException;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.security.decode.StringDecoder;
import app.security.decode.StringDecoder2;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The only field is the static singleton, so every method works on its arguments alone and calls
 * need no particular order.
 */
public class SecBoxCipher {

    /**
     * Created lazily by getInstance and never reset afterwards.
     */
    private static SecBoxCipher instance;

    /**
     * The outer null check skips locking once the instance exists. The inner check stops two
     * threads that both passed the outer check from each creating an instance.
     */
    public static SecBoxCipher getInstance() {
        if (instance == null) {
            synchronized (SecBoxCipher.class) {
                if (instance == null) {
                    instance = new SecBoxCipher();
                }
            }
        }
        return instance;
    }

    /**
     * Serializes the map as a query string with QueryCodec and encrypts its bytes with
     * encryptBytes. It returns a new one-entry map that holds the packet as Base64. It returns
     * null when the packet comes back null or empty, and null or empty input fails with code -19.
     */
    private Map<String, String> encryptMap(Map<String, String> map, byte[] key) throws SecBoxCipherException {
        if (map == null || map.size() == 0) {
            throw new SecBoxCipherException(StringDecoder.decode(new byte[]{}, 255), -19);
        }
        try {
            String query = QueryCodec.buildQuery(map);
            // The charset name is decoded at runtime. An unknown charset raises
            // UnsupportedEncodingException, which becomes code -26.
            byte[] encrypted = encryptBytes(query.getBytes(StringDecoder.decode(new byte[]{}, 60)), key);
            if (encrypted == null || encrypted.length == 0) {
                return null;
            }
            Map<String, String> hashMap = new HashMap<>();
            // Flag 11 combines URL_SAFE, NO_WRAP and NO_PADDING, so the value has no '+', '/', '='
            // or line breaks.
            hashMap.put(StringDecoder.decode(new byte[]{}, 8), Base64.encodeToString(encrypted, 11));
            return hashMap;
        } catch (UnsupportedEncodingException e) {
            String message = new StringBuilder(StringDecoder2.decode(new byte[]{}, 192)).append(e.getMessage()).toString();
            LogHelper.logError(StringDecoder.decode(new byte[]{}, 253), message);
            throw new SecBoxCipherException(e.getMessage(), e, -26);
        } catch (SecBoxCipherException e2) {
            String message = new StringBuilder(StringDecoder2.decode(new byte[]{}, 226)).append(e2.getMessage()).toString();
            LogHelper.logError(StringDecoder.decode(new byte[]{}, 120), message);
            throw e2;
        } catch (Throwable th) {
            String message = new StringBuilder(StringDecoder2.decode(new byte[]{}, 61)).append(th.getMessage()).toString();
            LogHelper.logError(StringDecoder2.decode(new byte[]{}, 60), message);
            throw new SecBoxCipherException(th.getMessage(), th, -1000);
        }
    }

    /**
     * Works like encryptMap but encrypts the string's own bytes, with no query encoding. Null or
     * empty text fails with code -19.
     */
    private Map<String, String> encryptStringToMap(String toEncrypt, byte[] key) throws SecBoxCipherException {
        if (TextUtils.isEmpty(toEncrypt)) {
            throw new SecBoxCipherException(StringDecoder2.decode(new byte[]{}, 44), -19);
        }
        try {
            byte[] encrypted = encryptBytes(toEncrypt.getBytes(StringDecoder.decode(new byte[]{}, 152)), key);
            if (encrypted == null || encrypted.length == 0) {
                return null;
            }
            Map<String, String> hashMap = new HashMap<>();
            hashMap.put(StringDecoder2.decode(new byte[]{}, 180), Base64.encodeToString(encrypted, 11));
            return hashMap;
        } catch (UnsupportedEncodingException e) {
            String message = new StringBuilder(StringDecoder.decode(new byte[]{}, 83)).append(e.getMessage()).toString();
            LogHelper.logError(StringDecoder.decode(new byte[]{}, 96), message);
            throw new SecBoxCipherException(e.getMessage(), e, -26);
        } catch (SecBoxCipherException e2) {
            String message = new StringBuilder(StringDecoder.decode(new byte[]{}, 76)).append(e2.getMessage()).toString();
            LogHelper.logError(StringDecoder.decode(new byte[]{}, 34), message);
            throw e2;
        } catch (Throwable th) {
            String message = new StringBuilder(StringDecoder.decode(new byte[]{}, 185)).append(th.getMessage()).toString();
            LogHelper.logError(StringDecoder2.decode(new byte[]{}, 177), message);
            throw new SecBoxCipherException(th.getMessage(), th, -1000);
        }
    }

    /**
     * Takes the text before a separator as a prefix, re-serializes the parameters parsed from the
     * source and encrypts them. It returns the prefix and the Base64 packet joined by a format
     * template.
     */
    private String formatEncrypted(String source, byte[] key) throws SecBoxCipherException {
        if (TextUtils.isEmpty(source)) {
            throw new SecBoxCipherException(StringDecoder.decode(new byte[]{}, 174), -1);
        }
        String prefix;
        // The prefix is the first element of a split limited to two parts, so only the first
        // separator counts. With no separator, or a source that starts with it, the prefix is
        // empty and code -19 is thrown.
        if (!TextUtils.isEmpty(source) && source.contains(StringDecoder2.decode(new byte[]{}, 90))) {
            prefix = source.split(StringDecoder2.decode(new byte[]{}, 87), 2)[0];
        } else {
            prefix = null;
        }
        if (TextUtils.isEmpty(prefix)) {
            throw new SecBoxCipherException(StringDecoder.decode(new byte[]{}, 6), -19);
        }
        // The whole source string, not only the part after the prefix, is handed to parseQuery. If
        // it finds no parameters, the call fails with code -19.
        Map<String, String> params = QueryCodec.parseQuery(source);
        if (params == null || params.size() == 0) {
            throw new SecBoxCipherException(StringDecoder.decode(new byte[]{}, 231), -19);
        }
        try {
            String query = QueryCodec.buildQuery(params);
            byte[] encrypted = encryptBytes(query.getBytes(StringDecoder.decode(new byte[]{}, 112)), key);
            String formatted;
            // A null or empty packet yields an empty string rather than an exception.
            if (encrypted == null || encrypted.length == 0) {
                formatted = "";
            } else {
                formatted = String.format(StringDecoder.decode(new byte[]{}, 176), prefix, Base64.encodeToString(encrypted, 11));
            }
            return formatted;
        } catch (UnsupportedEncodingException e) {
            String result = new StringBuilder(StringDecoder2.decode(new byte[]{}, 26)).append(e.getMessage()).toString();
            LogHelper.logError(StringDecoder2.decode(new byte[]{}, 30), result);
            throw new SecBoxCipherException(e.getMessage(), e, -26);
        } catch (SecBoxCipherException e2) {
            String result = new StringBuilder(StringDecoder2.decode(new byte[]{}, 138)).append(e2.getMessage()).toString();
            LogHelper.logError(StringDecoder2.decode(new byte[]{}, 200), result);
            throw e2;
        } catch (Throwable th) {
            String result = new StringBuilder(StringDecoder.decode(new byte[]{}, 107)).append(th.getMessage()).toString();
            LogHelper.logError(StringDecoder2.decode(new byte[]{}, 21), result);
            throw new SecBoxCipherException(th.getMessage(), th, -1000);
        }
    }

    /**
     * Encrypts the map with encryptParams, then joins each resulting name and value into one
     * string, which it returns as bytes.
     */
    public byte[] encryptMapToBytes(Map<String, String> map, byte[] key) throws SecBoxCipherException {
        if (map == null || map.size() == 0) {
            throw new SecBoxCipherException(StringDecoder.decode(new byte[]{}, 176), -19);
        }
        try {
            // encryptParams returns at most one entry, so the loop runs once and only the
            // last-entry branch applies. For example, name n and value v give n, a separator, then
            // v, with no trailing separator. If the result is null, keySet throws
            // NullPointerException, which is reported as code -1000.
            Map<String, String> encryptMap = encryptParams(map, key);
            List keys = new ArrayList<>(encryptMap.keySet());
            StringBuilder stringBuilder = new StringBuilder();
            int i = 0;
            while (i < keys.size()) {
                String name = (String) keys.get(i);
                String value = encryptMap.get(name);
                if (i == keys.size() - 1) {
                    stringBuilder.append(name).append(StringDecoder2.decode(new byte[]{}, 83)).append(value);
                } else {
                    stringBuilder.append(name).append(StringDecoder2.decode(new byte[]{}, 105)).append(value)
                            .append(StringDecoder.decode(new byte[]{}, 99));
                }
                i++;
            }
            // getBytes() without an argument uses the platform default charset.
            return stringBuilder.toString().getBytes();
        } catch (SecBoxCipherException e) {
            String message = new StringBuilder(StringDecoder.decode(new byte[]{}, 70)).append(e.getMessage()).toString();
            LogHelper.logError(StringDecoder.decode(new byte[]{}, 217), message);
            throw e;
        } catch (Throwable th) {
            String message = new StringBuilder(StringDecoder.decode(new byte[]{}, 15)).append(th.getMessage()).toString();
            LogHelper.logError(StringDecoder.decode(new byte[]{}, 82), message);
            throw new SecBoxCipherException(th.getMessage(), th, -1000);
        }
    }

    /**
     * Encrypts the text through encryptStringToMap and renders the one-entry map as unsorted JSON.
     * When the packet was empty, it logs and returns null instead.
     */
    public String decryptToJson(String toEncrypt, byte[] key) throws SecBoxCipherException {
        Map<String, String> encryptedMap = encryptStringToMap(toEncrypt, key);
        if (encryptedMap != null) {
            return mapToJson(encryptedMap, false);
        }
        LogHelper.logError(StringDecoder.decode(new byte[]{}, 230), StringDecoder.decode(new byte[]{}, 155));
        return null;
    }

    /**
     * Public entry point that passes straight to formatEncrypted.
     */
    public String encryptPrefixed(String source, byte[] key) throws SecBoxCipherException {
        return formatEncrypted(source, key);
    }

    /**
     * Public entry point that passes straight to encryptMap.
     */
    public Map<String, String> encryptParams(Map<String, String> params, byte[] key) throws SecBoxCipherException {
        return encryptMap(params, key);
    }

    /**
     * Encodes the text with the platform default charset, encrypts it and returns the packet as
     * Base64. Empty text fails with code -1 from encryptBytes, and a null source raises
     * NullPointerException, which is reported as code -1000.
     */
    public String encryptText(String source, byte[] key) throws SecBoxCipherException {
        try {
            return toBase64(encryptBytes(source.getBytes(), key));
        } catch (SecBoxCipherException e) {
            String message = new StringBuilder(StringDecoder2.decode(new byte[]{}, 78)).append(e.getMessage()).toString();
            LogHelper.logError(StringDecoder2.decode(new byte[]{}, 80), message);
            throw e;
        } catch (Throwable th) {
            String message = new StringBuilder(StringDecoder.decode(new byte[]{}, 135)).append(th.getMessage()).toString();
            LogHelper.logError(StringDecoder2.decode(new byte[]{}, 124), message);
            throw new SecBoxCipherException(th.getMessage(), th, -1000);
        }
    }

    /**
     * A new nonce for each call means the same data and key give a different packet every time.
     * The key is passed to native RSA encryption and stored in the packet with the encrypted data
     * and nonce, under a decoded identifier, version 1 and cipher type 19.
     */
    private byte[] encryptPacket(byte[] source, byte[] key) throws SecBoxCipherException {
        byte[] nonce = generateRandomBytes(16);
        byte[] encrypted = SecBoxNative.aesEncrypt(source, key, nonce);
        byte[] tKey = SecBoxNative.rsaEncrypt(key);
        return new Packet(StringDecoder2.decode(new byte[]{}, 244), 1, 19, encrypted, nonce, tKey).toBytes();
    }

    /**
     * Checks the inputs, the length and the marker before parsing the packet with PacketReader. It
     * then AES-decrypts the payload with the caller's key and the IV read from the packet.
     */
    private byte[] decryptPacket(byte[] source, byte[] key) throws SecBoxCipherException {
        if (HashUtils.isNullOrEmptyBytes(source) || HashUtils.isNullOrEmptyBytes(key)) {
            throw new SecBoxCipherException(StringDecoder.decode(new byte[]{}, 99), -1);
        }
        byte[] markerBytes = new byte[2];
        // At least 12 bytes are needed for the marker at offsets 10 and 11 to exist. A shorter
        // input fails with code -20.
        if (source.length < 12) {
            throw new SecBoxCipherException(StringDecoder2.decode(new byte[]{}, 217), -20);
        }
        // Bytes 10-11 of the packet carry its format marker
        System.arraycopy(source, 10, markerBytes, 0, 2);
        int formatMarker = PacketChecks.bytesToInt(markerBytes);
        // Any marker other than 500 fails with code -21, and the value read is put in the message.
        if (formatMarker != 500) {
            throw new SecBoxCipherException(new StringBuilder(StringDecoder.decode(new byte[]{}, 7)).append(formatMarker)
                    .append(StringDecoder.decode(new byte[]{}, 120)).toString(), -21);
        }
        // A null header or an empty identifier fails with code -20, and a null payload fails with
        // code -23.
        PacketReader packetReader = new PacketReader(source);
        CryptoHeader header = packetReader.readHeader();
        if (header == null) {
            LogHelper.logError(StringDecoder2.decode(new byte[]{}, 153), StringDecoder2.decode(new byte[]{}, 199));
            throw new SecBoxCipherException(StringDecoder.decode(new byte[]{}, 118), -20);
        }
        String identifier = header.getIdentifier();
        if (TextUtils.isEmpty(identifier)) {
            LogHelper.logError(StringDecoder.decode(new byte[]{}, 153), StringDecoder2.decode(new byte[]{}, 43));
            throw new SecBoxCipherException(StringDecoder.decode(new byte[]{}, 96), -20);
        }
        byte[] payload = packetReader.readPayload();
        if (payload == null) {
            LogHelper.logError(StringDecoder2.decode(new byte[]{}, 187), StringDecoder.decode(new byte[]{}, 56));
            throw new SecBoxCipherException(StringDecoder.decode(new byte[]{}, 100), -23);
        }
        // The Packet is rebuilt from all parsed parts, but only its payload and IV feed
        // aesDecrypt. The key used is the caller's, not the encrypted key carried in the packet.
        Packet packet = new Packet(identifier, header.getVersion(), header.getCipherType(), payload, packetReader.readIv(),
                packetReader.readEncryptedKey());
        packet.setLeadingField(packetReader.readLeadingField());
        packet.setMiddleField(packetReader.readMiddleField());
        packet.setTrailingField(packetReader.readTrailingField());
        return SecBoxNative.aesDecrypt(packet.getPayload(), key, packet.getIv());
    }

    /**
     * Null or empty data or key fails with code -1. That check runs outside the try block, so this
     * method does not log it.
     */
    public byte[] encryptBytes(byte[] source, byte[] key) throws SecBoxCipherException {
        if (HashUtils.isNullOrEmptyBytes(source) || HashUtils.isNullOrEmptyBytes(key)) {
            throw new SecBoxCipherException(StringDecoder.decode(new byte[]{}, 88), -1);
        }
        try {
            return encryptPacket(source, key);
        } catch (SecBoxCipherException e) {
            String message = new StringBuilder(StringDecoder2.decode(new byte[]{}, 226)).append(e.getMessage()).toString();
            LogHelper.logError(StringDecoder2.decode(new byte[]{}, 163), message);
            throw e;
        } catch (Throwable th) {
            String message = new StringBuilder(StringDecoder.decode(new byte[]{}, 6)).append(th.getMessage()).toString();
            LogHelper.logError(StringDecoder2.decode(new byte[]{}, 144), message);
            throw new SecBoxCipherException(th.getMessage(), th, -1000);
        }
    }

    /**
     * Copies the map into a JSONObject, sorting the keys first when sort is true. Without sorting,
     * key order follows the HashMap.
     */
    private String mapToJson(Map<String, String> data, boolean sort) {
        try {
            List keys = new ArrayList<>(data.keySet());
            if (sort) {
                // The list is raw, so sorting uses the natural String order of the keys.
                Collections.sort(keys);
            }
            JSONObject jSONObject = new JSONObject();
            for (int i = 0; i < keys.size(); i++) {
                String key = (String) keys.get(i);
                jSONObject.put(key, data.get(key));
            }
            return jSONObject.toString();
        } catch (JSONException e) {
            String message = new StringBuilder(StringDecoder.decode(new byte[]{}, 227)).append(e.getMessage()).toString();
            LogHelper.logErrorWithThrowable(StringDecoder2.decode(new byte[]{}, 118), message, e);
            // A JSON failure is logged and returned as an empty string, not thrown.
            return "";
        }
    }

    /**
     * Public alias of decryptString.
     */
    public String decryptText(String source, byte[] key) throws SecBoxCipherException {
        return decryptString(source, key);
    }

    /**
     * Returns whatever HashUtils.hashBytes gives for non-empty input. Null or empty input fails
     * with code -1.
     */
    private String toBase64Checked(byte[] bytes) throws SecBoxCipherException {
        if (HashUtils.isNullOrEmptyBytes(bytes)) {
            throw new SecBoxCipherException(StringDecoder.decode(new byte[]{}, 213), -1);
        }
        return HashUtils.hashBytes(bytes);
    }

    /**
     * Reverses encryptText: it Base64-decodes with flags 11, decrypts the packet and builds a
     * String with the platform default charset.
     */
    public String decryptString(String source, byte[] key) throws SecBoxCipherException {
        try {
            byte[] decrypted = decryptBytes(fromBase64(source), key);
            return new String(decrypted);
        } catch (SecBoxCipherException e) {
            String message = new StringBuilder(StringDecoder2.decode(new byte[]{}, 82)).append(e.getMessage()).toString();
            LogHelper.logError(StringDecoder2.decode(new byte[]{}, 180), message);
            throw e;
        } catch (Throwable th) {
            String message = new StringBuilder(StringDecoder.decode(new byte[]{}, 248)).append(th.getMessage()).toString();
            LogHelper.logError(StringDecoder.decode(new byte[]{}, 192), message);
            throw new SecBoxCipherException(th.getMessage(), th, -1000);
        }
    }

    /**
     * Adds logging around decryptPacket. Exceptions that are not SecBoxCipherException become code
     * -1000, with the original as cause.
     */
    public byte[] decryptBytes(byte[] source, byte[] key) throws SecBoxCipherException {
        try {
            return decryptPacket(source, key);
        } catch (SecBoxCipherException e) {
            String message = new StringBuilder(StringDecoder2.decode(new byte[]{}, 254)).append(e.getMessage()).toString();
            LogHelper.logError(StringDecoder.decode(new byte[]{}, 36), message);
            throw e;
        } catch (Throwable th) {
            String message = new StringBuilder(StringDecoder2.decode(new byte[]{}, 242)).append(th.getMessage()).toString();
            LogHelper.logError(StringDecoder.decode(new byte[]{}, 29), message);
            throw new SecBoxCipherException(th.getMessage(), th, -1000);
        }
    }

    /**
     * Returns 16 random bytes, the same length encryptPacket uses for its nonce.
     */
    public byte[] generateKey() throws SecBoxCipherException {
        return generateRandomBytes(16);
    }

    /**
     * Zero or a negative length fails with code -2, and the length is appended to the message. For
     * example, -4 produces a message ending in "-4".
     */
    public byte[] generateRandomBytes(int length) throws SecBoxCipherException {
        if (length <= 0) {
            String lengthText = String.valueOf(length);
            String message = StringDecoder2.decode(new byte[]{}, 108).concat(lengthText);
            throw new SecBoxCipherException(message, -2);
        }
        // A new SecureRandom is created on every call.
        SecureRandom random = new SecureRandom();
        byte[] bytes = new byte[length];
        random.nextBytes(bytes);
        return bytes;
    }

    /**
     * Adds logging around toBase64Checked. The result is the HashUtils.hashBytes output, not
     * Base64 produced by this class.
     */
    public String encodeBase64(byte[] bytes) throws SecBoxCipherException {
        try {
            return toBase64Checked(bytes);
        } catch (SecBoxCipherException e) {
            String message = new StringBuilder(StringDecoder.decode(new byte[]{}, 205)).append(e.getMessage()).toString();
            LogHelper.logError(StringDecoder.decode(new byte[]{}, 183), message);
            throw e;
        } catch (Throwable th) {
            String message = new StringBuilder(StringDecoder2.decode(new byte[]{}, 36)).append(th.getMessage()).toString();
            LogHelper.logError(StringDecoder.decode(new byte[]{}, 62), message);
            throw new SecBoxCipherException(th.getMessage(), th, -1000);
        }
    }

    /**
     * Null or empty input fails with code -1. Other input is encoded with flags 11, the same form
     * that fromBase64 decodes.
     */
    public String toBase64(byte[] bytes) throws SecBoxCipherException {
        try {
            if (HashUtils.isNullOrEmptyBytes(bytes)) {
                throw new SecBoxCipherException(StringDecoder2.decode(new byte[]{}, 178), -1);
            }
            return Base64.encodeToString(bytes, 11);
        } catch (SecBoxCipherException e) {
            String message = new StringBuilder(StringDecoder2.decode(new byte[]{}, 199)).append(e.getMessage()).toString();
            LogHelper.logError(StringDecoder2.decode(new byte[]{}, 245), message);
            throw e;
        } catch (Throwable th) {
            String message = new StringBuilder(StringDecoder2.decode(new byte[]{}, 195)).append(th.getMessage()).toString();
            LogHelper.logError(StringDecoder2.decode(new byte[]{}, 166), message);
            throw new SecBoxCipherException(th.getMessage(), th, -1000);
        }
    }

    /**
     * Null or empty text fails with code -1. Any other failure, for example Base64.decode
     * rejecting malformed input, is logged and rethrown as code -17 with a fixed message, without
     * the original attached as cause.
     */
    public byte[] fromBase64(String source) throws SecBoxCipherException {
        try {
            if (HashUtils.isNullOrEmpty(source)) {
                throw new SecBoxCipherException(StringDecoder2.decode(new byte[]{}, 47), -1);
            }
            return Base64.decode(source, 11);
        } catch (SecBoxCipherException e) {
            String message = new StringBuilder(StringDecoder.decode(new byte[]{}, 40)).append(e.getMessage()).toString();
            LogHelper.logError(StringDecoder2.decode(new byte[]{}, 82), message);
            throw e;
        } catch (Throwable th) {
            String message = new StringBuilder(StringDecoder2.decode(new byte[]{}, 121)).append(th.getMessage()).toString();
            LogHelper.logError(StringDecoder2.decode(new byte[]{}, 105), message);
            throw new SecBoxCipherException(StringDecoder.decode(new byte[]{}, 65), -17);
        }
    }

    /**
     * Returns a fixed name decoded at runtime.
     */
    public static String getSdkName() {
        return StringDecoder.decode(new byte[]{}, 243);
    }

    /**
     * Returns the constant 1.
     */
    public static int getVersionCode() {
        return 1;
    }
}
