package app.media;

/**
 * How a video fills its view.
 */
public enum ScaleMode {
    DEFAULT, CROP, CENTER_CROP
}
