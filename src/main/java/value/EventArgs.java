package value;

import org.json.JSONObject;

/**
 * An attribute value of a dynamic layout: a number, a text or a JSON array. A text "$name" is an
 * expression: evaluate reads it from the data. A text ending in "%" is a dimension relative to the
 * parent's width.
 */
public class EventArgs {

    protected final Object value;

    public EventArgs(Object value) {
        this.value = value;
    }

    public Object getValue() {
        return value;
    }

    public Object evaluate(JSONObject data) {
        if (value instanceof String && ((String) value).startsWith("$")) {
            return data == null ? null : data.opt(((String) value).substring(1));
        }
        return value;
    }

    public int intValue() {
        if (value instanceof Number) {
            return ((Number) value).intValue();
        }
        try {
            return (int) Double.parseDouble(String.valueOf(value).trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    public float floatValue() {
        if (value instanceof Number) {
            return ((Number) value).floatValue();
        }
        try {
            return Float.parseFloat(String.valueOf(value).trim());
        } catch (NumberFormatException e) {
            return 0f;
        }
    }

    /** The value as it was given, under the names that the plugins use. */
    public Object getObject() {
        return value;
    }

    public float getFloat() {
        return floatValue();
    }

    public int getInt() {
        return intValue();
    }

    public int getIntValue() {
        return intValue();
    }

    public float asFloat() {
        return floatValue();
    }

    public Dimension getDimension() {
        return new Dimension(value);
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof EventArgs && String.valueOf(value).equals(String.valueOf(((EventArgs) o).value));
    }

    @Override
    public int hashCode() {
        return String.valueOf(value).hashCode();
    }

    @Override
    public String toString() {
        return value == null ? "" : String.valueOf(value);
    }

    /** A size in pixels, or a percentage of the parent's width ("50%"). */
    public static class Dimension {
        private final Object value;

        Dimension(Object value) {
            this.value = value;
        }

        public int resolve(int parentWidth, int parentHeight) {
            String text = String.valueOf(value).trim();
            if (text.endsWith("%")) {
                return Math.round(parentWidth * new EventArgs(text.substring(0, text.length() - 1)).floatValue() / 100f);
            }
            return new EventArgs(value).intValue();
        }

        public boolean isRelative() {
            return String.valueOf(value).trim().endsWith("%");
        }
    }
}
