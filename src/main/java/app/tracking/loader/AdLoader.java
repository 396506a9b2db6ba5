package app.tracking.loader;

/**
 * Tells whether an ad of a style and type can be shown now.
 */
public interface AdLoader {

    boolean isAvailable(String style, String type, boolean a, boolean b, boolean c);
}
