package app.view;

/**
 * A view that is told the size of the video it shows.
 */
public interface SizeAwareView {

    void setVideoSize(int width, int height);
}
