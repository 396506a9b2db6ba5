/*
 * Turns an attribute into Android Gravity bits. Numeric values pass through unchanged; a string is
 * split on "|" and its names are ORed together.
 */
package event;

import android.view.Gravity;

import value.EventArgs;

/**
 * Reads gravity from an attribute: Android Gravity bits, or the names "left", "right", "top",
 * "bottom" and "center" joined with "|".
 */
public class EventArgsHelper {

    public static int toGravity(EventArgs args) {
        if (args.getValue() instanceof Number) {
            return args.intValue();
        }
        int gravity = 0;
        // For example, "left | top" gives Gravity.LEFT | Gravity.TOP, which is 3 | 48 = 51. Spaces
        // around each name are trimmed.
        for (String name : args.toString().split("\\|")) {
            switch (name.trim()) {
                case "left":
                    gravity |= Gravity.LEFT;
                    break;
                case "right":
                    gravity |= Gravity.RIGHT;
                    break;
                case "top":
                    gravity |= Gravity.TOP;
                    break;
                case "bottom":
                    gravity |= Gravity.BOTTOM;
                    break;
                case "center":
                    // Gravity.CENTER sets both the horizontal and vertical centre bits.
                    gravity |= Gravity.CENTER;
                    break;
                // A name outside the five known ones contributes the whole attribute's intValue
                // instead.
                default:
                    gravity |= args.intValue();
            }
        }
        return gravity;
    }
}
