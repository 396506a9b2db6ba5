package app.ui;

/**
 * A named receiver of text events: input, delete and error.
 */
public interface TextListener {
    void onInput(String text);

    void onDelete(String text);

    void onError(String text);

    String getName();
}
