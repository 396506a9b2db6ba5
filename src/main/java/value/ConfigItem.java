package value;

/**
 * A bound attribute: an expression ("$name") with the value it takes before data arrives.
 */
public class ConfigItem extends EventArgs {

    private final EventArgs defaultValue;

    public ConfigItem(Object expression, Object defaultValue) {
        super(expression);
        this.defaultValue = new EventArgs(defaultValue);
    }

    public EventArgs getDefault() {
        return defaultValue;
    }
}
