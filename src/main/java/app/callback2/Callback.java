package app.callback2;

/**
 * Common type of the contract providers (contract.BaseProvider, ObjectProvider, StringProvider).
 */
public interface Callback {
}
