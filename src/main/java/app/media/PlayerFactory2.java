package app.media;

import android.content.Context;

import app.player.MediaPlayerWrapper;
import app.player.VideoStateListener;

/**
 * Makes the player of a VideoPlayerView: Android's MediaPlayer on a TextureView, the one player
 * here (an EXO player is not in the app).
 */
public class PlayerFactory2 extends PlayerFactory {

    public static MediaPlayerWrapper create(Context context, VideoStateListener listener, PlayerType type) {
        return new VideoTextureView(context, listener);
    }
}
