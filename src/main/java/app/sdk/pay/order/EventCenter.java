package app.sdk.pay.order;

import org.greenrobot.eventbus.EventBus;

import app.sdk.pay.model.EventMessage;

/**
 * Posts the pay channel's events to the game over EventBus; the last one stays for late subscribers.
 */
public class EventCenter {

    private static final EventCenter INSTANCE = new EventCenter();

    public static EventCenter getInstance() {
        return INSTANCE;
    }

    public void sendEvent(EventMessage message) {
        EventBus.getDefault().postSticky(message);
    }

    public void removeEvent(EventMessage message) {
        EventBus.getDefault().removeStickyEvent(EventMessage.class);
    }
}
