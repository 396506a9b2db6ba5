/*
 * Builds string constants once, in the static initializer: each byte array goes through
 * decodeBytes with its own key and is then wrapped in a String using the platform default charset.
 * decodeBytes changes its array in place, so the initializer ignores the return value and reads
 * the same array afterwards. fourthText and the array after it share one key.
 */
package app.config.assets;

public class ConstantStrings {
    public static final String firstText;
    public static final String secondText;
    public static final String thirdText;
    public static final String fourthText;
    public static final String fifthText;
    public static final String sixthText;
    public static final String seventhText;
    public static final String keyPrefix;

    static {
        byte[] firstBytes = {};
        decodeBytes(firstBytes, 0);
        firstText = new String(firstBytes);
        byte[] secondBytes = {};
        decodeBytes(secondBytes, 38);
        secondText = new String(secondBytes);
        byte[] thirdBytes = {};
        decodeBytes(thirdBytes, 159);
        thirdText = new String(thirdBytes);
        // The prefix of the meta-data keys (ChannelInfo)
        byte[] skippedBytes = {};
        decodeBytes(skippedBytes, 132);
        keyPrefix = new String(skippedBytes);
        byte[] fourthBytes = {};
        Integer sharedKey = 112;
        decodeBytes(fourthBytes, sharedKey);
        fourthText = new String(fourthBytes);
        byte[] skippedBytes2 = {};
        decodeBytes(skippedBytes2, sharedKey);
        new String(skippedBytes2);
        byte[] fifthBytes = {};
        decodeBytes(fifthBytes, 46);
        fifthText = new String(fifthBytes);
        byte[] sixthBytes = {};
        decodeBytes(sixthBytes, 143);
        sixthText = new String(sixthBytes);
        byte[] seventhBytes = {};
        decodeBytes(seventhBytes, 84);
        seventhText = new String(seventhBytes);
        byte[] skippedBytes3 = {};
        decodeBytes(skippedBytes3, 90);
        new String(skippedBytes3);
    }

    public static byte[] decodeBytes(byte[] enc, Integer xorChar){
        // An empty array is returned unchanged, and no key is applied.
        if (enc.length == 0) {
            return enc;
        }
        // Runs from the end backwards so that each enc[i-1] is still unchanged when it is XORed
        // into enc[i]. For example, {5, 6, 3} becomes {5, 3, 5} after the loop.
        for (int i = enc.length-1;i>0 ;i-- ) {
            enc[i] ^= enc[i-1];
        }
        // Only the low 8 bits of the key are used, so 132 acts as byte -124. With key 1 the
        // example above ends as {4, 3, 5}. A null key throws NullPointerException here.
        enc[0] ^= xorChar.byteValue();
        return enc;
    }
}
