/*
 * Stand-in for vivo's ad service (not rebuilt): the parameters of one ad request, as the app's
 * glue and the SDK's internal classes read them back.
 */
package com.vivo.mobilead.unified.base;

import com.vivo.mobilead.model.BackUrlInfo;

public class AdParams {

    private final Builder builder;

    private AdParams(Builder builder) {
        this.builder = builder;
    }

    public String getPositionId() {
        return builder.positionId;
    }

    /** Where the user goes back to after the ad's jump. */
    public BackUrlInfo getBackUrlInfo() {
        return builder.backUrlInfo;
    }

    public String getWxAppId() {
        return builder.wxAppId;
    }

    /** The game id, which the SDK appends to its reports. */
    public String getSourceAppend() {
        return builder.gameId;
    }

    public int getFetchTimeout() {
        return builder.fetchTimeout;
    }

    public int getSplashOrientation() {
        return builder.splashOrientation;
    }

    public int getRefreshIntervalSeconds() {
        return builder.refreshIntervalSeconds;
    }

    public int getVideoPolicy() {
        return builder.videoPolicy;
    }

    public int getNativeExpressWidth() {
        return builder.nativeExpressWidth;
    }

    public int getNativeExpressHegiht() {
        return builder.nativeExpressHeight;
    }

    public boolean getAutoNativeExpressHegiht() {
        return builder.autoNativeExpressHeight;
    }

    public int getFloorPrice() {
        return builder.floorPrice;
    }

    public boolean getVideoPlayMute() {
        return builder.videoPlayMute;
    }

    public Boolean getAudioFocus() {
        return builder.audioFocus;
    }

    public int getAdCount() {
        return builder.adCount;
    }

    public static class Builder {
        private final String positionId;
        private String wxAppId;
        private BackUrlInfo backUrlInfo;
        private String gameId;
        private int fetchTimeout;
        private int splashOrientation;
        private int refreshIntervalSeconds;
        private int videoPolicy;
        private int nativeExpressWidth;
        private int nativeExpressHeight;
        private boolean autoNativeExpressHeight;
        private int floorPrice;
        private boolean videoPlayMute;
        private Boolean audioFocus;
        private int adCount = 1;

        public Builder(String positionId) {
            this.positionId = positionId;
        }

        public Builder setWxAppid(String wxAppId) {
            this.wxAppId = wxAppId;
            return this;
        }

        public Builder setBackUrlInfo(BackUrlInfo backUrlInfo) {
            this.backUrlInfo = backUrlInfo;
            return this;
        }

        public Builder setGameId(String gameId) {
            this.gameId = gameId;
            return this;
        }

        /** The stand-in answers at once: the timeout is kept and not needed. */
        public Builder setFetchTimeout(int millis) {
            this.fetchTimeout = millis;
            return this;
        }

        /** The placeholder fills its container whatever the orientation. */
        public Builder setSplashOrientation(int orientation) {
            this.splashOrientation = orientation;
            return this;
        }

        public Builder setRefreshIntervalSeconds(int seconds) {
            this.refreshIntervalSeconds = seconds;
            return this;
        }

        public Builder setVideoPolicy(int videoPolicy) {
            this.videoPolicy = videoPolicy;
            return this;
        }

        public Builder setNativeExpressWidth(int width) {
            this.nativeExpressWidth = width;
            return this;
        }

        public Builder setNativeExpressHegiht(int height) {
            this.nativeExpressHeight = height;
            return this;
        }

        public Builder autoNativeExpressHegiht() {
            this.autoNativeExpressHeight = true;
            return this;
        }

        public Builder setFloorPrice(int floorPrice) {
            this.floorPrice = floorPrice;
            return this;
        }

        public Builder setVideoPlayMute(boolean mute) {
            this.videoPlayMute = mute;
            return this;
        }

        public Builder setAudioFocus(Boolean audioFocus) {
            this.audioFocus = audioFocus;
            return this;
        }

        public Builder setAdCount(int adCount) {
            this.adCount = adCount;
            return this;
        }

        public AdParams build() {
            return new AdParams(this);
        }
    }
}
