package ui.dynamic;

import app.gesture.ActionContext;

/**
 * Told of a component's touch actions: start, check (whether the action goes on; the forwarders
 * call it "consumed") and end. An implementer overrides one of the two check names.
 */
public interface ComponentListener {

    void onActionStart(ViewComponent component, ActionContext context);

    default boolean onActionCheck(ViewComponent component, ActionContext context) {
        return onActionConsumed(component, context);
    }

    default boolean onActionConsumed(ViewComponent component, ActionContext context) {
        return onActionCheck(component, context);
    }

    void onActionEnd(ViewComponent component, ActionContext context);
}
