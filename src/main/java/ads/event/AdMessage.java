package ads.event;

/**
 * An event that an ad object sends its host: a code and its data.
 */
public class AdMessage {

    private final int code;
    private final Object[] data;

    public AdMessage(int code, Object... data) {
        this.code = code;
        this.data = data;
    }

    public int getCode() {
        return code;
    }

    /** The same as {@link #getCode}, under the name that AdWrapper uses. */
    public int getType() {
        return code;
    }

    /** The datum at that index if it has that type, or null. */
    public <T> T getData(int index, Class<T> type) {
        return index < data.length && type.isInstance(data[index]) ? type.cast(data[index]) : null;
    }

    /** The same as {@link #getData(Class)}, under the name that AdWrapper uses. */
    public <T> T getExtra(Class<T> type) {
        return getData(type);
    }

    /** The first datum of that type, or null. */
    public <T> T getData(Class<T> type) {
        for (Object item : data) {
            if (type.isInstance(item)) {
                return type.cast(item);
            }
        }
        return null;
    }
}
