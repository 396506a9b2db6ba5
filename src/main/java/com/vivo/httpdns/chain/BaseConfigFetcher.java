package com.vivo.httpdns.chain;

import com.vivo.httpdns.task.Task;

/**
 * Base of every chain step: a step has a name and answers through intercept.
 */
public abstract class BaseConfigFetcher<T> implements Task<T> {
    private final String name;

    public BaseConfigFetcher(String name) {
        this.name = name;
    }

    @Override
    public String getName() {
        return name;
    }

    @Override
    public String name() {
        return name;
    }
}
