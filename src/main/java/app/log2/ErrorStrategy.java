/*
 * Two error-handling choices that Logger returns for a given name.
 */
package app.log2;

/**
 * 错误策略
 */
public enum ErrorStrategy {

    OnErrorDiscard,
    OnErrorRecover
}
