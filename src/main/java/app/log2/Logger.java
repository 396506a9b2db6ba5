package app.log2;

/**
 * 错误策略和书写策略
 */
public interface Logger {

    /**
     * 丢弃错误策略
     */
    ErrorStrategy discardStrategy(final String name);

    /**
     * 恢复错误策略
     */
    ErrorStrategy recoverStrategy(final String name);

    /**
     * 打印日志
     */
    void log(final LogLevel level, final String clazz, final int line, final String method, final String message);
}
