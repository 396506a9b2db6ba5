/*
 * Log levels declared from LevelDebug up to LevelNone; ordinals follow that order.
 */
package app.log2;

/**
 * 日志等级
 */
public enum LogLevel {

    LevelDebug,
    LevelInfo,

    LevelWarning,
    LevelError,

    LevelNone
}
