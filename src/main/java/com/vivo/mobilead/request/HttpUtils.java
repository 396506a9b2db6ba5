/*
 * Static helpers for building and signing request URLs. parseParams splits a URL's query into a
 * map, RequestSigner.sign turns that map into a signature, and appendEncodedParam or the caller's
 * own map carries the signature back out. fillMacros and fillTemplate put click, size and caller
 * values into placeholders in tracking URLs, passing some of them through urlEncode. The other
 * methods deal with response headers, stream copying, charset choice and JSON output. The class
 * has no fields, so every method works only on its arguments.
 */
package com.vivo.mobilead.request;

import android.text.TextUtils;
import android.util.Base64;

import com.vivo.ad.model.AdExposure;
import com.vivo.ad.model.DisplaySize;
import com.vivo.mobilead.manager.ReportManager;
import com.vivo.mobilead.util.IoUtils;
import com.vivo.mobilead.util.LogUtil;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.security.KeyManagementException;
import java.security.NoSuchAlgorithmException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;

import app.security.decode.StringDecoder;
import app.security.decode.StringDecoder2;

import org.json.JSONObject;

/**
 * 一些网络请求帮助类
 *
 */
public class HttpUtils extends BaseNet {

    /**
     * 取每个响应头的第一个值
     * @param respHeader 响应头
     */
    public static Map<String, String> firstValues(Map<String, List<String>> respHeader) {
        Map<String, String> fields = new HashMap<String, String>();
        if (respHeader == null || respHeader.size() == 0) {
            return fields;
        }
        // Entries with a null key are skipped. Every other entry must have a non-empty value list,
        // because get(0) on an empty list throws and that exception is not caught here.
        for (Map.Entry<String, List<String>> entry : respHeader.entrySet()) {
            if (entry.getKey() != null) {
                fields.put(entry.getKey(), entry.getValue().get(0));
            }
        }
        return fields;
    }

    public static String base64Encode(String input) {
        String resultStr;
        try {
            // getBytes() uses the platform default charset, while the Base64 text is rebuilt with
            // an explicitly named charset. NO_WRAP keeps line breaks out of the output, so the
            // result can sit inside a single header or query value.
            byte[] bytes = input.getBytes();
            byte[] result = Base64.encode(bytes, Base64.NO_WRAP);
            resultStr = new String(result, StringDecoder2.decode(new byte[]{}, 120));
        } catch (Exception e) {
            LogUtil.debugWithThrowable(StringDecoder.decodeString(new byte[]{}, 96),
                    StringDecoder2.decode(new byte[]{}, 102), e);
            // On any failure, including a null input, the input is returned unchanged rather than
            // throwing. A null input therefore comes back as null.
            resultStr = input;
        }
        return resultStr;
    }

    public static String urlEncode(String input) {
        String resultStr;
        try {
            // URLEncoder writes a space as '+', so a value such as "a b" becomes "a+b". If
            // encoding throws, for example because the charset name is unsupported, the raw input
            // is returned instead.
            resultStr = URLEncoder.encode(input, StringDecoder2.decode(new byte[]{}, 218));
        } catch (Exception e) {
            LogUtil.debugWithThrowable(StringDecoder.decodeString(new byte[]{}, 34),
                    StringDecoder2.decode(new byte[]{}, 58), e);
            resultStr = input;
        }
        return resultStr;
    }

