/*
 * Parses a JSON object into two optional nested models, an AdExtraInfo and an AdReportConfig, each
 * read from its own key produced by the string decoders. Either field stays null when its
 * sub-object lookup returns null, so callers of either getter must check for null.
 */
package com.vivo.ad.model;

import app.crypto.StringDecoderB;
import app.crypto.StringDecryptor;

import com.vivo.ic.jsonparser.JsonParserUtil;

import java.io.Serializable;

import org.json.JSONObject;

public class AdDetailInfo implements Serializable {
    private AdExtraInfo bannerInfo;
    private AdReportConfig shareInfo;

    public AdDetailInfo(JSONObject obj) {

        JSONObject jbannerInfo = JsonParserUtil.getObject(StringDecoderB.decode(new byte[] {}, 114), obj);
        if (jbannerInfo != null) {
            bannerInfo = new AdExtraInfo(jbannerInfo);
        }
        JSONObject shareJson =
                JsonParserUtil.getObject(StringDecryptor.decodeAndDecrypt(new byte[] {}, 90), obj);
        if (shareJson != null) {
            shareInfo = new AdReportConfig(shareJson);

        }
    }

    public AdExtraInfo getBannerInfo() {
        return bannerInfo;
    }

    public AdReportConfig getShareInfo() {
        return shareInfo;
    }

}
