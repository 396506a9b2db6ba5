package value;

import org.json.JSONArray;

/**
 * A list that a component shows, bound to an expression over the data.
 */
public class ArrayBinding {

    private final EventArgs expression;
    private JSONArray data;

    public ArrayBinding(EventArgs expression) {
        this.expression = expression;
    }

    public EventArgs getExpression() {
        return expression;
    }

    public void setData(JSONArray data) {
        this.data = data;
    }
}
