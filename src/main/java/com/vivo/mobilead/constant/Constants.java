package com.vivo.mobilead.constant;

/**
 * The SDK's constants. The parser bases (ResponseParserBase, BaseJsonParser) and config.SdkConstants
 * extend this class, so their callers reach the same values under those names.
 */
public class Constants {

    /** Ad sources: the SDK's own (1) and the third-party ones it mediates. */
    public static class SdkConstants {
        public static final int DEFAULT_SOURCE = 1;
        public static final Integer DEFAULT_TYPE = DEFAULT_SOURCE;
        public static final Integer FIRST_TYPE = 2;
        public static final Integer SECOND_TYPE = 3;
        public static final Integer THIRD_TYPE = 4;
        public static final int GDT = SECOND_TYPE;
        public static final int REPORT_TYPE = 1;
        public static final int AD_STYLE = 1;
        public static final int DEFAULT_COUNTDOWN = 5;
        /** The SDK's version code, reported with its events. */
        public static final int sdkVersion = 1;
        public static final int code = sdkVersion;
        public static final int value = sdkVersion;
    }

    public static class ConfigStatus {
        public static final int DISABLED = 0;
    }

    public static class ResultText {
        public static final String SUCCESS = "success";
        public static final String FAILURE = "failure";
    }

    public static class AdSource {
        public static final Integer PRIMARY = SdkConstants.DEFAULT_TYPE;
    }

    public static class AdConfig {
        public static final Integer DEFAULT_TYPE = SdkConstants.DEFAULT_TYPE;
    }

    public static class ReportCode {
        public static final int code = 1;
    }

    public static class Defaults {
        /** Default video duration, in seconds. */
        public static final Integer defaultDuration = 15;
    }

    public static class TriggerType {
        /** A slide on the ad (AdTouchViewController's slide click sends the same 1). */
        public static final int SLIDE = 1;
    }
}
