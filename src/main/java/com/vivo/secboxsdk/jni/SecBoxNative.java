package com.vivo.secboxsdk.jni;

/**
 * SecBox 的 JNI 入口：AES 与 RSA 在原生库中实现（原生库不在工程内，调用会抛出 UnsatisfiedLinkError）
 */
public class SecBoxNative {

    public static native byte[] aesEncrypt(byte[] source, byte[] key, byte[] iv);

    public static native byte[] aesDecrypt(byte[] source, byte[] key, byte[] iv);

    public static native byte[] rsaEncrypt(byte[] key);
}
