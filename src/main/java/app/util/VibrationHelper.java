/*
 * Vibrates the device for 200 ms using the context held by AnalyticsHub. On API 23 and later it
 * returns early unless checkSelfPermission reports granted (0). A missing vibrator service is
 * skipped, and any Throwable from vibrate is swallowed.
 */
package app.util;

import android.content.Context;
import android.os.Build;
import android.os.Vibrator;
import app.core.AnalyticsHub;
import app.crypto.StringDecoderB;
import app.crypto.StringDecryptor;

public class VibrationHelper {

    public static void vibrateDevice() {
        AnalyticsHub analyticsHub = AnalyticsHub.getInstance();
        Context context = analyticsHub.getContext();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M &&
                context.checkSelfPermission(StringDecoderB.decode(new byte[]{},51))!=0
        ) return;
        Vibrator vibrator =(Vibrator) context.getSystemService(StringDecryptor.decodeAndDecrypt(new byte[]{},106));
        if (vibrator != null) {
            try {
                vibrator.vibrate(200L);
            } catch (Throwable ignored) {
            }
        }
    }
}
