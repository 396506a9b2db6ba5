package app.update.dialog;

/**
 * The answer of the update check: the update's state in {@code url} (0 none, 1 forced, 2 optional)
 * and what the new version brings.
 */
public class UpdateInfo {

    public final String url;
    public final String summary;

    public UpdateInfo(String url, String summary) {
        this.url = url;
        this.summary = summary;
    }

    public String getUrl() {
        return url;
    }

    public String getSummary() {
        return summary;
    }
}
