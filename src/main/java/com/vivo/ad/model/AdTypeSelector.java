/*
 * Reads an integer type and uses it to parse one nested object into one of three rule models. Type
 * 1 builds AppAdInfo, types 2 to 5 build AdFrequencyRule with the type passed on, and type 6
 * builds VideoAdConfig. getContent then returns whichever field matches the current type.
 */
package com.vivo.ad.model;

import app.crypto.StringDecryptor;
import app.crypto.StringDecoderB;

import com.vivo.ic.jsonparser.JsonParserUtil;

import java.io.Serializable;

import org.json.JSONObject;

public class AdTypeSelector implements Serializable {
    private int type;

    private AppAdInfo typeOneInfo;
    private AdFrequencyRule typeTwoInfo;
    private VideoAdConfig typeSixInfo;

    public AdTypeSelector(JSONObject json) {
        type = JsonParserUtil.getInt(StringDecryptor.decrypt(new byte[]{}, 156), json, 0);
        // This must run after type is read, because parseType switches on it.
        parseType(json);
    }

    private void parseType(JSONObject json) {
        switch (type) {
            case 1:
                typeOneInfo = new AppAdInfo(JsonParserUtil.getObject(StringDecoderB.decrypt(new byte[]{}, 252), json));
                break;
            case 2:
            case 3:
            case 4:
            case 5:
                typeTwoInfo = new AdFrequencyRule(JsonParserUtil.getObject(StringDecoderB.decrypt(new byte[]{}, 102), json), type);
                break;
            case 6:
                // Type 6 reads its nested object with the same decrypt call as types 2 to 5.
                typeSixInfo = new VideoAdConfig(JsonParserUtil.getObject(StringDecoderB.decrypt(new byte[]{}, 102), json));
                break;
            default:
                break;
        }
    }

    /**
     * Does not reparse. For example, an object built with type 2 that gets setType(6) returns null
     * from getContent, because typeSixInfo was never built.
     */
    public void setType(int type) {
        this.type = type;
    }

    public AdDisplayRule getContent() {
        switch (type) {
            case 1:
                return typeOneInfo;
            case 2:
            case 3:
            case 4:
            case 5:
                return typeTwoInfo;
            case 6:
                return typeSixInfo;
            default:
                return null;
        }
    }

    public int getType() {
        // Maps values outside 0 to 6 to 0, so 7 and -1 both give 0. getContent switches on the raw
        // field, where such values also fall to the default and return null.
        return type < 0 || type > 6 ? 0 : type;
    }
}
