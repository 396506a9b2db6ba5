package media;

import android.content.Context;
import android.view.View;

import ad.response.AdData2;
import ads.AdType;
import app.media.PlayState;
import app.media.PlayerCallbacks;
import app.media.PlayerFactory;
import app.media.VideoPlayerView;

/**
 * The video player of a dynamic-layout video component: a VideoPlayerView with the player that
 * PlayerFactory picks for the ad's type, and the forms the component calls.
 */
public class VideoPlayer extends VideoPlayerView {

    /** Told of the play position. */
    public interface ProgressListener {
        void onProgress(int progress);
    }

    public VideoPlayer(Context context, AdType adType) {
        super(context, PlayerFactory.createPlayer(adType));
    }

    public View getView() {
        return this;
    }

    public void resume() {
        play();
    }

    public PlayState getState() {
        return getPlayState();
    }

    public int getPosition() {
        return getLastPlayPosition();
    }

    public void setAdData(AdData2 ad) {
        setMediaSource(ad);
    }

    public void destroy() {
        release();
    }

    public void setProgressListener(final ProgressListener listener) {
        setStateListener(listener == null ? null : new PlayerCallbacks.PlayerStateListener() {
            @Override
            public void onPositionChanged(int position) {
                listener.onProgress(position);
            }
        });
    }
}
