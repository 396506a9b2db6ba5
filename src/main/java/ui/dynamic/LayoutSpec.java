package ui.dynamic;

import org.json.JSONArray;

import value.EventArgs;

/**
 * The layout attributes of a component: "width", "height", "margin" (one value or [left, top,
 * right, bottom]), "gravity" (Android Gravity bits) and "ratio".
 */
public class LayoutSpec extends ComponentParams {

    public boolean applyAttribute(String key, EventArgs args) {
        switch (key) {
            case "width":
                setWidth(args);
                return true;
            case "height":
                setHeight(args);
                return true;
            case "margin":
                Object value = args.getValue();
                for (int i = 0; i < 4; i++) {
                    setMargin(i, value instanceof JSONArray ? new EventArgs(((JSONArray) value).opt(i)) : args);
                }
                return true;
            case "gravity":
                setGravity(args.intValue());
                return true;
            case "ratio":
                setRatio(args.floatValue());
                return true;
            default:
                return false;
        }
    }
}
