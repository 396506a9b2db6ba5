package app.expr;

import com.zk.adengine.lk_view.AdViewBase;

import core.ViewContext;

/**
 * A float attribute of a scene element (x, width, number, srcid ...) and its expression, read as a
 * number; an absent or unreadable one keeps the default. A scaled value is multiplied by the scene's
 * scale. load hands the value to a view under the attribute's name.
 */
public class SrcLoadTask {
    private final String name;
    private float value;

    public SrcLoadTask(ViewContext context, String name, String expr, float defaultValue, AdViewBase target, boolean scaled) {
        this.name = name;
        value = defaultValue;
        if (expr != null) {
            try {
                value = Float.parseFloat(expr.trim()) * (scaled ? context.scale : 1);
            } catch (NumberFormatException e) {
            }
        }
        if (target != null) {
            load(target);
        }
    }

    public float getValue() {
        return value;
    }

    public void load(AdViewBase target) {
        target.setFloatAttribute(name, value);
    }
}
