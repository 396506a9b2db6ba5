package ad.util;

/**
 * Turns an ad error code into what a listener gets.
 */
public class AdErrorMapper {

    /** The same as {@link #mapError}, under the name that AdWrapper uses. */
    public static CodeMessage fromCode(int code) {
        return mapError(code);
    }

    public static CodeMessage mapError(int code) {
        switch (code) {
            case 2001:
                return new CodeMessage(code, "invalid request (context, position id or SDK start)");
            case 200102:
                return new CodeMessage(code, "the ad plugin is not loaded");
            default:
                return new CodeMessage(code, "ad error " + code);
        }
    }
}
