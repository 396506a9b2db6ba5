package app.core.sdk.common.stats;

import app.core.sdk.common.stats.counter.PayCounter;

/**
 * Where the pay SDK hands in its counter of the amounts paid; null until one is set.
 */
public class PayStats {

    public static PayCounter instance;
}
