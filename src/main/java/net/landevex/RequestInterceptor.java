package net.landevex;

/**
 * The interceptors that prepare a request's connection (hosts, redirects, timeouts).
 */
public interface RequestInterceptor extends Interceptor {
}
