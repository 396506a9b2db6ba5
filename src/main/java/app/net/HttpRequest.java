package app.net;

/**
 * An HTTP request of the GDT-derived code.
 */
public interface HttpRequest {
}
