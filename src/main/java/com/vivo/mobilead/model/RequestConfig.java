package com.vivo.mobilead.model;

/**
 * The names a tracking report goes out under: which report it is (AdModel), which ad type asked for it
 * (AdTypeKey) and the auction it came from (AuctionConfig).
 */
public class RequestConfig {
    // the prefix a spec's package part carries; its text is not in the first commit
    public static final String specPrefix = "";

    /** Which report of the ad's tracking list: its value is the report's order in that list. */
    public enum AdModel {
        DEFAULT, EXPOSURE, CLICK, TARGET, JS_TRACK;

        public int getValue() {
            return ordinal();
        }
    }

    /** The ad type that asked for a report: its id keys the bid's extra values. */
    public enum AdTypeKey {
        DEFAULT, SPLASH, AD_APPDOWNLOAD;

        public int getId() {
            return ordinal();
        }
    }

    /** The ad type a web download result names. */
    public enum AdType {
        DEFAULT
    }

    /** What set off a click's jump. */
    public enum Trigger {
        CLICK
    }

    public static class AuctionConfig {
        private Integer auctionType;

        public AuctionConfig(Integer auctionType) {
            this.auctionType = auctionType;
        }

        public Integer getAuctionType() {
            return auctionType;
        }
    }
}
