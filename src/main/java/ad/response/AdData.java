package ad.response;

import java.util.Arrays;

/**
 * What an ad response says beside the ad itself: the ad id and signature with its trackers, deep
 * link and type (ConfigJsonParser), or the item, title, count, price and media of an app-promoting
 * ad (ResponseParser.parseAdData).
 */
public class AdData {

    public String adId;
    public String sign;
    public String[] trackers;
    public String deepLink;
    public String extra;
    public String type;
    private ConfigItem configItem;
    private String title;
    private int count;
    private long duration;
    private double price;
    private String description;
    private String mediaUrl;
    private String iconUrl;
    private long timestamp;
    private String record;

    public void setConfigItem(ConfigItem configItem) {
        this.configItem = configItem;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public void setDuration(long duration) {
        this.duration = duration;
    }

    public void setPrice(double price) {
        this.price = price;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setMediaUrl(String mediaUrl) {
        this.mediaUrl = mediaUrl;
    }

    public void setIconUrl(String iconUrl) {
        this.iconUrl = iconUrl;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

    public void setRecord(String record) {
        this.record = record;
    }

    /** The promoted item's package name, or the ad id. */
    public String getIdentifier() {
        return configItem != null && configItem.getPackageName() != null ? configItem.getPackageName() : adId;
    }

    @Override
    public String toString() {
        return "AdData{adId=" + adId + ", type=" + type + ", trackers=" + Arrays.toString(trackers)
                + ", title=" + title + ", count=" + count + ", duration=" + duration + ", price=" + price
                + ", description=" + description + ", mediaUrl=" + mediaUrl + ", iconUrl=" + iconUrl
                + ", timestamp=" + timestamp + ", record=" + record + "}";
    }
}
