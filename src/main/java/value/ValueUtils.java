/*
 * Converts EventArgs attribute values into colours, four-side pixel arrays and float pairs. Every
 * colour path goes through toColor: text starting with "#" goes to Color.parseColor, and anything
 * else goes through EventArgs.intValue. toSides resolves each side as an EventArgs.Dimension
 * against the parent's width. resolveInt and resolveArray call their callback at once, before they
 * return.
 */
package value;

import android.graphics.Color;
import android.util.Pair;

import org.json.JSONArray;

import app.callback.FileLoader;

/**
 * Converts attribute values: colours ("#rrggbb", "#aarrggbb" or a number), arrays of colours,
 * four-side insets and radii (one value or an array of four), and x/y pairs.
 */
public class ValueUtils {

    public interface IntCallback {
        void onResolved(int value);
    }

    public interface ArrayCallback {
        void onResolved(Object[] values);
    }

    public static void resolveInt(EventArgs args, FileLoader loader, IntCallback callback) {
        if (args != null && callback != null) {
            callback.onResolved(toColor(args));
        }
    }

    public static void resolveArray(EventArgs args, FileLoader loader, ArrayCallback callback) {
        // When the value is not a JSON array, the method returns without calling the callback.
        if (args == null || callback == null || !(args.getValue() instanceof JSONArray)) {
            return;
        }
        JSONArray array = (JSONArray) args.getValue();
        Object[] colors = new Object[array.length()];
        for (int i = 0; i < colors.length; i++) {
            // Each element is wrapped in its own EventArgs so it converts like a single colour. A
            // null element reads as the text "null", which fails to parse and gives 0.
            colors[i] = toColor(new EventArgs(array.opt(i)));
        }
        callback.onResolved(colors);
    }

    public static int toColor(EventArgs args) {
        String text = args.toString().trim();
        if (text.startsWith("#")) {
            try {
                return Color.parseColor(text);
            } catch (IllegalArgumentException e) {
                // A "#" text that parseColor rejects becomes 0 instead of throwing.
                return 0;
            }
        }
        // Numbers and numeric text convert directly, so "255" gives 255. Other text gives 0.
        return args.intValue();
    }

    public static int[] toInsets(EventArgs args, int parentWidth, int parentHeight) {
        return toSides(args, parentWidth, parentHeight);
    }

    public static int[] toRadii(EventArgs args, int parentWidth, int parentHeight) {
        return toSides(args, parentWidth, parentHeight);
    }

    public static Pair<Float, Float> toScale(EventArgs args) {
        return toPair(args);
    }

    public static Pair<Float, Float> toTranslation(EventArgs args) {
        return toPair(args);
    }

    private static int[] toSides(EventArgs args, int parentWidth, int parentHeight) {
        int[] sides = new int[4];
        Object value = args.getValue();
        for (int i = 0; i < 4; i++) {
            // A single value is used for all four sides. An array shorter than four gives null for
            // the missing sides, which resolve to 0. With parentWidth 200, ["10%",4] gives 20, 4,
            // 0, 0.
            Object side = value instanceof JSONArray ? ((JSONArray) value).opt(i) : value;
            sides[i] = new EventArgs(side).getDimension().resolve(parentWidth, parentHeight);
        }
        return sides;
    }

    private static Pair<Float, Float> toPair(EventArgs args) {
        if (!(args.getValue() instanceof JSONArray)) {
            return null;
        }
        JSONArray array = (JSONArray) args.getValue();
        // A missing or null entry leaves that axis null rather than 0. A non-numeric entry gives
        // NaN through optDouble.
        Float x = array.isNull(0) ? null : (float) array.optDouble(0);
        Float y = array.isNull(1) ? null : (float) array.optDouble(1);
        return new Pair<>(x, y);
    }
}
