package app.request;

/**
 * How soon a request is sent.
 */
public class Priority {

    public enum Level {
        High, Low
    }
}
