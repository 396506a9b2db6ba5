/*
 * Builds identifiers from a MessageDigest whose algorithm is named by an encoded string. Digests
 * are rendered as hex text, and random ids come from hashing a random UUID, which can also be cut
 * to 16 characters. Two more helpers give a UUID with a pattern stripped out and a millisecond
 * timestamp joined to that UUID.
 */
package com.vivo.mobilead.util;

import android.text.TextUtils;

import java.security.MessageDigest;
import java.util.UUID;

import app.security.decode.StringDecoder;
import app.security.decode.StringDecoder2;

public class UniqueIdUtil {

    public static String digestToHex(byte[] vs){
        StringBuffer sb = new StringBuffer();
        try{
            MessageDigest md = MessageDigest.getInstance(StringDecoder2.decode(new byte[0], 26));
            md.update(vs);
            byte[] vs1 = md.digest();
            for (int i = 0; i < vs1.length; i++) {
                // Masking with 0xFF turns negative bytes into 0..255, and single-digit hex values
                // get a fixed prefix.
                String h = Integer.toHexString(vs1[i] & 0xFF);
                if (h.length() < 2){
                    h = StringDecoder2.decode(new byte[0], 191) + h;
                }
                sb.append(h);
            }
        }catch (Exception e){
            e.printStackTrace();
        }
        // If the digest cannot be created, the exception is caught before anything is appended, so
        // the result is an empty string.
        return sb.toString();
    }

    public static String randomHashId(){
        return hashString(UUID.randomUUID().toString());
    }


    public static String shortRandomId(){
        String id = randomHashId();
        // Ids of 16 characters or more are cut to 16; shorter ones, such as an empty result from a
        // failed digest, are returned unchanged.
        if (!TextUtils.isEmpty(id) && id.length() >= 16){
            id = id.substring(0, 16);
        }
        return id;
    }

    public static String randomUuidNoDashes(){
        return UUID.randomUUID().toString().replaceAll(StringDecoder.decodeString(new byte[0], 255), "");
    }

    public static String hashString(String str){
        // str must be non-null; its bytes are taken in the default charset.
        return digestToHex(str.getBytes());
    }

    public static String timestampUniqueId(){
        return System.currentTimeMillis() + StringDecoder.decodeString(new byte[0], 255) + randomUuidNoDashes();
    }
}
