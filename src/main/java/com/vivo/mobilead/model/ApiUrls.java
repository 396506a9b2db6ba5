package com.vivo.mobilead.model;

/**
 * The SDK's server addresses (not in this project: empty, so nothing is sent) and its report kinds.
 */
public class ApiUrls {

    public static final String AD_REQUEST_URL = "";

    /** Report kinds that ReportUtil.reportAdSource takes. */
    public static final int EXPOSURE = 1;
    public static final int CLICK = 2;

    /** What a report record is about. */
    public enum AdEvent {
        TRACKING,
        WITH_EXTRAS,
        SHOW,
        CLICK,
        VIDEO_START,
        VIDEO_COMPLETE
    }

    /** Where a click came from; its key names the click's extra in the ad's click config. */
    public enum AdClickConfig {
        config(0),
        WIDGET_CLICK(1),
        INTERACTION_CLICK(2),
        CLICK(3),
        VIEW_CLICK(4);

        private final int key;

        AdClickConfig(int key) {
            this.key = key;
        }

        public int getKey() {
            return key;
        }
    }
}
