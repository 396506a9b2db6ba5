/*
 * Holds upgrade metadata: version code, title, URL, version name, minimum version, file size and a
 * silent flag. Instances are ordered by versionCode and converted to and from JSON strings, with
 * each conversion swallowing its exceptions.
 */
package com.vivo.unionsdk.m.dynamic;

import app.crypto.StringDecoderB;
import app.crypto.StringDecryptor;

import org.json.JSONObject;

public class UpgradeInfo implements Comparable<UpgradeInfo> {

    public int versionCode;

    public String title;

    public String url;

    public String versionName;

    public int minVersion;

    public int fileSize;

    public boolean silent;

    @Override
    public int compareTo(UpgradeInfo another) {
        // A null argument compares as smaller, so any instance ranks above null.
        if (another == null) {
            return 1;
        } else {
            // The result is the difference of the version codes, for example 5 against 3 returns
            // 2, meaning this one is newer.
            return versionCode - another.versionCode;
        }
    }

    /**
     * 转换成Json结果
     *
     * @param upgradeInfo 需要转换的UpgradeInfo对象
     * @return Json字符串
     */
    public static String toJson(UpgradeInfo upgradeInfo) {
        String jsonResult = "";

        // Any exception, including a null upgradeInfo causing a NullPointerException on the first
        // field access, leaves the result as the empty string.
        try {
            JSONObject jObj = new JSONObject();
            jObj.put(StringDecoderB.decode(new byte[]{},49), upgradeInfo.title);
            jObj.put(StringDecryptor.decodeAndDecrypt(new byte[]{},166), upgradeInfo.versionCode);
            jObj.put(StringDecryptor.decodeAndDecrypt(new byte[]{},0), upgradeInfo.minVersion);
            jObj.put(StringDecryptor.decodeAndDecrypt(new byte[]{},72), upgradeInfo.url);
            jObj.put(StringDecoderB.decode(new byte[]{},221), upgradeInfo.versionName);
            jObj.put(StringDecoderB.decode(new byte[]{},13), upgradeInfo.fileSize);
            jObj.put(StringDecoderB.decode(new byte[]{},59), upgradeInfo.silent);

            jsonResult = jObj.toString();
        } catch (Exception e) {
        }

        return jsonResult;
    }

    /**
     * 将Json字符串转换为UpgradeInfo对象
     *
     * @param jsonString Json字符串
     * @return 对应的UpgradeInfo对象，如果转换不成功则返回null
     */
    public static UpgradeInfo fromJson(String jsonString) {
        UpgradeInfo upgradeInfo = null;
        try {
            // Any missing key or wrongly typed value makes getString, getInt or getBoolean throw,
            // and the catch then discards the partly filled object and returns null.
            upgradeInfo = new UpgradeInfo();
            JSONObject jObj = new JSONObject(jsonString);
            upgradeInfo.title = jObj.getString(StringDecoderB.decode(new byte[]{},255));
            upgradeInfo.versionCode = jObj.getInt(StringDecoderB.decode(new byte[]{},224));
            upgradeInfo.minVersion = jObj.getInt(StringDecoderB.decode(new byte[]{},37));
            upgradeInfo.url = jObj.getString(StringDecoderB.decode(new byte[]{},44));
            upgradeInfo.versionName = jObj.getString(StringDecoderB.decode(new byte[]{},231));
            upgradeInfo.fileSize = jObj.getInt(StringDecoderB.decode(new byte[]{},45));
            upgradeInfo.silent = jObj.getBoolean(StringDecoderB.decode(new byte[]{},118));
        } catch (Exception e) {
            upgradeInfo = null;
        }

        return upgradeInfo;
    }

    @Override
    public String toString() {
        // The JSON from toJson is wrapped between two decoded strings; if toJson fails, nothing
        // appears between them.
        return StringDecryptor.decodeAndDecrypt(new byte[]{},189) + toJson(this) + StringDecryptor.decodeAndDecrypt(new byte[]{},203);
    }
}
