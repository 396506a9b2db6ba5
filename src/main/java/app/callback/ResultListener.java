package app.callback;

import app.net.model.NetworkInfo2;
import app.net.model.RequestOptions;

/**
 * Hears the answer to an order sync: the request it answers and the record it came with.
 */
public interface ResultListener {

    void onResult(RequestOptions options, NetworkInfo2 record);
}
