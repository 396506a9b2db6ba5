package com.vivo.unionsdk.cmd;

import android.content.Context;

import org.json.JSONObject;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/**
 * A command between the SDK and the platform app: its id and its parameters, sent as JSON.
 */
public abstract class BaseCommand {

    private final int commandKey;
    protected final HashMap<String, String> params = new HashMap<>();

    public BaseCommand(int commandKey) {
        this.commandKey = commandKey;
    }

    public int getCommandKey() {
        return commandKey;
    }

    public void addParam(String key, String value) {
        params.put(key, value);
    }

    public void addParams(Map<String, String> map) {
        if (map != null) {
            params.putAll(map);
        }
    }

    public String getParam(String key) {
        return params.get(key);
    }

    public String getJsonArg() {
        return new JSONObject(params).toString();
    }

    /** Reads the parameters of a command that came as JSON. */
    public void parseJsonArg(String json) {
        try {
            JSONObject object = new JSONObject(json);
            for (Iterator<String> it = object.keys(); it.hasNext(); ) {
                String key = it.next();
                params.put(key, object.optString(key));
            }
        } catch (Exception ignored) {
            // no parameters
        }
    }

    /** Runs a command that came from the platform; active: it came over the live connection. */
    public void doExec(Context context, boolean active) {
    }

    @Override
    public String toString() {
        return getClass().getSimpleName() + "#" + commandKey + params;
    }
}
