/*
 * Stand-in for GDT's ad SDK (com.qq.e, not in this project): the video options of an ad request,
 * with the builder setters that the callers use.
 */
package com.qq.e.ads.cfg;

public class VideoOption {

    private final boolean enableUserControl;
    private final int autoPlayPolicy;
    private final boolean autoPlayMuted;

    private VideoOption(Builder builder) {
        enableUserControl = builder.enableUserControl;
        autoPlayPolicy = builder.autoPlayPolicy;
        autoPlayMuted = builder.autoPlayMuted;
    }

    public static class Builder {
        private boolean enableUserControl;
        private int autoPlayPolicy;
        private boolean autoPlayMuted = true;

        public Builder setEnableUserControl(boolean enable) {
            enableUserControl = enable;
            return this;
        }

        public Builder setAutoPlayPolicy(int policy) {
            autoPlayPolicy = policy;
            return this;
        }

        public Builder setAutoPlayMuted(boolean muted) {
            autoPlayMuted = muted;
            return this;
        }

        public VideoOption build() {
            return new VideoOption(this);
        }
    }
}
