package ads.event;

import listener.AdListener;

/**
 * Receives the events of an ad object.
 */
public interface AdEventListener extends AdListener {

    void onEvent(AdMessage message);
}
