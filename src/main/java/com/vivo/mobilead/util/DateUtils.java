/*
 * Date helpers that work in the device's default time zone: formatting with one shared formatter,
 * a same-day check, and the local midnight of today.
 */
package com.vivo.mobilead.util;

import app.crypto.StringDecryptor;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

public class DateUtils {
    private static final SimpleDateFormat dateFormat = new SimpleDateFormat(StringDecryptor.decodeAndDecrypt(new byte[0], 73), Locale.getDefault());

    public static String format(Date date) {
        return dateFormat.format(date);
    }

    public static boolean isDifferentDay(Date oldDate) {
        Calendar currentCal = Calendar.getInstance();
        Calendar oldCal = Calendar.getInstance();
        oldCal.setTime(oldDate);
        // Calendar field 1 is YEAR and 6 is DAY_OF_YEAR, so dates in different years always count
        // as different days.
        return currentCal.get(1) != oldCal.get(1) || currentCal.get(6) != oldCal.get(6);
    }

    public static long getDayStartMillis() {
        long time = System.currentTimeMillis();
        long offsetMilliseconds = (long) TimeZone.getDefault().getOffset(time);
        // Shifts to local time, floors to whole days and shifts back. With an offset of 8 h, UTC
        // 20:00 becomes local 04:00 of the next day, which floors to that local midnight, i.e.
        // 16:00 UTC.
        return ((time + offsetMilliseconds) / 86400000L) * 86400000L - offsetMilliseconds;
    }
}
