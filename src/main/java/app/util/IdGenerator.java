package app.util;

import java.util.concurrent.atomic.AtomicLong;

/**
 * Ids that are unique in this process: the first is the start time, each next one is one more.
 */
public class IdGenerator {

    private static final AtomicLong NEXT = new AtomicLong(System.currentTimeMillis());

    public static long nextId() {
        return NEXT.getAndIncrement();
    }
}
