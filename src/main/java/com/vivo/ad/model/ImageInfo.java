/*
 * Reads an image link and its MD5 checksum string from one JSON object into two public fields that
 * callers read and may change directly.
 */
package com.vivo.ad.model;

import com.vivo.ic.jsonparser.JsonParserUtil;

import java.io.Serializable;

import app.security.decode.StringDecoder;
import app.security.decode.StringDecoder2;

import org.json.JSONObject;

public class ImageInfo implements Serializable {
    public String imageUrl;
    public String imageMd5;

    public ImageInfo(JSONObject jsonObject) {
        imageUrl = JsonParserUtil.getString(StringDecoder2.decode(new byte[]{}, 151), jsonObject);
        imageMd5 = JsonParserUtil.getString(StringDecoder.decode(new byte[]{}, 101), jsonObject);
    }
}
