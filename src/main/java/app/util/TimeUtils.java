package app.util;

/**
 * The clock that the ad code reads.
 */
public class TimeUtils {

    public static long now() {
        return System.currentTimeMillis();
    }
}
