/*
 * Records where a touch went down on an ad and decides whether that touch counts as an exposure.
 * The constructor seeds valid, label, ratio and mode from an AdInfo and its gesture config, and
 * callers then set the down coordinates before asking isExposed.
 */
package com.vivo.ad.model;

import app.crypto.StringDecryptor;
import app.crypto.StringDecoderB;

public class AdExposure {
    private double downX;
    private double downY;
    private double ratio;
    private int mode;
    private String label;
    private boolean valid;

    public void setDownX(double downX) {
        this.downX = downX;
    }

    public void setDownY(double downY) {
        this.downY = downY;
    }

    /**
     * A negative x is clamped to zero and written back to the field, so isExposed sees 0 only
     * after this getter has run.
     */
    public double getDownX() {
        if (this.downX < 0.0d) {
            this.downX = 0.0d;
        }
        return this.downX;
    }

    public double getDownY() {
        if (this.downY < 0.0d) {
            this.downY = 0.0d;
        }
        return this.downY;
    }

    /**
     * Mode 1 needs both coordinates above zero, while any other mode needs just one. With valid
     * true, downX 10 and downY 0 give false in mode 1 and true in mode 2. When the AdInfo is not a
     * material ad, valid is false and the result is false.
     */
    public boolean isExposed() {
        boolean exposed = false;
        if (this.mode == 1) {
            if (this.valid && this.downX > 0.0d && this.downY > 0.0d) {
                exposed = true;
            }
            return exposed;
        } else if (this.valid && (this.downX > 0.0d || this.downY > 0.0d)) {
            exposed = true;
        }
        return exposed;
    }

    public String getLabel() {
        return this.label;
    }

    public double getRatio() {
        return this.ratio;
    }

    public String toString() {
        return StringDecoderB.decode(new byte[]{}, 251) + this.valid + StringDecryptor.decodeAndDecrypt(new byte[]{}, 8) + this.downX + StringDecoderB.decode(new byte[]{}, 155) + this.downY + StringDecryptor.decodeAndDecrypt(new byte[]{}, 211) + this.label + StringDecoderB.decode(new byte[]{}, 210) + this.ratio + StringDecoderB.decode(new byte[]{}, 171) + this.mode + "}";
    }

    /**
     * A null AdInfo leaves valid false. A null gesture config leaves label null and ratio and mode
     * at 0.
     */
    public AdExposure(AdInfo adInfo) {
        if (adInfo != null) {
            this.valid = adInfo.isMaterialAd();
            GestureConfig actionInfo = adInfo.getActionInfo();
            if (actionInfo != null) {
                // The label starts as the pull threshold in text form. When neither velocity is
                // -1, it becomes the min and max velocity joined by a decoded separator.
                String label = String.valueOf(actionInfo.getPullThreshold());
                if (actionInfo.getMinVelocity() != -1.0f && actionInfo.getMaxVelocity() != -1.0f) {
                    label = actionInfo.getMinVelocity() + StringDecryptor.decodeAndDecrypt(new byte[]{}, 128) + actionInfo.getMaxVelocity();
                }
                this.label = label;
                this.ratio = actionInfo.getVerticalDistance();
                this.mode = actionInfo.getMode();
            }
        }
    }
}
