/*
 * Stores int options under int keys and serves them through the ValueSet interface. option writes
 * into the map and returns the same object for chaining, and build returns that object too. The
 * three readers return 0, 0L or null when a key is missing or holds another type.
 */
package value;

import com.bykv.vk.openvk.api.proto.ValueSet;

import java.util.HashMap;
import java.util.Map;

/**
 * Builds the ValueSet of a Pangle bridge: values by int key; EMPTY holds none.
 */
public class ValueSetFactory implements ValueSet {

    /**
     * A shared instance with no options. Any key read from it gives 0, 0L or null.
     */
    public static final ValueSet EMPTY = new ValueSetFactory();

    private final Map<Integer, Object> values = new HashMap<>();

    public static ValueSetFactory instance() {
        return new ValueSetFactory();
    }

    public ValueSetFactory option(int key, int value) {
        values.put(key, value);
        return this;
    }

    public ValueSet build() {
        return this;
    }

    @Override
    public int intValue(int key) {
        Object value = values.get(key);
        return value instanceof Number ? ((Number) value).intValue() : 0;
    }

    @Override
    public long longValue(int key) {
        Object value = values.get(key);
        return value instanceof Number ? ((Number) value).longValue() : 0L;
    }

    @Override
    public <T> T objectValue(int key, Class<T> cls) {
        Object value = values.get(key);
        // A missing key gives null, and isInstance is false for null, so the result is null rather
        // than an exception.
        return cls.isInstance(value) ? cls.cast(value) : null;
    }
}
