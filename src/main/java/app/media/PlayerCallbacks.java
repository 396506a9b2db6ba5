package app.media;

/**
 * The callbacks of a player's state beside VideoCallback.
 */
public class PlayerCallbacks {

    /** Told of the play position. */
    public interface PlayerStateListener {
        void onPositionChanged(int position);
    }
}
