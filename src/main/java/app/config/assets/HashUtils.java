/*
 * Hashes strings and turns the digest bytes into hex text. digestHex maps each byte through the
 * hexDigits table by its high and low four bits, while saltedHash formats bytes with
 * Integer.toHexString instead. digestHex returns null or the input on failure, and saltedHash
 * returns an empty string.
 */
package app.config.assets;

import app.security.decode.StringDecoder;
import app.security.decode.StringDecoder2;

import java.security.MessageDigest;

public final class HashUtils {

    /**
     * Sixteen strings indexed by a value 0 to 15 in byteToHex, so their order sets the output.
     */
    public static final String hexDigits[] = {
        StringDecoder.decodeString(new byte[]{}, 181),
            StringDecoder2.decode(new byte[]{(byte)178}, 131),
            StringDecoder.decodeString(new byte[]{}, 139), 
            StringDecoder2.decode(new byte[]{(byte)253}, 206),
            StringDecoder2.decode(new byte[]{(byte)125}, 73),
            StringDecoder2.decode(new byte[]{(byte)160}, 149),
            StringDecoder.decodeString(new byte[]{}, 204),
            StringDecoder2.decode(new byte[]{(byte)222}, 233),
            StringDecoder2.decode(new byte[]{(byte)119}, 79),
            StringDecoder2.decode(new byte[]{(byte)178}, 139),
            StringDecoder2.decode(new byte[]{(byte)69}, 36),
            StringDecoder.decodeString(new byte[]{}, 94), 
            StringDecoder.decodeString(new byte[]{}, 207),
            StringDecoder2.decode(new byte[]{(byte)180}, 208),
            StringDecoder2.decode(new byte[]{(byte)141}, 232),
            StringDecoder2.decode(new byte[]{(byte)68}, 34)};

    public static String digestHex(String src) {
        String digestHex = null;
        try {
            // Copied before hashing, so if the digest lookup fails the copy of src is returned; a
            // null src fails here and null is returned.
            digestHex = new String(src);
            MessageDigest md = MessageDigest.getInstance(StringDecoder.decodeString(new byte[]{}, 98));
            digestHex = bytesToHex(md.digest(digestHex.getBytes()));
        } catch (Exception e) {
        }
        return digestHex;
    }

    public static String byteToHex(byte b) {
        int n = b;
        if (n < 0) {
            // Turns the signed byte into 0..255, e.g. -1 becomes 255, split into 15 and 15 below.
            n += 256;
        }
        int d1 = n / 16;
        int d2 = n % 16;
        return hexDigits[d1] + hexDigits[d2];
    }

    public static String bytesToHex(byte[] bytes) {
        StringBuffer buf = new StringBuffer();
        for (int i = 0; i < bytes.length; ++i) {
            buf.append(byteToHex(bytes[i]));
        }
        return buf.toString();
    }

    public static String saltedHash(String input) {
        try {
            byte[] digest = MessageDigest.getInstance(StringDecoder.decodeString(new byte[]{73,87,86,81,10}, 108)).digest(input.getBytes());
            StringBuilder sb = new StringBuilder();
            for (byte b : digest)
                sb.append(Integer.toHexString((0xFFFFFF00 | b & 0xFF)).substring(6));
            return sb.toString();
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }
}
