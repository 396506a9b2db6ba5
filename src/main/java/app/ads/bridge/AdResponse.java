/*
 * Holds an integer code and a message, fixed at construction, together with a map of string
 * params. setParams merges entries in, with later keys overwriting earlier ones; writeTo copies
 * them into the caller's map.
 */
package app.ads.bridge;

import java.util.HashMap;

public class AdResponse {

    private final int code;
    private final String msg;
    private final HashMap<String, String> params = new HashMap<>();

    public AdResponse(int code, String msg) {
        this.code = code;
        this.msg = msg;
    }

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public void setParams(HashMap<String, String> params) {
        this.params.putAll(params);
    }

    /** Copies the result's params into the map. */
    public void writeTo(HashMap<String, String> map) {
        map.putAll(params);
    }

}
