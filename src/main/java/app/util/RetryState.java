package app.util;

/**
 * The retry budget of a protected request: how many tries are left.
 */
public class RetryState {

    private final int left;

    public RetryState(int tries) {
        left = tries;
    }

}
