/*
 * Describes a stored module and converts it to and from a JSON string. toJson writes seven fields
 * and returns an empty string instead of throwing; fromJson reads seven fields and returns null on
 * any failure. toJson does not write digest, and fromJson does not read it. compareTo orders
 * instances by version.
 */
package com.vivo.unionsdk.modules.store;

import app.security.decode.StringDecoder;
import app.security.decode.StringDecoder2;

import org.json.JSONObject;

public class ModuleInfo implements Comparable<ModuleInfo>{

    /** 模块名称 */
    public String name;
    /** 模块版本号 */
    public int version;
    public int size;
    public String path;
    public int flag;
    public String url;
    public boolean enabled;
    public String digest;

    /**
     * ModuleInfo对象打包到json对象
     * @param moduleInfo 需要转换的对象
     * @return 返回Json字符串，失败时返回空串
     */
    public static String toJson(ModuleInfo moduleInfo) {
        JSONObject json = new JSONObject();
        // A null moduleInfo throws inside this try, so it also yields an empty string rather than
        // an exception.
        try {
            json.put(StringDecoder2.decode(new byte[]{}, 199), moduleInfo.name);
            json.put(StringDecoder2.decode(new byte[]{}, 128), moduleInfo.version);
            json.put(StringDecoder.decode(new byte[]{}, 236), moduleInfo.size);
            json.put(StringDecoder.decode(new byte[]{}, 44), moduleInfo.path);
            json.put(StringDecoder.decode(new byte[]{}, 246), moduleInfo.url);
            json.put(StringDecoder.decode(new byte[]{}, 189), moduleInfo.flag);
            json.put(StringDecoder2.decode(new byte[]{}, 125), moduleInfo.enabled);
        } catch (Exception e) {
            return "";
        }
        return json.toString();
    }

    @Override
    public int compareTo(ModuleInfo o) {
        // A null argument sorts before any instance.
        if (o == null) {
            return 1;
        }
        // Example: version 3 against version 7 gives -4, so the lower version sorts first.
        return version - o.version;
    }

    @Override
    public String toString() {
        // Wraps the JSON from toJson between two fixed strings; an empty result from toJson leaves
        // only the wrappers.
        return StringDecoder.decode(new byte[]{}, 75) + ModuleInfo.toJson(this) + StringDecoder2.decode(new byte[]{}, 140);
    }

    /**
     * 从Json串解析为ModuleInfo对象
     * @return 解析失败时返回null
     */
    public static ModuleInfo fromJson(String json) {
        try {
            ModuleInfo moduleInfo = new ModuleInfo();
            // getString, getInt and getBoolean throw on a missing or mistyped key, so one absent
            // field makes the whole parse return null instead of a partly filled object.
            JSONObject jsonObject = new JSONObject(json);
            moduleInfo.name = jsonObject.getString(StringDecoder.decode(new byte[]{}, 118));
            moduleInfo.version = jsonObject.getInt(StringDecoder2.decode(new byte[]{}, 49));
            moduleInfo.size = jsonObject.getInt(StringDecoder.decode(new byte[]{}, 6));
            moduleInfo.path = jsonObject.getString(StringDecoder2.decode(new byte[]{}, 142));
            moduleInfo.url = jsonObject.getString(StringDecoder2.decode(new byte[]{}, 243));
            moduleInfo.flag = jsonObject.getInt(StringDecoder.decode(new byte[]{}, 247));
            moduleInfo.enabled = jsonObject.getBoolean(StringDecoder.decode(new byte[]{}, 129));
            return moduleInfo;
        } catch (Exception e) {
            return null;
        }
    }

}
