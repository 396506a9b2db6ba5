package com.bytedance.sdk.openadsdk.z;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Keeps the listeners that z adds for the event listeners it is handed (code 9).
 */
public class u {

    public interface u_2 {
        void f();

        void u();
    }

    private final List<u_2> listeners = new CopyOnWriteArrayList<>();

    public void u(u_2 listener) {
        listeners.add(listener);
    }
}
