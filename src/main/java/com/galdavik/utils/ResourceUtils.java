package com.galdavik.utils;

import app.crypto.StringDecryptor;
import app.crypto.StringDecoderB;

import android.content.Context;

/**
 * @Note: 资源id获取
 */
public class ResourceUtils {

    /**
     * 获取layout资源id
     *
     * @param context
     * @param resourceName
     * @return
     */
    public static int getLayoutId(Context context, String resourceName) {
        return context.getResources().getIdentifier(resourceName, StringDecryptor.decodeAndDecrypt(new byte[]{}, 25), context.getPackageName());
    }

    /**
     * 获取string资源ID
     *
     * @param context
     * @param resourceName
     * @return
     */
    public static int getStringId(Context context, String resourceName) {
        return context.getResources().getIdentifier(resourceName, StringDecryptor.decodeAndDecrypt(new byte[]{}, 96), context.getPackageName());
    }

    /**
     * 获取color资源id
     *
     * @param context
     * @param resourceName
     * @return
     */
    public static int getColorId(Context context, String resourceName) {
        return context.getResources().getIdentifier(resourceName, StringDecryptor.decodeAndDecrypt(new byte[]{}, 101), context.getPackageName());
    }

    /**
     * 获取drawable资源id
     *
     * @param context
     * @param resourceName
     * @return
     */
    public static int getDrawableId(Context context, String resourceName) {
        return context.getResources().getIdentifier(resourceName, StringDecryptor.decodeAndDecrypt(new byte[]{}, 240), context.getPackageName());
    }

    /**
     * 获取id资源id
     *
     * @param context
     * @param resourceName
     * @return
     */
    public static int getId(Context context, String resourceName) {
        return context.getResources().getIdentifier(resourceName, StringDecoderB.decodeAndDecrypt(new byte[]{}, 38), context.getPackageName());
    }

    /**
     * 获取样式id
     *
     * @param context
     * @param resourceName
     * @return
     */
    public static int getStyleId(Context context, String resourceName) {
        return context.getResources().getIdentifier(resourceName, StringDecoderB.decodeAndDecrypt(new byte[]{}, 175), context.getPackageName());
    }

    /**
     * 获取raw id
     *
     * @param context
     * @param resourceName
     * @return
     */
    public static int getRawId(Context context, String resourceName) {
        return context.getResources().getIdentifier(resourceName, StringDecryptor.decodeAndDecrypt(new byte[]{}, 106), context.getPackageName());
    }
}
