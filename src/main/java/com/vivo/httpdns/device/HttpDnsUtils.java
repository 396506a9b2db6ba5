/*
 * Static helpers for the DNS cache. They cover address and hostname validation, cache key
 * building, digests rendered as hex, list parsing, and array merging and filtering.
 * DnsCacheEntry.create obtains its token from buildCacheKey. filterIps first asks the entry's
 * hasInvalidIps, which relies on isIpAddress, and only then prunes the entry's addresses against
 * filter patterns.
 */
package com.vivo.httpdns.device;

import android.text.TextUtils;

import java.io.IOException;
import java.net.InetAddress;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import app.security.decode.StringDecoder;
import app.security.decode.StringDecoder2;

import com.vivo.httpdns.database.DnsCacheEntry;
import com.vivo.httpdns.engine.LookupType;
import com.vivo.httpdns.log.Logger;

public class HttpDnsUtils {

    public final static String PUBLIC_TAG = StringDecoder2.decode(new byte[]{}, 18);
    
    private final static String PRIVATE_TAG = StringDecoder2.decode(new byte[]{}, 199);
    
    /**
     * toHex indexes this array with values 0 to 15, so it must hold at least 16 characters.
     */
    private static final char[] HEX_DIGITS =
            StringDecoder2.decode(new byte[]{}, 29).toCharArray();

    /**
     * isIpAddress applies this pattern with matches(), so the whole string must fit it.
     */
    private static Pattern IPV4_PATTERN =
            Pattern.compile(StringDecoder.decode(new byte[]{}, 11));

    private static final String TAG_PREFIX = StringDecoder2.decode(new byte[]{}, 59);
    /**
     * 判断一个字符集是否为ipv4地址
     * 
     * @param inputIp     输入的字符串
     * @return true: 字符串格式是一个ip地址，false字符串格式不满足一个ip。
     */
    public static boolean isIpAddress(String inputIp) {
        boolean ret = true;
        if (inputIp == null || inputIp.length() < 7 || inputIp.length() > 15 || "".equals(inputIp)) {
            ret = false;
        } else {
            Matcher matcher = IPV4_PATTERN.matcher(inputIp);
            ret = matcher.matches();
        }

        return ret;
    }

    /**
     * A null array gives null and an empty array gives "". Otherwise the elements are joined with
     * a decoded separator placed between each pair.
     */
    public static String join(String[] array) {
        String joined = null;
        if (array == null) {
            return joined;
        }
        StringBuilder builder = new StringBuilder();
        for (int i = 0; i < array.length; ++i) {
            if (i != 0) {
                builder.append(StringDecoder2.decode(new byte[]{}, 29));
            }
            builder.append(array[i]);
        }
        joined = builder.toString();
        return joined;
    }

    
    /**
     * 内部使用的方法, 检查子域名是否可达
     * 
     * @param domainName 子域名
     */
    private boolean isReachable2(String domainName) {
        boolean reacheable = true;
        try {

            long t1 = System.currentTimeMillis();
            InetAddress remote = InetAddress.getByName(domainName);
            remote.isReachable(1000);
            long t2 = System.currentTimeMillis();
            if (Logger.sVerbose) {
                String tag = StringDecoder.decode(new byte[]{}, 6);
                Logger.info(tag,
                        StringDecoder.decode(new byte[]{}, 65) + (t2 - t1));
            }
        } catch (IOException e) {
            reacheable = false;
        }
        return reacheable;
    }
    
    /**
     * 计算字符串的摘要值（十六进制）
     * 
     * @param S 源字符串
     * @return 计算后的值
     */
    public static String hashString(String S) {
        String key = "";

        MessageDigest mdinst = null;
        try {
            mdinst = MessageDigest.getInstance(StringDecoder2.decode(new byte[]{}, 132));
        } catch (NoSuchAlgorithmException e) {
            if (Logger.sVerbose) {
                Logger.error(StringDecoder.decode(new byte[]{}, 201),
                        StringDecoder2.decode(new byte[]{}, 93),
                        e);
            }
        }
        if (mdinst == null) {
            return "";
        }
        byte[] input = S.getBytes();
        mdinst.update(input, 0, input.length);
        byte[] md = mdinst.digest();
        key = toHex(md);
        return key;
    }
    
