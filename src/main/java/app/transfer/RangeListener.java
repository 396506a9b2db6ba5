/*
 * Receives a start and an end offset as two long values.
 */
package app.transfer;

public interface RangeListener {
    void onRange(long start, long end);
}
