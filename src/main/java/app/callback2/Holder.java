package app.callback2;

/**
 * A value that a contract provider hands out (ObjectProvider.getObjectValue, StringProvider.getStringValue).
 */
public class Holder<T> {
}