    /** The server IPs of the config: a JSON array, else a list as splitList reads it. */
    public static String[] parseServerIps(String text) {
        try {
            org.json.JSONArray array = new org.json.JSONArray(text);
            String[] ips = new String[array.length()];
            for (int i = 0; i < ips.length; i++) {
                ips[i] = array.optString(i);
            }
            return ips;
        } catch (Exception e) {
            return splitList(text);
        }
    }

    /**
     * null or "" yields an empty array. Otherwise String.split runs with a decoded regex, which
     * drops trailing empty items.
     */
    public static String[] splitList(final String text) {
        String[] items = null;
        if (TextUtils.isEmpty(text)) {
              return new String[]{};
        }
        items = text.split(StringDecoder2.decode(new byte[]{}, 98));
        return items;
    }
    
    /**
     * Works the same way as hashString, but with a different digest algorithm. It also returns ""
     * when that algorithm is missing.
     */
    public static String hashStringSecondary(String text) {
        String result = "";

        MessageDigest md = null;
        try {
            md = MessageDigest.getInstance(StringDecoder.decode(new byte[]{}, 251));
        } catch (NoSuchAlgorithmException e) {
            if (Logger.sVerbose) {
                Logger.error(StringDecoder.decode(new byte[]{}, 156),
                        StringDecoder2.decode(new byte[]{}, 106), e);
            }
        }
        if (md == null) {
            return result;
        }
        byte[] input = text.getBytes();
        md.update(input, 0, input.length);
        byte[] hashBytes = md.digest();
        result = toHex(hashBytes);
        return result;
    }
    
    /**
     * null or "" becomes "". Anything else is trimmed.
     */
    public static String trimToEmpty(final String text) {
        return TextUtils.isEmpty(text) ? "" : text.trim();
    }
    
    /**
     * 合并两个字符串数组：第二个数组的全部元素，加上第一个数组中不在第二个数组里的元素
     * 
     * @param firstArray 第一个子串数组
     * @param secondArray 第二个子串数组
     * @return 结果中的子串数组
     */
    public static String[] subtractArrays(String firstArray[], String secondArray[]) {
        String []result = null;

        if (firstArray != null && firstArray.length > 0) {
            if (secondArray != null && secondArray.length > 0) {
                List<String> second = Arrays.asList(secondArray);
                List<String> first = new ArrayList<String>();
                first.addAll(second);
                for (String str : firstArray) {
                    if (!second.contains(str)) {
                        first.add(str);
                    }
                }
                firstArray = first.toArray(new String[0]);
            }
            result = firstArray;
        } else {
            result = new String[0];
        }
        return result;
    }
    
    /**
     * 构建缓存使用的key
     * 
     * @param domainName 域名
     * @param type 解析请求包中的主机类型
     * @return 缓存键
     */
    public static String buildCacheKey(String domainName, LookupType type) {
        String key = null;
        if (type == LookupType.BOTH) {
            throw new IllegalArgumentException(
                    StringDecoder2.decode(new byte[]{}, 20));
        }
        StringBuilder builder = new StringBuilder();
        builder.append(domainName);
        switch (type) {
            case IPV4 :
                 builder.append(StringDecoder.decode(new byte[]{}, 96));
                 builder.append(StringDecoder2.decode(new byte[]{}, 14));
                break;

            case IPV6 :
                builder.append(StringDecoder.decode(new byte[]{}, 205));
                builder.append(StringDecoder2.decode(new byte[]{}, 121));
                break;

            // Reached by any LookupType other than IPV4, IPV6 and the rejected BOTH.
            default :
                builder.append(StringDecoder2.decode(new byte[]{}, 236));
                builder.append(StringDecoder2.decode(new byte[]{}, 179));
                break;
        }
        String header = NetworkState.getNetworkDescription();
        key = header + StringDecoder2.decode(new byte[]{}, 5) + builder.toString();
        return key;
    }

