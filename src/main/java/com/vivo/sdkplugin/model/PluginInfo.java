/*
 * Holds one plugin's metadata in public string fields and converts it to and from a string map.
 * toMap writes only non-empty fields under decoded keys, and populate reads its own decoded keys
 * and sets only non-empty values, so fields missing from the map keep their old values. The
 * dependencies list travels as a single string: joinList joins it with a decoded separator and
 * splitList splits it back. getResolvedName and getResolvedDescription ask the PluginManager
 * singleton for the entry registered under the dependency field and prefer that entry's data.
 */
package com.vivo.sdkplugin.model;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.Map;

import app.security.decode.StringDecoder;
import app.security.decode.StringDecoder2;

public class PluginInfo {
    public String channel;
    public String version;
    public String dependency;
    public String packageName;
    public String downloadUrl;
    public String name;
    public String description;
    public String signature;
    public String summary;
    public String md5;
    public String fileSize;
    public String path;
    public ArrayList<String> dependencies;

    public void setSignature(String value) {
        signature = value;
    }

    public String getName() {
        return name;
    }

    public void setName(String value) {
        name = value;
    }

    public String getPackageName() {
        return packageName;
    }

    public void setFileSize(String value) {
        fileSize = value;
    }

    public String getPath() {
        return path;
    }

    public void setSummary(String value) {
        summary = value;
    }

    public void setPath(String value) {
        path = value;
    }

    public void setPackageName(String value) {
        packageName = value;
    }

    public void setDependency(String value) {
        dependency = value;
    }

    public void setMd5(String value) {
        md5 = value;
    }

    public void setDescription(String value) {
        // Unlike the other setters, this one ignores null or empty input, so a description cannot
        // be cleared through it.
        if (TextUtils.isEmpty(value)) {
            return;
        }
        description = value;
    }

    public void setChannel(String value) {
        channel = value;
    }

    public void setDownloadUrl(String value) {
        downloadUrl = value;
    }

    public void setVersion(String value) {
        version = value;
    }

    /**
     * Adds entries to the caller's map and does not clear it first, so keys already present for
     * unset fields stay as they were.
     */
    public void toMap(Map<String, String> map) {
        if (!TextUtils.isEmpty(packageName)) {
            map.put(StringDecoder.decodeString(new byte[]{}, 237), packageName);
        }
        if (!TextUtils.isEmpty(dependency)) {
            map.put(StringDecoder.decodeString(new byte[]{}, 157), dependency);
        }
        if (!TextUtils.isEmpty(version)) {
            map.put(StringDecoder.decodeString(new byte[]{}, 246), version);
        }
        if (!TextUtils.isEmpty(channel)) {
            map.put(StringDecoder.decodeString(new byte[]{}, 25), channel);
        }
        if (!TextUtils.isEmpty(name)) {
            map.put(StringDecoder.decodeString(new byte[]{}, 220), name);
        }
        if (!TextUtils.isEmpty(description)) {
            map.put(StringDecoder2.decode(new byte[]{}, 204), description);
        }
        if (!TextUtils.isEmpty(downloadUrl)) {
            map.put(StringDecoder2.decode(new byte[]{}, 111), downloadUrl);
        }
        if (!TextUtils.isEmpty(signature)) {
            map.put(StringDecoder.decodeString(new byte[]{}, 209), signature);
        }
        if (!TextUtils.isEmpty(summary)) {
            map.put(StringDecoder.decodeString(new byte[]{}, 187), summary);
        }
        if (!TextUtils.isEmpty(md5)) {
            map.put(StringDecoder2.decode(new byte[]{}, 218), md5);
        }
        if (!TextUtils.isEmpty(fileSize)) {
            map.put(StringDecoder.decodeString(new byte[]{}, 95), fileSize);
        }
        // joinList gives null for a missing or empty list and an empty string when every item is
        // empty, and the isEmpty check skips both.
        String dependenciesStr = joinList(dependencies);
        if (!TextUtils.isEmpty(dependenciesStr)) {
            map.put(StringDecoder.decodeString(new byte[]{}, 136), dependenciesStr);
        }
        if (!TextUtils.isEmpty(path)) {
            map.put(StringDecoder.decodeString(new byte[]{}, 201), path);
        }
    }

    /**
     * Falls back to this plugin's own name when the dependency is empty, is not registered, or its
     * registered entry has an empty name.
     */
    public String getResolvedName() {
        if (!TextUtils.isEmpty(dependency)) {
            PluginInfo plugin = PluginManager.getInstance().getPluginByKey(dependency);
            if (plugin != null) {
                String name = plugin.getName();
                if (!TextUtils.isEmpty(name)) {
                    return name;
                }
            }
        }
        return name;
    }

