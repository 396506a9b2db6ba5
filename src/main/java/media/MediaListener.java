package media;

/**
 * A listener that a media controller keeps while it plays.
 */
public interface MediaListener {
}
