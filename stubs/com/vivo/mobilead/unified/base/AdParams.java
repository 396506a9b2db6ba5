/*
 * Stand-in for vivo's ad service (not rebuilt): the parameters of one ad request.
 */
package com.vivo.mobilead.unified.base;

public class AdParams {

    private final String positionId;

    private AdParams(String positionId) {
        this.positionId = positionId;
    }

    public String getPositionId() {
        return positionId;
    }

    public static class Builder {
        private final String positionId;

        public Builder(String positionId) {
            this.positionId = positionId;
        }

        /** The stand-in answers at once: the timeout is taken and not needed. */
        public Builder setFetchTimeout(int millis) {
            return this;
        }

        /** The placeholder fills its container whatever the orientation. */
        public Builder setSplashOrientation(int orientation) {
            return this;
        }

        public AdParams build() {
            return new AdParams(positionId);
        }
    }
}