    /**
     * 判断子域名是否合法
     * 
     * @param childDomain 子域名
     * @return 是否合法
     */
    public static boolean isValidHostname(String childDomain) {
        boolean result = false;

        try {
            if (!TextUtils.isEmpty(childDomain)) {
                char[] chars = childDomain.toCharArray();
                if (chars.length > 0 && chars.length <= 255) {
                    result = true;
                    for (char tem : chars) {
                        if (!((tem >= 'A' && tem <= 'Z') || (tem >= 'a' && tem <= 'z')
                                || (tem >= '0' && tem <= '9') || tem == '.' || tem == '-')) {
                            result = false;
                            break;
                        }
                    }
                }

            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }
    
    /**
     * Each byte becomes two characters, high nibble first. Masking with 0xff keeps indices
     * non-negative: byte -1 becomes 255, which gives indices 15 and 15.
     */
    private static String toHex(byte[] bytes) {
        char[] buf = new char[2 * bytes.length];
        for (int i = 0; i < bytes.length; ++i) {
            int l = bytes[i] & 0xff;
            buf[i * 2] = HEX_DIGITS[l >>> 4];
            buf[i * 2 + 1] = HEX_DIGITS[l & 0xf];
        }
        return new String(buf);
    }

    /**
     * Returns false for a null entry or one whose first address is invalid. With no filters, the
     * entry is left unchanged and true is returned. Otherwise every address that equals a filter
     * or matches it as a regex is removed. If no address survives, false is returned and the entry
     * keeps its old list; if some survive, they replace the entry's ips.
     */
    public static boolean filterIps(final DnsCacheEntry entry, final String[] filterIps) {
        if (entry == null || entry.hasInvalidIps()) {
            return false;
        }

        if (filterIps != null && filterIps.length != 0) {
            List<String> ips = new ArrayList<String>();
            String[] entryIps = entry.getIps();
            for (String ip : entryIps) {
                boolean skip = false;
                if (TextUtils.isEmpty(ip)) {
                    continue;
                }
                String[] filters = filterIps;
                for (String filter : filters) {
                    if (TextUtils.isEmpty(filter)) {
                        continue;
                    }
                    if (filter.startsWith(StringDecoder2.decode(new byte[]{}, 126))) {
                        // Filters that start with a decoded prefix get another decoded string
                        // prepended before matching. Only the loop variable changes, and the
                        // caller's array is untouched.
                        filter = StringDecoder.decode(new byte[]{}, 24) + filter;
                    }
                    // The filter is compiled as a regex for every address, so a malformed pattern
                    // throws PatternSyntaxException out of this method.
                    if (filter.equals(ip) || ip.matches(filter)) {
                        skip = true;
                        break;
                    }
                }
                if (!skip) {
                    ips.add(ip);
                }
            }

            if (ips.isEmpty()) {
                return false;
            }
            String[] newIps = new String[ips.size()];
            for (int i = 0; i < newIps.length; i++) {
                newIps[i] = ips.get(i);
            }
            entry.setIps(newIps);
        }

        return true;
    }

    /**
     * An empty hostname is never allowed, and a null exclusion list allows every non-empty host. A
     * host is rejected if it equals an entry or matches it as a regex. Entries that start with a
     * decoded prefix get a decoded string prepended first.
     */
    public static boolean isAllowedHost(final String hostname, final String[] exclude) {
        if (TextUtils.isEmpty(hostname)) {
            return false;
        }
        if (exclude == null) {
            return true;
        }
        for (String domain : exclude) {
            if (TextUtils.isEmpty(domain)) {
                continue;
            }
            if (domain.equals(hostname)) {
                return false;
            }
            if (domain.startsWith(StringDecoder.decode(new byte[]{}, 105))) {
                domain = StringDecoder.decode(new byte[]{}, 134) + domain;
            }
            if (hostname.matches(domain)) {
                return false;
            }
        }

        return true;
    }

    /**
     * 求两个字符串数组的差集
     * （保持first剩余元素原来的顺序）
     */
    public static String[] subtractArraysKeepOrder(String firstArray[], String secondArray[]) {
        String []result = null;

        if (firstArray != null && firstArray.length > 0) {
            if (secondArray != null && secondArray.length > 0) {
                List<String> second = Arrays.asList(secondArray);
                List<String> first = new ArrayList<String>();

                for (String str : firstArray) {
                    if (!second.contains(str)) {
                        first.add(str);
                    }
                }
                firstArray = first.toArray(new String[0]);
            }
            result = firstArray;
        } else {
            result = new String[0];
        }
        return result;
    }
}
