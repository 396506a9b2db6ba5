/*
 * Turns a positive number of seconds into a string of hour, minute and second fields joined by
 * fixed separators, with a fixed prefix before single-digit fields. Zero or negative input, or any
 * exception, yields an empty string.
 */
package com.vivo.mobilead.util;

import app.security.decode.StringDecoder;
import app.security.decode.StringDecoder2;

/**
 * 时间字符串格式化工具类
 * 用于将时长（秒）转换成由时、分、秒组成的字符串
 */
public final class DurationFormatter {

    /**
     * 将秒数转换成由时、分、秒组成的字符串
     */
    public static String formatDuration(long totalSeconds) {
        if (totalSeconds <= 0) {
            return "";
        }

        try {
            StringBuilder formatter = new StringBuilder();
            int seconds = (int) totalSeconds;

            // 小时
            int hours = seconds / 3600;
            // Worked example: 3725 seconds gives hours 1 and rest 125, then minutes 2 and secs 5;
            // each is below 10, so each gets its prefix.
            long rest = totalSeconds - (hours * 3600);
            if (hours >= 1) {
                if (hours < 10) {
                    formatter.append(StringDecoder2.decode(new byte[]{}, 179));
                }
                formatter.append(hours);
                formatter.append(StringDecoder2.decode(new byte[]{}, 126));
            }

            // 分钟
            int minutes = (int) rest / 60;
            // The hour field is left out entirely when hours is 0. Minutes and seconds always
            // contribute something, a fixed filler string when their count is 0.
            if (minutes >= 1) {
                if (minutes < 10) {
                    formatter.append(StringDecoder.decodeString(new byte[]{}, 202));
                }
                formatter.append(minutes);
                formatter.append(StringDecoder.decodeString(new byte[]{}, 229));
            } else {
                // 不足一分钟
                formatter.append(StringDecoder2.decode(new byte[]{}, 200));
            }

            // 秒
            int secs = (int) (rest - (minutes * 60));
            if (secs >= 1) {
                if (secs < 10) {
                    formatter.append(StringDecoder.decodeString(new byte[]{}, 44));
                }
                formatter.append(secs);
            } else {
                // 不足一秒
                formatter.append(StringDecoder2.decode(new byte[]{}, 22));
            }

            return formatter.toString();
        } catch (Exception e) {
            return "";
        }
    }
}
