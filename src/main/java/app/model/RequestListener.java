package app.model;

/**
 * Told of the answer to a request that RequestSender hands to GDT's protected code.
 */
public interface RequestListener {
}
