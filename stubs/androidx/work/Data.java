/*
 * Stand-in for AndroidX WorkManager's Data (published only as an AAR): the key-value input of a worker.
 */
package androidx.work;

import java.util.HashMap;
import java.util.Map;

public final class Data {

    private final Map<String, Object> values;

    Data(Map<String, Object> values) {
        this.values = new HashMap<>(values);
    }

    public String getString(String key) {
        Object v = values.get(key);
        return v instanceof String ? (String) v : null;
    }

    public boolean getBoolean(String key, boolean defaultValue) {
        Object v = values.get(key);
        return v instanceof Boolean ? (Boolean) v : defaultValue;
    }

    public int getInt(String key, int defaultValue) {
        Object v = values.get(key);
        return v instanceof Integer ? (Integer) v : defaultValue;
    }

    public long getLong(String key, long defaultValue) {
        Object v = values.get(key);
        return v instanceof Long ? (Long) v : defaultValue;
    }

    public static final class Builder {
        private final Map<String, Object> values = new HashMap<>();

        /**
         * Any value type is accepted here, unlike WorkManager, whose putAll throws
         * IllegalArgumentException for types Data does not support.
         */
        public Builder putAll(Map<String, Object> map) {
            values.putAll(map);
            return this;
        }

        public Data build() {
            return new Data(values);
        }
    }
}
