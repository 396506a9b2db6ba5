package adevent;

import ads.event.AdEventListener;

/**
 * An ad object that sends its events to a listener.
 */
public interface FeatureConfig {

    void setEventListener(AdEventListener listener);
}
