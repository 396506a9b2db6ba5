package app.crypto

import codec.Base64Decoder

object StringDecryptor {

    /**
     * Base64-decodes [src] and decrypts the result with [key].
     * @param src Base64 encoded string as bytes
     * @param key key passed to the decryptor
     */
    @JvmStatic
    fun decodeAndDecrypt(src: ByteArray, key: Int): String {
        val obf = Base64Decoder.decode(src, 0)
        // Decoding must come first, since decryption takes the raw bytes, not Base64 text.
        return StringDecoderB.decrypt(obf, key)
    }

    /** The same as [decodeAndDecrypt], under the name that some callers use. */
    @JvmStatic
    fun decode(src: ByteArray, key: Int): String = decodeAndDecrypt(src, key)

    /** The same as [decodeAndDecrypt], under the name that some callers use. */
    @JvmStatic
    fun decrypt(src: ByteArray, key: Int): String = decodeAndDecrypt(src, key)
}
