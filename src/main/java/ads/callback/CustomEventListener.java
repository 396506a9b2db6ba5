package ads.callback;

/**
 * Told of an ad's custom event.
 */
public interface CustomEventListener {

    void onEvent();
}
