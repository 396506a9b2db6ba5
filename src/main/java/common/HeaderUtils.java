package common;

/**
 * The SDK's header under the name that ConnectionInterceptor2 imports.
 */
public class HeaderUtils extends netutil.HeaderUtils {
}
