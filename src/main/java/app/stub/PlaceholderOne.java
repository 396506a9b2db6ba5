/*
 * Empty final class: it has no fields or methods and cannot be subclassed.
 */
package app.stub;

public final class PlaceholderOne {
}
