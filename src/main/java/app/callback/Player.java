/*
 * Declares a player that is prepared with a view component, action context and mask group, and
 * then started or stopped.
 */
package app.callback;

import ui.dynamic.ViewComponent;
import dynamic.MaskGroup;

import app.gesture.ActionContext;

public interface Player {
    void prepare(ViewComponent view, ActionContext ctx, MaskGroup group);
    void start();
    void stop();
}
