/*
 * Passes each of a component's triggers to the handler in list order, making one onAction call per
 * trigger with the component as source.
 */
package trigger;

import java.util.List;

import ui.dynamic.ViewComponent;

/**
 * Hands a component's triggers to its action handler.
 */
public class TriggerRunner {

    private final ViewComponent component;
    private final ViewComponent.ActionHandler handler;

    public TriggerRunner(ViewComponent component, ViewComponent.ActionHandler handler) {
        this.component = component;
        this.handler = handler;
    }

    public void setTriggers(List<Trigger> triggers) {
        // An empty list makes no calls.
        for (Trigger trigger : triggers) {
            handler.onAction(component, trigger);
        }
    }
}
