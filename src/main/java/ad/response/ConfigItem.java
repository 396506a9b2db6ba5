/*
 * Holds the item that an app-promoting ad offers and is filled through setters; only the package
 * name can be read back. getPackageName treats an empty name as absent, so AdData.getIdentifier
 * falls back to the ad id both when the name is empty and when it was never set.
 */
package ad.response;

/**
 * The item that an app-promoting ad offers (ResponseParser.parseItem).
 */
public class ConfigItem {

    private String name;
    private String label;
    private long version;
    private String description;
    private String iconUrl;
    private String linkUrl;
    private String packageName;
    private String category;
    private String source;

    public void setName(String name) {
        this.name = name;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public void setVersion(long version) {
        this.version = version;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setIconUrl(String iconUrl) {
        this.iconUrl = iconUrl;
    }

    public void setLinkUrl(String linkUrl) {
        this.linkUrl = linkUrl;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    public void setCategory(String category) {
        this.category = category;
    }

    public void setSource(String source) {
        this.source = source;
    }

    /**
     * Example: an item set with "" returns null, as does one never set. An item set with "a.b"
     * returns "a.b".
     */
    public String getPackageName() {
        return packageName == null || packageName.isEmpty() ? null : packageName;
    }
}
