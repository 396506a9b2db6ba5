package app.security.decode;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

import java.nio.charset.StandardCharsets;

public class StringDecoder2Test {

    /** The rule that StringDecoder2 undoes: the first byte XOR the key, then each byte XOR the one before. */
    private static byte[] encode(String text, int key) {
        byte[] b = text.getBytes(StandardCharsets.UTF_8);
        b[0] = (byte) (b[0] ^ (byte) key);
        for (int i = 1; i < b.length; i++) {
            b[i] = (byte) (b[i] ^ b[i - 1]);
        }
        return b;
    }

    @Test
    public void decodesAChainedXorArray() {
        assertEquals("notice", StringDecoder2.decode(encode("notice", 300), 300));
    }

    @Test
    public void anEmptyArrayIsEmptyText() {
        assertEquals("", StringDecoder2.decode(new byte[0], 42));
    }
}
