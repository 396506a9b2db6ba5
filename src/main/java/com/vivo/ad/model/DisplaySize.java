/*
 * Holds a display size: a validity flag, the measured width and height, and an original width and
 * height, built either from explicit values or from an ad. isSizeValid requires the flag plus a
 * positive width and height. The ad-based constructor sets only the flag and the origins, so it
 * reports invalid until both dimensions are set.
 */
package com.vivo.ad.model;

import app.security.decode.StringDecoder2;

public class DisplaySize {
    private boolean valid = false;
    private double originWidth = 0.0;
    private double originHeight = 0.0;
    private double width = 0;
    private double height = 0;

    public DisplaySize(boolean valid, double originWidth, double originHeight, double width, double height) {
        this.valid = valid;
        this.originWidth = originWidth;
        this.originHeight = originHeight;
        this.width = width;
        this.height = height;
    }

    /**
     * The flag is true only for banner codes 3, 4 and 7; a null ad, or an ad without a style,
     * leaves the origins at 0.0.
     */
    public DisplaySize(AdInfo adInfo) {
        if(adInfo != null) {
            valid = adInfo.isBanner();
            AnimationConfig animationConfig = adInfo.getTertiaryMaterial2();
            if (animationConfig != null) {
                originWidth = animationConfig.getTextSize();
                originHeight = animationConfig.getMarginTop();
            }
        }
    }

    public void setWidth(double width) {
        this.width = width;
    }

    public void setHeight(double height) {
        this.height = height;
    }

    public double getWidth() {
        return width;
    }

    public double getHeight() {
        return height;
    }

    /**
     * Example: a valid banner with width 320 and height 0 gives false; setting the height to 50
     * makes it true.
     */
    public boolean isSizeValid() {
        return valid && width > 0 && height > 0;
    }

    @Override
    public String toString() {
        return StringDecoder2.decode(new byte[]{}, 72) + valid + StringDecoder2.decode(new byte[]{}, 252) + width + StringDecoder2.decode(new byte[]{}, 132) + height
                + StringDecoder2.decode(new byte[]{}, 15) + originWidth
                + StringDecoder2.decode(new byte[]{}, 242) + originHeight + "}";
    }

    public double getOriginWidth() {
        return originWidth;
    }

    public double getOriginHeight() {
        return originHeight;
    }
}
