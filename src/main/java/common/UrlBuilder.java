package common;

/**
 * The URL builder under the name that ConnectionInterceptor2 imports.
 */
public class UrlBuilder extends netutil.UrlBuilder {
}
