/*
 * Queues HTTP requests onto worker threads: every entry point ends in the five-argument load,
 * which copies the parameters and hands a DataLoadTask the url, method, callback and parser.
 */
package com.vivo.unionsdk.net;

import com.vivo.unionsdk.utils.ThreadUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * Runs the SDK's HTTP requests (DataLoadTask) on its worker threads.
 */
public class DataLoader {

    /** GET the url. */
    public static final int GET = 0;
    /** POST the parameters to the url. */
    public static final int POST = 1;

    /**
     * Defaults to POST; loadData and request are plain aliases of this.
     */
    public static void load(String url, Map<String, String> params, DataLoadCallback callback, DataParser parser) {
        load(url, POST, params, callback, parser);
    }

    public static void load(String url, int requestType, Map<String, String> params, DataLoadCallback callback,
                            DataParser parser) {
        // The copy means later changes to the caller's map cannot reach the queued request; a null
        // map stays null.
        HashMap<String, String> copy = params == null ? null : new HashMap<>(params);
        ThreadUtils.runOnWorkerThread(new DataLoadTask(copy, requestType, url, callback, parser));
    }

    public static void loadData(String url, Map<String, String> params, DataLoadCallback callback, DataParser parser) {
        load(url, params, callback, parser);
    }

    public static void request(String url, Map<String, String> params, DataLoadCallback callback, DataParser parser) {
        load(url, params, callback, parser);
    }
}
