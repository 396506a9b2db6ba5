package netutil;

/**
 * Prepares a request URL: mode 1 makes it secure (http becomes https; a URL without scheme gets
 * https); other modes keep it.
 */
public class UrlBuilder {

    public static String build(String url, int mode) {
        if (url == null) {
            return "";
        }
        String trimmed = url.trim();
        if (mode != 1) {
            return trimmed;
        }
        if (trimmed.startsWith("http://")) {
            return "https://" + trimmed.substring("http://".length());
        }
        return trimmed.contains("://") ? trimmed : "https://" + trimmed;
    }
}
