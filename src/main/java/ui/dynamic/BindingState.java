package ui.dynamic;

import org.json.JSONObject;

/**
 * Whether a component has its data. A plain component is ready from the start and lets all data
 * through to its bindings (interceptData false).
 */
public class BindingState {

    private boolean ready = true;

    public boolean isReady() {
        return ready;
    }

    public boolean interceptData(JSONObject data) {
        ready = true;
        return false;
    }

    /** The same as {@link #interceptData}, under the name that the groups use. */
    public boolean applyData(JSONObject data) {
        return interceptData(data);
    }
}
