/*
 * Extends the base AdInfo with video fields read from the same JSON object: width, height,
 * duration, loop count and an end-card size model. isMaterialSizeValid compares the base class's
 * image material with that end card, and isFormAd overrides the base test with its own set of ad
 * type codes. The remaining fields have getters but no assignments, so they keep Java defaults.
 */
package com.vivo.ad.model;

import app.crypto.StringDecoderB;
import app.crypto.StringDecryptor;

import com.vivo.ic.jsonparser.JsonParserUtil;

import org.json.JSONObject;

public class VideoAdInfo extends AdInfo {

    private int width;
    private int height;
    private int duration;
    private int loopCount;
    private AdSizeInfo endCard;

    public VideoAdInfo(JSONObject obj) {
        super(obj);

        // super(obj) has already run with the same object; when obj is null every read here is
        // skipped and all fields keep their defaults.
        if (obj != null) {
            JsonParserUtil.getInt(StringDecoderB.decode(
                    new byte[] {}, 190), obj);
            width =
                    JsonParserUtil
                            .getInt(StringDecoderB.decode(new byte[] {}, 101), obj);
            height = JsonParserUtil.getInt(StringDecoderB.decode(new byte[] {},
                    229), obj);
            duration = JsonParserUtil.getInt(StringDecryptor.decodeAndDecrypt(
                    new byte[] {}, 82), obj);
            JsonParserUtil
                    .getInt(StringDecryptor.decodeAndDecrypt(new byte[] {}, 117),
                            obj);
            loopCount = JsonParserUtil
                    .getInt(StringDecryptor.decodeAndDecrypt(new byte[] {}, 232),
                            obj, 0);
            JSONObject jendcard =
                    JsonParserUtil.getObject(StringDecoderB.decode(new byte[] {}, 234), obj);
            if (getImageMaterial() != null) {
                endCard = new AdSizeInfo(jendcard);
            }
        }
    }

    /**
     * 封面是否是有效的
     */
    public boolean isMaterialSizeValid() {
        // 获取封面尺寸
        AdSizeInfo material = getImageMaterial();
        // 获取尾帧(视频广告)
        AdSizeInfo endCard = getEndCard();
        // Both sizes must exist and report valid ratios before their scaled values are compared;
        // the cover passes only if its scaled radius and its scaled ratio are each no larger than
        // the end card's, so ratios 0.5 against 0.5 pass but 0.6 against 0.5 fails.
        if (material != null && material.hasValidRatio() && endCard != null && endCard.hasValidRatio()
                && material.getScaledRadius() <= endCard.getScaledRadius()
                && material.getScaledRatio() <= endCard.getScaledRatio()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean isFormAd() {
        // Type codes 1, 2 and 9 count as form ads here; any other code, including 0, returns
        // false.
        return getAdType() == 1 || getAdType() == 2
                || getAdType() == 9;
    }

    public int getHeight() {
        return height;
    }

    public int getLoopCount() {
        return loopCount;
    }

    public AdSizeInfo getEndCard() {
        return endCard;
    }

    public int getWidth() {
        return width;
    }

    public int getDuration() {
        return duration;
    }

    // Read by the report code (AdReportUtil): not in this version's data, defaults
    private String videoId;
    private String videoUrl;

    public String getVideoId() {
        return videoId;
    }

    public String getVideoUrl() {
        return videoUrl;
    }

    // Read by AdTouchViewController: not in this version's data, defaults
    private boolean feedbackAd;
    private boolean videoAd;
    private boolean deepLinkType;

    public boolean isFeedbackAd() {
        return feedbackAd;
    }

    public boolean isVideoAd() {
        return videoAd;
    }

    public boolean isDeepLinkType() {
        return deepLinkType;
    }
}
