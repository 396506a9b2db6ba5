package app.core.sdk.common.stats.counter;

/**
 * Adds up the amounts paid.
 */
public class PayCounter {

    public int count;

    public void record(int amount) {
        count += amount;
    }

    public int getCount() {
        return count;
    }
}
