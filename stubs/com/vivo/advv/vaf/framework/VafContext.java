/*
 * Stand-in for vivo's VirtualView library (com.vivo.advv, not served): the context of the virtual
 * views: the Android context, the view manager and the event manager.
 */
package com.vivo.advv.vaf.framework;

import android.content.Context;

import com.vivo.advv.vaf.virtualview.event.EventData;
import com.vivo.advv.vaf.virtualview.event.IEventProcessor;

import java.util.ArrayList;
import java.util.List;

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

    /** Hands the clicks of the virtual views to the processors registered for their type. */
    public static class EventManager {

        private final List<IEventProcessor> processors = new ArrayList<>();

        public void register(int type, IEventProcessor processor) {
            processors.add(processor);
        }

        public boolean emitEvent(int type, EventData data) {
            boolean handled = false;
            for (IEventProcessor processor : processors) {
                handled |= processor.process(data);
            }
            return handled;
        }
    }
}
