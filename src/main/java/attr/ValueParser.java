/*
 * Forwards colour and array parsing to ValueUtils under the names AdProgressView calls.
 */
package attr;

import android.content.Context;

import value.EventArgs;
import value.ValueUtils;

/**
 * ValueUtils' colour conversions under the names that AdProgressView uses.
 */
public class ValueParser {

    public interface ArrayCallback {
        void onParsed(Object[] values);
    }

    public static int toColor(EventArgs args) {
        return ValueUtils.toColor(args);
    }

    /**
     * Wraps the caller's ArrayCallback in a ValueUtils one, so the resolved values are handed on
     * unchanged; when that happens rests on resolveArray.
     */
    public static void parseArray(EventArgs args, Context context, final ArrayCallback callback) {
        ValueUtils.resolveArray(args, null, new ValueUtils.ArrayCallback() {
            @Override
            public void onResolved(Object[] values) {
                callback.onParsed(values);
            }
        });
    }
}
