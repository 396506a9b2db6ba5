// Stand-in for vivo's hybrid (quick-app) SDK (not in the first commit): a request to the quick-app platform,
// an action and its parameters.
package com.vivo.hybrid.sdk;

import java.util.LinkedHashMap;
import java.util.Map;

public class Request {

    private final String action;
    private final Map<String, Object> params = new LinkedHashMap<>();

    public Request(String action) {
        this.action = action;
    }

    public void addParam(String name, String value) {
        params.put(name, value);
    }

    public void addParam(String name, boolean value) {
        params.put(name, value);
    }

    public String getAction() {
        return action;
    }
}
