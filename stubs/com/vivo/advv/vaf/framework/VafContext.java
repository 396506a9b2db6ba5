/*
 * Stand-in for vivo's VirtualView library (com.vivo.advv, not served): the context of the virtual
 * views: the Android context, the view manager and the event manager.
 */
package com.vivo.advv.vaf.framework;

import android.content.Context;

import com.vivo.advv.vaf.virtualview.event.IEventProcessor;

public class VafContext {

    private final Context context;
    private final ViewManager viewManager = new ViewManager();
    private final EventManager eventManager = new EventManager();

    public VafContext(Context context) {
        this.context = context;
    }

    public Context getContext() {
        return context;
    }

    public ViewManager getViewManager() {
        return viewManager;
    }

    public EventManager getEventManager() {
        return eventManager;
    }

    /**
     * Where the clicks of the virtual views go. The stand-in builds no views from templates (theirs come from the
     * ad server), so no click comes: a processor is taken and not kept.
     */
    public static class EventManager {

        public void register(int type, IEventProcessor processor) {
        }
    }
}
