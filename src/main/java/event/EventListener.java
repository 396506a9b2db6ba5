package event;

import ui.dynamic.ViewComponent;

/**
 * Told of every action that a hosted component raises.
 */
public interface EventListener extends ViewComponent.ActionHandler {
}
