/*
 * Declares an empty public interface, so implementing classes need no methods.
 */
package app.marker;

public interface Marker {}
