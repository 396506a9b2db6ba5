/*
 * Adds listener registration and a release call to Player's prepare, start and stop.
 */
package app.callback;

import media.MediaListener;

public interface MediaController extends Player {
    void addListener(MediaListener listener);
    void removeListener(MediaListener listener);
    void release();
}
