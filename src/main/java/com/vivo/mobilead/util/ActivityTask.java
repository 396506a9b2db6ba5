package com.vivo.mobilead.util;

/**
 * Work that ActivityMonitor runs when an activity of the media is destroyed.
 */
public interface ActivityTask {

    void execute();
}