    public void setDependencies(ArrayList<String> deps) {
        dependencies = deps;
    }

    public String getDependency() {
        return dependency;
    }

    /**
     * Follows dependency links recursively; the chain ends at an entry whose dependency is empty
     * or unregistered, and that entry's downloadUrl field becomes the result.
     */
    public String getResolvedDescription() {
        if (!TextUtils.isEmpty(dependency)) {
            PluginInfo plugin = PluginManager.getInstance().getPluginByKey(dependency);
            if (plugin != null) {
                return plugin.getResolvedDescription();
            }
        }
        return downloadUrl;
    }

    /**
     * Returns at once for a null or empty map; otherwise the plugin must be non-null.
     */
    public static void populate(Map<String, String> map, PluginInfo plugin) {
        if (map == null || map.size() <= 0) {
            return;
        }
        String packageName = map.get(StringDecoder2.decode(new byte[]{}, 56));
        if (!TextUtils.isEmpty(packageName)) {
            plugin.setPackageName(packageName);
        }
        String dependency = map.get(StringDecoder2.decode(new byte[]{}, 59));
        if (!TextUtils.isEmpty(dependency)) {
            plugin.setDependency(dependency);
        }
        String version = map.get(StringDecoder.decodeString(new byte[]{}, 202));
        if (!TextUtils.isEmpty(version)) {
            plugin.setVersion(version);
        }
        String channel = map.get(StringDecoder2.decode(new byte[]{}, 31));
        if (!TextUtils.isEmpty(channel)) {
            plugin.setChannel(channel);
        }
        String name = map.get(StringDecoder2.decode(new byte[]{}, 161));
        if (!TextUtils.isEmpty(name)) {
            plugin.setName(name);
        }
        String description = map.get(StringDecoder2.decode(new byte[]{}, 39));
        if (!TextUtils.isEmpty(description)) {
            plugin.setDescription(description);
        }
        String downloadUrl = map.get(StringDecoder.decodeString(new byte[]{}, 54));
        if (!TextUtils.isEmpty(downloadUrl)) {
            plugin.setDownloadUrl(downloadUrl);
        }
        String signature = map.get(StringDecoder2.decode(new byte[]{}, 75));
        if (!TextUtils.isEmpty(signature)) {
            plugin.setSignature(signature);
        }
        String summary = map.get(StringDecoder.decodeString(new byte[]{}, 129));
        if (!TextUtils.isEmpty(summary)) {
            plugin.setSummary(summary);
        }
        String md5 = map.get(StringDecoder.decodeString(new byte[]{}, 243));
        if (!TextUtils.isEmpty(md5)) {
            plugin.setMd5(md5);
        }
        String fileSize = map.get(StringDecoder.decodeString(new byte[]{}, 72));
        if (!TextUtils.isEmpty(fileSize)) {
            plugin.setFileSize(fileSize);
        }
        String dependenciesStr = map.get(StringDecoder.decodeString(new byte[]{}, 49));
        if (!TextUtils.isEmpty(dependenciesStr)) {
            // Only a list with at least one non-empty item replaces the current dependencies, so
            // text made only of separators leaves them unchanged.
            ArrayList<String> dependencies = splitList(dependenciesStr);
            if (dependencies != null && dependencies.size() > 0) {
                plugin.setDependencies(dependencies);
            }
        }
        String path = map.get(StringDecoder2.decode(new byte[]{}, 40));
        if (!TextUtils.isEmpty(path)) {
            plugin.setPath(path);
        }
    }

    private static String joinList(ArrayList<String> list) {
        if (list == null || list.size() <= 0) {
            return null;
        }
        StringBuilder sb = new StringBuilder();
        for (String item : list) {
            if (TextUtils.isEmpty(item)) {
                continue;
            }
            // Each kept item is followed by the separator, the last one included, so items a and b
            // give a, separator, b, separator; empty items are skipped.
            sb.append(item).append(StringDecoder.decodeString(new byte[]{}, 209));
        }
        return sb.toString();
    }

    private static ArrayList<String> splitList(String text) {
        if (TextUtils.isEmpty(text)) {
            return null;
        }
        ArrayList<String> list = new ArrayList<String>();
        // String.split treats the decoded separator as a regular expression and drops trailing
        // empty strings; empty pieces between adjacent separators are filtered out below.
        String[] arr = text.split(StringDecoder2.decode(new byte[]{}, 150));
        if (arr != null && arr.length > 0) {
            for (String item : arr) {
                if (!TextUtils.isEmpty(item)) {
                    list.add(item);
                }
            }
        }
        return list;
    }
}