    /**
     * 计算签名并作为参数追加到url，返回新url
     */
    public static String requestAndAppend(String url) {
        String requestStr = url;
        // Query values are URL-decoded before signing, so the signature covers the decoded values
        // and not the encoded text that appears in the URL.
        HashMap<String, String> params = parseParams(requestStr, true);
        String sign = "";
        try {
            sign = RequestSigner.sign(StringDecoder2.decode(new byte[]{}, 207),
                    requestStr, params);
            LogUtil.verbose(StringDecoder.decodeString(new byte[]{}, 143),
                    StringDecoder2.decode(new byte[]{}, 225) + sign);
            // The signature is appended only after sign succeeds. If sign throws, the original URL
            // is returned without any signature parameter.
            requestStr = appendEncodedParam(requestStr, StringDecoder.decodeString(new byte[]{}, 4), sign);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return requestStr;
    }

    /**
     * 从头字段中查找对应的值，找不到时返回传入的默认值
     */
    public static String getCookieValue(Map<String, String> cookieFields, String searchCookie) {
        // Only the header stored under one fixed decoded name is read. The name matched inside it
        // is also a fixed decoded constant, so searchCookie serves only as the fallback result.
        String cookieField = cookieFields.get(StringDecoder.decodeString(new byte[]{}, 145));
        if (cookieField != null) {
            String[] parts = cookieField.split(StringDecoder.decodeString(new byte[]{}, 92));
            // The loop starts at index 1, so the first split segment is never matched. Each later
            // segment is trimmed and accepted only if it splits into exactly two parts; the first
            // match wins.
            for (int i = 1; i < parts.length; i++) {
                String[] keyValue = parts[i].trim().split(StringDecoder2.decode(new byte[]{}, 112));
                if (keyValue.length == 2) {
                    if (keyValue[0].equals(StringDecoder.decodeString(new byte[]{}, 52))) {
                        return keyValue[1];
                    }
                }
            }
        }
        return searchCookie;
    }

    /**
     * 读取全部，返回数据
     */
    public static byte[] readAllBytes(InputStream is) throws IOException {
        ByteArrayOutputStream bos = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        try {
            int len;
            // Reads in 8192-byte chunks until end of stream. The stream is not closed here, so
            // closing it stays with the caller.
            while ((len = is.read(buffer, 0, 8192)) != -1) {
                bos.write(buffer, 0, len);
            }
        } finally {
            bos.flush();
        }
        if (bos.toByteArray() != null) {
            return bos.toByteArray();
        } else {
            return new byte[0];
        }
    }

    public static void initSslSocketFactory(HttpsURLConnection urlConnection) {
        SSLContext sslContext;
        try {
            sslContext = SSLContext.getInstance(StringDecoder.decodeString(new byte[]{}, 246));
            // Passing nulls to init makes the context use the platform's default key managers,
            // trust managers and random source.
            sslContext.init(null, null, null);
            // Every exception is swallowed. If the context cannot be built, the connection keeps
            // whatever socket factory it already had.
            urlConnection.setSSLSocketFactory(sslContext.getSocketFactory());
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        } catch (KeyManagementException e) {
            e.printStackTrace();
        } catch (Exception e) {
        }
    }

    public static void copyStream(InputStream is, OutputStream outputStream)
            throws IOException {
        byte[] buffer = new byte[1024];
        int readBytes;
        try {
            // Copies in 1024-byte chunks until the input reports end of stream.
            while ((readBytes = is.read(buffer, 0, 1024)) != -1) {
                outputStream.write(buffer, 0, readBytes);
            }
        } finally {
            // The output stream is flushed and closed even if reading fails, and an error during
            // flush is ignored. The input stream is left open for the caller to close.
            if (outputStream != null) {
                try {
                    outputStream.flush();
                } catch (Exception e) {
                }
                IoUtils.closeQuietly(outputStream);
            }
        }
    }

    /**
     * 返回签名
     */
    public static String requestWithParams(
            String url, boolean urlEncoded, String params, boolean paramsEncoded) {
        String verify = "";
        // parseParams always returns a map, never null. An empty or unparseable string therefore
        // contributes no entries.
        HashMap<String, String> urlParams = parseParams(url, urlEncoded);
        HashMap<String, String> extraParams = parseParams(params, paramsEncoded);
        try {
            if (urlParams != null && extraParams != null) {
                // Keys from params overwrite the same keys taken from the URL. For example, if
                // both contain one key with the values 1 and 2, the signature uses 2.
                urlParams.putAll(extraParams);
            }
            verify = RequestSigner.sign(StringDecoder2.decode(new byte[]{}, 116),
                    url, urlParams);
            LogUtil.verbose(StringDecoder.decodeString(new byte[]{}, 223),
                    StringDecoder.decodeString(new byte[]{}, 122) + verify);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Returns an empty string when signing throws.
        return verify;
    }

    public static void requestAndStore(String pkgName, Map<String, String> params) {
        String sign = "";
        try {
            sign = RequestSigner.sign(StringDecoder.decodeString(new byte[]{}, 201),
                    pkgName, params);
            LogUtil.verbose(StringDecoder.decodeString(new byte[]{}, 145),
                    StringDecoder2.decode(new byte[]{}, 223) + sign);
            // This changes the caller's map in place, so the map must be mutable. The signature is
            // computed before its own entry is added, so that entry is not covered by it. If sign
            // throws, the map is left as it was.
            params.put(StringDecoder.decodeString(new byte[]{}, 138), sign);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static String appendEncodedParam(String url, String key, String value) {
        String result;
        // One of two separators is chosen, depending on whether the URL already contains a decoded
        // marker. Only the value is passed through urlEncode; the key is appended as given.
        if (url.contains(StringDecoder.decodeString(new byte[]{}, 191))) {
            result = url + StringDecoder2.decode(new byte[]{}, 49) +
                    key + StringDecoder2.decode(new byte[]{}, 206) +
                    urlEncode(value);
        } else {
            result = url + StringDecoder.decodeString(new byte[]{}, 217) +
                    key + StringDecoder.decodeString(new byte[]{}, 208) +
                    urlEncode(value);
        }
        return result;
    }

    public static HashMap<String, String> parseParams(String input, boolean decode) {
        HashMap<String, String> map = new HashMap<String, String>();
        if (TextUtils.isEmpty(input)) {
            return map;
        }
        String query = input;
        // When the input contains the decoded marker, only the segment at index 1 of the split is
        // kept. If that segment does not exist, the exception leaves the query empty, which yields
        // an empty map.
        if (query.contains(StringDecoder.decodeString(new byte[]{}, 110))) {
            try {
                query = query.split(StringDecoder.decodeString(new byte[]{}, 215))[1];
            } catch (Exception e) {
                e.printStackTrace();
                query = "";
            }
        }
        // Pairs are parsed only if the query contains a further decoded marker. Otherwise nothing
        // is added and only a debug line is logged.
        if (!TextUtils.isEmpty(query) &&
                query.contains(StringDecoder.decodeString(new byte[]{}, 3))) {
            String[] pairs = query.split(StringDecoder2.decode(new byte[]{}, 183));
            for (String pair : pairs) {
                // String.split drops trailing empty strings, so a pair whose value is empty splits
                // into one element and falls to the branch below. Any element after index 1 is
                // ignored.
                String[] entryStrs = pair.split(StringDecoder2.decode(new byte[]{}, 65));
                if (entryStrs.length > 1) {
                    if (TextUtils.isEmpty(entryStrs[1])) {
                        entryStrs[1] = "";
                    }
                    String value = entryStrs[1];
                    if (decode) {
                        try {
                            // If URL-decoding throws, the raw value is kept.
                            value = URLDecoder.decode(value, StringDecoder.decodeString(new byte[]{84, 104, 112, 99, 99, 85, 107, 61, 10}, 27));
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                    // For duplicate names, the later pair replaces the earlier one.
                    map.put(entryStrs[0], value);
                } else if (entryStrs.length == 1) {
                    map.put(entryStrs[0], "");
                }
            }
        } else {
            LogUtil.debug(StringDecoder2.decode(new byte[]{}, 205), StringDecoder2.decode(new byte[]{}, 166));
        }
        return map;
    }

    /**
     * 用点击信息与展示尺寸替换url中的宏
     */
    public static String fillMacros(String url, long xDownOnTime, int xDownInterval,
            float xDown, float yDown, float xUp, float yUp, float xDLBX, float yDLBX, float xURBX, float yURBX,
            DisplaySize displaySize, int triggerType,
            String xRelative, String yRelative, String screenX,
            String screenY, String verify) {
        String newUrl = url;
        // The relative-position and screen macros are filled only for trigger type 2. With any
        // other type, those placeholders stay in the URL.
        if (triggerType == 2) {
            if (newUrl.contains(StringDecoder2.decode(new byte[]{}, 53))) {
                newUrl = newUrl.replace(StringDecoder2.decode(new byte[]{}, 196), HttpUtils.urlEncode(String.valueOf(triggerType)));//触发类型
            }
            if (newUrl.contains(StringDecoder.decodeString(new byte[]{}, 58))) {
                newUrl = newUrl.replace(StringDecoder.decodeString(new byte[]{}, 11),
                        HttpUtils.urlEncode(xRelative));//触发的相对X坐标
            }
            if (newUrl.contains(StringDecoder2.decode(new byte[]{}, 15))) {
                newUrl = newUrl.replace(StringDecoder.decodeString(new byte[]{}, 44),
                        HttpUtils.urlEncode(yRelative));//触发的相对y坐标
            }
            if (newUrl.contains(StringDecoder2.decode(new byte[]{}, 104))) {
                newUrl = newUrl.replace(StringDecoder2.decode(new byte[]{}, 0),
                        HttpUtils.urlEncode(screenX));
            }
            if (newUrl.contains(StringDecoder.decodeString(new byte[]{}, 68))) {
                newUrl = newUrl.replace(StringDecoder2.decode(new byte[]{}, 139),
                        HttpUtils.urlEncode(screenY));
            }
        }
        if (newUrl.contains(StringDecoder2.decode(new byte[]{}, 152))) {
            // The press time and interval are URL-encoded, while the coordinate values below are
            // inserted as plain String.valueOf text, so 12.5f becomes "12.5". String.replace
            // substitutes every occurrence, and each step works on the result of the step before
            // it.
            newUrl = newUrl.replace(StringDecoder.decodeString(new byte[]{}, 236), HttpUtils.urlEncode(String.valueOf(xDownOnTime)));
        }
        if (newUrl.contains(StringDecoder.decodeString(new byte[]{}, 98))) {
            newUrl = newUrl.replace(StringDecoder2.decode(new byte[]{}, 22), HttpUtils.urlEncode(String.valueOf(xDownInterval)));
        }
        if (newUrl.contains(StringDecoder2.decode(new byte[]{}, 50))) {
            newUrl = newUrl.replace(StringDecoder2.decode(new byte[]{}, 218), String.valueOf(xUp));
        }
        if (newUrl.contains(StringDecoder2.decode(new byte[]{}, 34))) {
            newUrl = newUrl.replace(StringDecoder2.decode(new byte[]{}, 5), String.valueOf(yUp));
        }
        if (newUrl.contains(StringDecoder.decodeString(new byte[]{}, 72))) {
            newUrl = newUrl.replace(StringDecoder.decodeString(new byte[]{}, 185), String.valueOf(xDown));
        }
        if (newUrl.contains(StringDecoder.decodeString(new byte[]{}, 176))) {
            newUrl = newUrl.replace(StringDecoder2.decode(new byte[]{}, 54), String.valueOf(yDown));
        }
        if (newUrl.contains(StringDecoder.decodeString(new byte[]{}, 167))) {
            newUrl = newUrl.replace(StringDecoder.decodeString(new byte[]{}, 7), String.valueOf(xDLBX));
        }
        if (newUrl.contains(StringDecoder2.decode(new byte[]{}, 47))) {
            newUrl = newUrl.replace(StringDecoder.decodeString(new byte[]{}, 200), String.valueOf(yDLBX));
        }
        if (newUrl.contains(StringDecoder.decodeString(new byte[]{}, 180))) {
            newUrl = newUrl.replace(StringDecoder2.decode(new byte[]{}, 175), String.valueOf(xURBX));
        }
        if (newUrl.contains(StringDecoder.decodeString(new byte[]{}, 156))) {
            newUrl = newUrl.replace(StringDecoder.decodeString(new byte[]{}, 1), String.valueOf(yURBX));
        }

        // Without a display size, only the validity placeholder is filled, with "false", and the
        // size placeholders are left in place.
        if (displaySize != null) {
            if (newUrl.contains(StringDecoder2.decode(new byte[]{}, 202))) {
                newUrl = newUrl.replace(StringDecoder2.decode(new byte[]{}, 16), Boolean.toString(displaySize.isSizeValid()));
            }
            if (newUrl.contains(StringDecoder.decodeString(new byte[]{}, 45))) {
                newUrl = newUrl.replace(StringDecoder.decodeString(new byte[]{}, 40), String.valueOf(displaySize.getOriginHeight()));
            }
            if (newUrl.contains(StringDecoder.decodeString(new byte[]{}, 9))) {
                newUrl = newUrl.replace(StringDecoder.decodeString(new byte[]{}, 121), String.valueOf(displaySize.getOriginWidth()));
            }
            if (newUrl.contains(StringDecoder2.decode(new byte[]{}, 182))) {
                newUrl = newUrl.replace(StringDecoder.decodeString(new byte[]{}, 159), String.valueOf(displaySize.getHeight()));
            }
            if (newUrl.contains(StringDecoder.decodeString(new byte[]{}, 74))) {
                newUrl = newUrl.replace(StringDecoder2.decode(new byte[]{}, 164), String.valueOf(displaySize.getWidth()));
            }
        } else {
            if (newUrl.contains(StringDecoder2.decode(new byte[]{}, 170))) {
                newUrl = newUrl.replace(StringDecoder2.decode(new byte[]{}, 39), Boolean.toString(false));
            }
        }

        if (newUrl.contains(StringDecoder.decodeString(new byte[]{}, 243))) {
            // An empty or null verify leaves its placeholder unreplaced instead of inserting an
            // empty string.
            if (!TextUtils.isEmpty(verify)) {
                newUrl = newUrl.replace(StringDecoder.decodeString(new byte[]{}, 153), verify);
            }
        }

        return newUrl;
    }

    /**
     * Fills a tracking URL's macros for AdDispatcher through ReportManager: each macro of the map the
     * dispatch passes, under its name. The macro names of the other values are not in this project,
     * so there is no macro of theirs to fill.
     */
    public static String fillTemplate(String url, long timestamp, int adState, int width, int height,
            int clickWidth, int clickHeight, int unifiedInteractType, int interactType, int wtux,
            int countDownSecond, AdExposure adExposure, int auctionType, String posId, String priceToken,
            String priceSign, String tokenId, String extraPosId, String extraTokenId, String mapValue,
            String positionId, Map<String, Object> macros) {
        // A null map returns the URL unchanged. String.valueOf turns a null macro value into the
        // text "null". Replacement follows the map's iteration order, which matters if one value
        // contains another macro's name.
        if (macros != null) {
            for (Map.Entry<String, Object> macro : macros.entrySet()) {
                url = ReportManager.replaceMacro(url, macro.getKey(), String.valueOf(macro.getValue()));
            }
        }
        return url;
    }

    public static String mapToJson(HashMap<String, String> keyValues) {
        // A null or empty map gives an empty string, not "{}".
        if (keyValues == null || (keyValues.size() == 0)) {
            return "";
        }
        JSONObject jsonObject = new JSONObject();
        try {
            for (Map.Entry<String, String> entry : keyValues.entrySet()) {
                String key = entry.getKey();
                String value = entry.getValue();
                // Entries with an empty key or value are left out. For example, {a=1, b=""}
                // becomes {"a":"1"}. Key order follows HashMap iteration order.
                if (TextUtils.isEmpty(key) || TextUtils.isEmpty(value)) {
                    continue;
                }
                try {
                    jsonObject.put(key, value);
                } catch (Exception e) {
                    e.printStackTrace();
                    // If any single put fails, the whole result is an empty string rather than a
                    // partial object.
                    return "";
                }
            }
        } catch (Exception e) {
        }
        return jsonObject.toString();
    }

    public static String identity(String input) {
        return input;
    }

    /** The charset that the response's content type names, else the given default. */
    public static String convertEncoding(Map<String, String> headers, String defaultCharset) {
        // The lookup uses the exact key "Content-Type", so a header stored under a different
        // letter case falls back to the default. For example, "text/html; charset=utf-8" has
        // "charset=" at index i, and substring(i + 8) yields "utf-8".
        String type = headers == null ? null : headers.get("Content-Type");
        int i = type == null ? -1 : type.indexOf("charset=");
        return i < 0 ? defaultCharset : type.substring(i + 8).trim();
    }

    public static String decodeWithKey(String charset, String defaultCharset) {
        // A null or empty charset is replaced by defaultCharset.
        return TextUtils.isEmpty(charset) ? defaultCharset : charset;
    }
}
