package app.security.decode;

import java.nio.charset.StandardCharsets;

/**
 * 字符串解码:
 *
 * 1.从末尾向前，将每个字节与前一个字节异或，还原链式异或
 * 2.首字节再与密钥的低8位异或
 * 3.按 UTF-8 转为字符串
 *
 * 注意：会直接修改传入的数组
 */
public class StringDecoder2 {

    /**
     *
     * @param originStr 密文
     * @param key 密钥
     * @return 原文
     */
    public static String decode(byte[] originStr, int key) {
        if (originStr.length == 0) {
            return "";
        }
        for (int i = originStr.length - 1; i > 0; --i) {
            originStr[i] = (byte) (originStr[i] ^ originStr[i - 1]);
        }

        int keyValue = Integer.valueOf(key).byteValue();

        originStr[0] = (byte) (originStr[0] ^ keyValue);

        return new String(originStr, StandardCharsets.UTF_8);
    }

    /**
     * The same as {@link #decode(byte[], int)}, under the name that some callers use.
     */
    public static String decodeString(byte[] originStr, int key) {
        return decode(originStr, key);
    }
}
