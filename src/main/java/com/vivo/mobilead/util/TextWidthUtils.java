/*
 * Estimates display width with half-width characters counted as 0.5, and cuts strings to a width
 * limit. getDisplayWidth rounds the total up, and truncateToWidth uses it to decide whether any
 * cut is needed, then walks the characters with its own byte-length rule.
 */
package com.vivo.mobilead.util;

import android.text.TextUtils;

import app.security.decode.StringDecoder;

/**
 * 计算文字的显示宽度、截取限制宽度的文字部分
 * 半角按0.5个宽度算
 */
public class TextWidthUtils {
    private static boolean isSingleByteChar(char c) {
        int byteCharMaxByteSize = 128;
        // True exactly for chars 0 to 127; for example "ab中" is 0.5+0.5+1 = 2.0, and "abc" is 1.5,
        // which rounds up to 2.
        return c / byteCharMaxByteSize == 0;
    }

    /**
     * 获取文字的显示宽度
     */
    public static double getDisplayWidth(String text) {
        if (text == null) {
            return 0;
        }
        double width = 0;
        for (char c : text.toCharArray()) {
            width += isSingleByteChar(c) ? 0.5 : 1;
        }
        return Math.ceil(width);
    }

    /**
     * 限制文字显示宽度,判断是否需要截取,否则返回原字符串,切割到文章可以显示的宽度
     *
     * @param maxWidth 可以显示到文字的宽度
     */
    public static String truncateToWidth(String text, int maxWidth) {
        int num;
        try {
            if (TextUtils.isEmpty(text) || maxWidth < 1) {
                return "";
            }
            num = maxWidth;
            // Only a width strictly below maxWidth returns early; "abc" with maxWidth 2 (width
            // 2.0) enters the loop, reaches 1.5 and still returns "abc".
            if (num > getDisplayWidth(text)) {
                return text;
            }
            StringBuffer buffer = new StringBuffer();
            double width = 0;
            for (char c : text.toCharArray()) {
                // A char counts as 1 only when its encoding in the decoded charset name is three
                // bytes long, so a char whose encoding has another length counts 0.5 here even
                // when isSingleByteChar would count it as 1.
                width += String.valueOf(c).getBytes(StringDecoder.decodeString(new byte[]{},
                        178)).length == 3 ? 1 : 0.5;
                if (width <= num) {
                    buffer.append(c);
                } else {
                    break;
                }
            }
            return buffer.toString();
        } catch (Exception e) {
            e.printStackTrace();
            // On any exception the text is cut by char count instead of by width.
            if (text.length() > maxWidth) {
                text = text.substring(0, maxWidth);
            }
            return text;
        }
    }
}
