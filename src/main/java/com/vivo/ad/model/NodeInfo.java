/*
 * Models a tree of entries, each with a title, icon URL and description, built either recursively
 * from JSON or by hand through the no-argument constructor and the setters. The JSON constructor
 * reads a child array and turns each object element into another NodeInfo, so a nested document
 * becomes a nested tree. parentId is never read from JSON; only setParentId fills it.
 */
package com.vivo.ad.model;

import app.crypto.StringDecoderB;
import app.crypto.StringDecryptor;

import com.vivo.ic.webview.JsonParserUtil;

import java.io.Serializable;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class NodeInfo implements Serializable {

    private String title;
    private String iconUrl;
    private String parentId;
    private String desc;
    private ArrayList<NodeInfo> children;

    public NodeInfo(JSONObject obj) {
        title = JsonParserUtil.getString(StringDecryptor.decodeAndDecrypt(new byte[] {}, 215), obj);
        iconUrl = JsonParserUtil.getString(StringDecryptor.decodeAndDecrypt(new byte[] {}, 98), obj);
        desc = JsonParserUtil.getString(StringDecryptor
                .decodeAndDecrypt(new byte[] {}, 16), obj);
        JSONArray mchildren = JsonParserUtil.getJSONArray(StringDecoderB.decode(new byte[] {}, 128), obj);
        // children stays null, not an empty list, when the array is absent or has length 0, so
        // getChildren can return null.
        if (mchildren != null && mchildren.length() > 0) {
            children = new ArrayList<NodeInfo>();
            for (int i = 0; i < mchildren.length(); i++) {
                JSONObject jchild = mchildren.optJSONObject(i);
                // Elements that are not JSON objects give null here and are dropped, so the list
                // can be shorter than the array.
                if (jchild != null) {
                    NodeInfo node = new NodeInfo(jchild);
                    children.add(node);
                }
            }
        }

    }

    public NodeInfo() {
    }

    public String getIconUrl() {
        return iconUrl;
    }

    public ArrayList<NodeInfo> getChildren() {
        return children;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public void setParentId(String parentId) {
        this.parentId = parentId;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setIconUrl(String iconUrl) {
        this.iconUrl = iconUrl;
    }

    public void setChildren(ArrayList<NodeInfo> children) {
        this.children = children;
    }

    public String getDesc() {
        return desc;
    }

    public String getParentId() {
        return parentId;
    }

    public String getTitle() {
        return title;
    }
}
