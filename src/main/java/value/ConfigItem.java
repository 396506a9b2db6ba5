package value;

import org.json.JSONObject;

/**
 * A bound attribute: an expression ("$name") that gives nothing while the data lacks the name, and
 * its default form (getDefault), which then gives the default value.
 */
public class ConfigItem extends EventArgs {

    private final Object defaultValue;

    public ConfigItem(Object expression, Object defaultValue) {
        super(expression);
        this.defaultValue = defaultValue;
    }

    public EventArgs getDefault() {
        return new EventArgs(value) {
            @Override
            public Object evaluate(JSONObject data) {
                Object result = ConfigItem.this.evaluate(data);
                return result != null ? result : defaultValue;
            }
        };
    }
}
