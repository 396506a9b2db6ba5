package com.vivo.unionsdk.net;

import org.json.JSONObject;

/**
 * Turns a server's JSON answer into a DataResult.
 */
public abstract class DataParser {

    public abstract DataResult parseData(JSONObject json) throws Exception;

    /** True when the parser reads answers whatever their result code. */
    public boolean ignorResultCodeCheck() {
        return false;
    }
}
