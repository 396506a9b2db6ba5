package color;

import android.content.Context;

import value.EventArgs;
import value.ValueUtils;

/**
 * Reads a colour ("#rrggbb", "#aarrggbb" or a number) and hands it to the callback.
 */
public class ColorParser {

    public interface Callback {
        void onColor(int color);
    }

    public static void parse(Context context, String value, Callback callback) {
        callback.onColor(ValueUtils.toColor(new EventArgs(value)));
    }
}
