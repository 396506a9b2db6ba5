package render;

import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Xfermode;

import java.util.Locale;

/**
 * Reads a scene's xfermode attribute ("src_in", "dst_out" ...) as a PorterDuff mode; null for none.
 */
public final class XfermodeUtil {
    public static Xfermode parse(String mode) {
        try {
            return new PorterDuffXfermode(PorterDuff.Mode.valueOf(mode.toUpperCase(Locale.US)));
        } catch (RuntimeException e) {
            return null;
        }
    }
}
