package value;

/**
 * A parsed constant attribute value.
 */
public class ConfigEntry extends EventArgs {

    public ConfigEntry(Object value) {
        super(value);
    }
}
