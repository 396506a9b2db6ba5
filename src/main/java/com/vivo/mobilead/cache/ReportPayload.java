/*
 * Collects four report strings (id, title, content and source) and turns them into a JSONObject
 * whose keys are decoded at run time. Content and source start as empty strings, while id and
 * title start as null.
 */
package com.vivo.mobilead.cache;

import com.vivo.mobilead.util.Logger;

import app.security.decode.StringCipherA;
import app.security.decode.StringDecoder2;

import org.json.JSONObject;

public class ReportPayload {
    private String id;
    private String title;
    private String content = "";
    private String source = "";

    public void setContent(String content) {
        this.content = content;
    }

    public void setSource(String source) {
        this.source = source;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    /**
     * org.json drops a key when its value is null, so an unset id or title is missing from the
     * output, while content and source appear as empty strings.
     */
    public JSONObject toJson() {
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put(StringDecoder2.decode(new byte[]{}, 214), id);
            jsonObject.put(StringCipherA.decodeString(new byte[]{}, 39), title);
            jsonObject.put(StringDecoder2.decode(new byte[]{}, 158), content);
            jsonObject.put(StringDecoder2.decode(new byte[]{}, 139), source);
            return jsonObject;
        } catch (Exception e) {
            Logger.debug(StringCipherA.decodeString(new byte[]{}, 119), StringDecoder2.decode(new byte[]{}, 9) + e);
        }
        return null;
    }
}
