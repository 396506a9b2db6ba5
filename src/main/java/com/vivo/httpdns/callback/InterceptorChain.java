/*
 * Drives a list of steps as a chain: each proceed() takes the step at the current index and hands
 * it a new chain positioned one further on, so a step calls proceed() on that chain to run the
 * remaining steps and gets their result back. All chains of one run share the same step list and
 * RequestContext, whose listener is told of each step's start, result and finish.
 */
package com.vivo.httpdns.callback;

import com.vivo.httpdns.request.RequestContext;
import com.vivo.httpdns.task.Task;

import java.io.IOException;
import java.util.List;

/**
 * Runs the steps of a request in order: proceed() runs the step at index with the chain of the steps after it,
 * and tells the request's listener when the step starts, answers and finishes.
 */
public class InterceptorChain<T> implements Task.Chain<T> {
    private final List<Task<T>> interceptors;
    private final int index;
    private final RequestContext<T> context;

    public InterceptorChain(List<Task<T>> interceptors, int index, RequestContext<T> context) {
        this.interceptors = interceptors;
        this.index = index;
        this.context = context;
    }

    @Override
    public T proceed() throws IOException {
        Task<T> task = next();
        if (task == null) {
            // Past the last step the chain answers null, so the final step has to produce the
            // result itself rather than call proceed().
            return null;
        }
        InterceptorChain<T> rest = new InterceptorChain<>(interceptors, index + 1, context);
        TaskListener<T> listener = context.getCallback();
        if (listener != null) {
            listener.onStart(rest, task);
        }
        try {
            T result = task.intercept(rest);
            if (listener != null) {
                listener.onResult(rest, task, result);
            }
            return result;
        } finally {
            if (listener != null) {
                listener.onFinish(rest, task);
            }
        }
    }

    @Override
    public Task<T> next() {
        return index < interceptors.size() ? interceptors.get(index) : null;
    }

    @Override
    public RequestContext<T> context() {
        return context;
    }

    @Override
    public RequestContext<T> task() {
        return context;
    }

    @Override
    public RequestContext<T> getContext() {
        return context;
    }

    @Override
    public RequestContext<T> request() {
        return context;
    }
}
