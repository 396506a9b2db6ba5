package app.media;

/**
 * The controls that a video view shows over itself.
 */
public interface VideoHostView {

    /** Takes the video view that the controls act on. */
    void attach(VideoPlayerView videoView);

    void show();

    void hide();

    boolean isShown();
}
