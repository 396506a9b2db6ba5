/*
 * Builds a fixed string-to-string lookup table once, when the class is first initialized, and
 * exposes it through a public static map. Every key and value comes from a decodeAndDecrypt call
 * on one of two decoder classes, each given a byte array and an int, so the text in the table
 * exists only at run time. The static block is the only code here that writes the map, and callers
 * read it after class loading has finished.
 */
package com.vivo.mobilead.config;

import app.crypto.StringDecryptor;
import app.crypto.StringDecoderB;

import java.util.HashMap;

/**
 * All state is static and no methods are declared, so the class is used only through its map
 * field.
 */
public class StringTable {
    /**
     * Holds the decoded pairs. A lookup with a key that was not put below returns null. Because
     * the field is public and not final, any code can replace or change the map after
     * initialization.
     */
    public static HashMap<String, String> stringMap = new HashMap<>();

    static {
        // Each put pairs one decoded key with one decoded value. The decoder class is chosen
        // separately for the key and for the value, so one pair can mix both decoders. Both
        // arguments go unchanged to the decoder, which alone decides the resulting text.
        stringMap.put(StringDecoderB.decodeAndDecrypt(new byte[]{}, 155), StringDecoderB.decodeAndDecrypt(new byte[]{}, 26));
        stringMap.put(StringDecryptor.decodeAndDecrypt(new byte[]{}, 132), StringDecoderB.decodeAndDecrypt(new byte[]{}, 230));
        stringMap.put(StringDecoderB.decodeAndDecrypt(new byte[]{}, 133), StringDecryptor.decodeAndDecrypt(new byte[]{}, 220));
        stringMap.put(StringDecoderB.decodeAndDecrypt(new byte[]{}, 107), StringDecoderB.decodeAndDecrypt(new byte[]{}, 206));
        stringMap.put(StringDecryptor.decodeAndDecrypt(new byte[]{}, 23), StringDecoderB.decodeAndDecrypt(new byte[]{}, 204));
        stringMap.put(StringDecryptor.decodeAndDecrypt(new byte[]{}, 101), StringDecoderB.decodeAndDecrypt(new byte[]{}, 73));
        stringMap.put(StringDecoderB.decodeAndDecrypt(new byte[]{}, 36), StringDecoderB.decodeAndDecrypt(new byte[]{}, 244));
        stringMap.put(StringDecryptor.decodeAndDecrypt(new byte[]{}, 212), StringDecoderB.decodeAndDecrypt(new byte[]{}, 125));
        stringMap.put(StringDecoderB.decodeAndDecrypt(new byte[]{}, 63), StringDecryptor.decodeAndDecrypt(new byte[]{}, 44));
        // If any decode call throws, initialization of this class fails with
        // ExceptionInInitializerError. Every later use of the class then gets
        // NoClassDefFoundError, so the map is not reached through this class after a failure.
        stringMap.put(StringDecryptor.decodeAndDecrypt(new byte[]{}, 226), StringDecryptor.decodeAndDecrypt(new byte[]{}, 103));
        stringMap.put(StringDecoderB.decodeAndDecrypt(new byte[]{}, 114), StringDecryptor.decodeAndDecrypt(new byte[]{}, 53));
        stringMap.put(StringDecryptor.decodeAndDecrypt(new byte[]{}, 17), StringDecoderB.decodeAndDecrypt(new byte[]{}, 121));
        stringMap.put(StringDecoderB.decodeAndDecrypt(new byte[]{}, 92), StringDecryptor.decodeAndDecrypt(new byte[]{}, 34));
        stringMap.put(StringDecoderB.decodeAndDecrypt(new byte[]{}, 143), StringDecoderB.decodeAndDecrypt(new byte[]{}, 156));
        stringMap.put(StringDecoderB.decodeAndDecrypt(new byte[]{}, 145), StringDecoderB.decodeAndDecrypt(new byte[]{}, 105));
        stringMap.put(StringDecryptor.decodeAndDecrypt(new byte[]{}, 57), StringDecryptor.decodeAndDecrypt(new byte[]{}, 195));
        stringMap.put(StringDecryptor.decodeAndDecrypt(new byte[]{}, 236), StringDecoderB.decodeAndDecrypt(new byte[]{}, 248));
        stringMap.put(StringDecoderB.decodeAndDecrypt(new byte[]{}, 163), StringDecryptor.decodeAndDecrypt(new byte[]{}, 138));
        stringMap.put(StringDecoderB.decodeAndDecrypt(new byte[]{}, 39), StringDecryptor.decodeAndDecrypt(new byte[]{}, 26));
        stringMap.put(StringDecoderB.decodeAndDecrypt(new byte[]{}, 78), StringDecryptor.decodeAndDecrypt(new byte[]{}, 243));
        stringMap.put(StringDecryptor.decodeAndDecrypt(new byte[]{}, 237), StringDecoderB.decodeAndDecrypt(new byte[]{}, 212));
        stringMap.put(StringDecoderB.decodeAndDecrypt(new byte[]{}, 138), StringDecryptor.decodeAndDecrypt(new byte[]{}, 215));
        stringMap.put(StringDecryptor.decodeAndDecrypt(new byte[]{}, 12), StringDecoderB.decodeAndDecrypt(new byte[]{}, 243));
        stringMap.put(StringDecoderB.decodeAndDecrypt(new byte[]{}, 221), StringDecryptor.decodeAndDecrypt(new byte[]{}, 236));
        stringMap.put(StringDecryptor.decodeAndDecrypt(new byte[]{}, 124), StringDecoderB.decodeAndDecrypt(new byte[]{}, 185));
        stringMap.put(StringDecoderB.decodeAndDecrypt(new byte[]{}, 204), StringDecryptor.decodeAndDecrypt(new byte[]{}, 127));
        stringMap.put(StringDecoderB.decodeAndDecrypt(new byte[]{}, 70), StringDecryptor.decodeAndDecrypt(new byte[]{}, 234));
        // Puts run in source order. If two keys decode to the same text, the later put replaces
        // the earlier value, and the map ends with fewer than 39 entries.
        stringMap.put(StringDecryptor.decodeAndDecrypt(new byte[]{}, 208), StringDecryptor.decodeAndDecrypt(new byte[]{}, 244));
        stringMap.put(StringDecryptor.decodeAndDecrypt(new byte[]{}, 67), StringDecoderB.decodeAndDecrypt(new byte[]{}, 229));
        stringMap.put(StringDecryptor.decodeAndDecrypt(new byte[]{}, 139), StringDecryptor.decodeAndDecrypt(new byte[]{}, 226));
        stringMap.put(StringDecoderB.decodeAndDecrypt(new byte[]{}, 238), StringDecryptor.decodeAndDecrypt(new byte[]{}, 222));
        stringMap.put(StringDecoderB.decodeAndDecrypt(new byte[]{}, 236), StringDecryptor.decodeAndDecrypt(new byte[]{}, 94));
        stringMap.put(StringDecryptor.decodeAndDecrypt(new byte[]{}, 9), StringDecoderB.decodeAndDecrypt(new byte[]{}, 43));
        stringMap.put(StringDecoderB.decodeAndDecrypt(new byte[]{}, 235), StringDecoderB.decodeAndDecrypt(new byte[]{}, 93));
        stringMap.put(StringDecoderB.decodeAndDecrypt(new byte[]{}, 28), StringDecryptor.decodeAndDecrypt(new byte[]{}, 247));
        stringMap.put(StringDecryptor.decodeAndDecrypt(new byte[]{}, 125), StringDecryptor.decodeAndDecrypt(new byte[]{}, 95));
        stringMap.put(StringDecoderB.decodeAndDecrypt(new byte[]{}, 149), StringDecryptor.decodeAndDecrypt(new byte[]{}, 86));
        stringMap.put(StringDecoderB.decodeAndDecrypt(new byte[]{}, 102), StringDecoderB.decodeAndDecrypt(new byte[]{}, 184));
        // This is the last of 39 puts, and class initialization completes once the block ends. The
        // JVM's class initialization rules make the filled map visible to any thread that first
        // touches the class after that.
        stringMap.put(StringDecoderB.decodeAndDecrypt(new byte[]{}, 229), StringDecryptor.decodeAndDecrypt(new byte[]{}, 246));
    }
}
