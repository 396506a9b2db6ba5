package app.media;

/**
 * The state of a video player.
 */
public enum PlayState {
    UNINITIALIZED, PREPARED, PLAY, PAUSE, STOP, END, ERROR
}
