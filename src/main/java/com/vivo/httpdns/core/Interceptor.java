package com.vivo.httpdns.core;

import com.vivo.httpdns.task.Task;

/**
 * The name the cache, guaranteed-IP and config steps give to a chain step: the same type as Task.
 */
public interface Interceptor<T> extends Task<T> {
}
