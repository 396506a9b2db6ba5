/*
 * Relays a component's action callbacks to a MaskGroup target that can be replaced. Start and end
 * events are dropped while no target is set. onActionConsumed reports true only when a target
 * exists and consumes the action. Even without a target, it still applies the context's source
 * style, defaults and options to the view.
 */
package com.qq.e.dl.view;

import dynamic.MaskGroup;
import ui.dynamic.ViewComponent;

import app.gesture.ActionContext;

public class ViewEventForwarder implements ViewComponent.ExtraListener {

    public final ComponentView view;
    public MaskGroup target;

    public ViewEventForwarder(ComponentView view) {
        this.view = view;
    }

    @Override
    public void onActionStart(ViewComponent component, ActionContext context) {
        if (target == null) {
            return;
        }
        target.onActionStart(component, context);
    }

    public void setTarget(MaskGroup target) {
        this.target = target;
    }

    @Override
    public boolean onActionConsumed(ViewComponent component, ActionContext context) {
        boolean consumed = target != null && target.onActionConsumed(component, context);
        // This runs whatever the consumption result was, before the result is returned.
        view.applyComponent(component, context.source, context.defaults, context.options);
        return consumed;
    }

    @Override
    public void onActionEnd(ViewComponent component, ActionContext context) {
        if (target == null) {
            return;
        }
        target.onActionEnd(component, context);
    }
}
