package com.vivo.httpdns.callback;

import com.vivo.httpdns.task.Task;

/**
 * Told when each step of a request's chain starts, answers and finishes (TraceCollector).
 */
public interface TaskListener<T> {

    void onStart(Task.Chain<T> chain, Task<T> task);

    void onResult(Task.Chain<T> chain, Task<T> task, T result);

    void onFinish(Task.Chain<T> chain, Task<T> task);
}
