/*
 * Declares an empty final class with no fields or methods.
 */
package androidx.core.widget;

public final class Oooo0O_2 {
}
