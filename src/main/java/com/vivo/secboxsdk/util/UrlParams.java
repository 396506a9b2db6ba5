/*
 * Turns a map into a URL-encoded string, and parses the text after a decoded marker in a URL back
 * into a map that keeps the order of its pairs. Parsed keys and values are stored as they appear,
 * without URL decoding.
 */
package com.vivo.secboxsdk.util;

import app.crypto.StringDecoderB;
import app.crypto.StringDecryptor;

import android.text.TextUtils;

import com.vivo.secboxsdk.SecBoxCipherException;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Scanner;

public final class UrlParams {
  public static String encodeParams(Map<String, String> params) throws UnsupportedEncodingException {
    List<String> keys = new ArrayList<String>(params.keySet());
    StringBuilder urlBuilder = new StringBuilder();
    // Pairs come out in the map's own iteration order; every pair but the last gets an extra
    // decoded string after its value.
    for (int i = 0; i < keys.size(); i++) {
      String key = keys.get(i);
      String value = params.get(key);
      if (!TextUtils.isEmpty(key)) {
        key = URLEncoder.encode(key, StringDecoderB.decodeAndDecrypt(new byte[] {}, 3));
      }
      // A null value skips encoding, and StringBuilder then writes it as the text null.
      if (!TextUtils.isEmpty(value)) {
        value = URLEncoder.encode(value, StringDecoderB.decodeAndDecrypt(new byte[] {}, 232));
      }
      if (i == keys.size() - 1) {
        urlBuilder.append(key).append(StringDecoderB.decodeAndDecrypt(new byte[] {}, 234)).append(value);
      } else {
        urlBuilder.append(key).append(StringDecryptor.decodeAndDecrypt(new byte[] {}, 2)).append(value).append(StringDecryptor.decodeAndDecrypt(new byte[] {}, 24));
      }
    }
    // The joined text is encoded again as a whole, so parts that are already encoded are encoded a
    // second time.
    return URLEncoder.encode(urlBuilder.toString(), StringDecoderB.decodeAndDecrypt(new byte[] {}, 207));
  }

  public static Map<String, String> parseParams(String url) {
    Map<String, String> parseMap = new LinkedHashMap<String, String>();
    //check url
    if (TextUtils.isEmpty(url)) {
      return parseMap;
    }
    String params = null;
    // The split is limited to two parts, so only the first match separates the URL from its
    // parameters; with no match or nothing after it, an empty map is returned.
    if (url.contains(StringDecryptor.decodeAndDecrypt(new byte[] {}, 18))) {
      String[] tmp = url.split(StringDecryptor.decodeAndDecrypt(new byte[] {}, 83), 2);
      if (null != tmp && 2 == tmp.length) {
        params = tmp[1];
      }
    }
    //check params
    if (TextUtils.isEmpty(params)) {
      return parseMap;
    }
    Scanner scanner = null;
    try {
      scanner = new Scanner(params);
      scanner.useDelimiter(StringDecoderB.decodeAndDecrypt(new byte[] {}, 160));
      while (scanner.hasNext()) {
        String param = scanner.next();
        String[] keyValue = param.split(StringDecryptor.decodeAndDecrypt(new byte[] {}, 149), 2);
        if (keyValue.length > 2) {
          throw new SecBoxCipherException(StringDecryptor.decodeAndDecrypt(new byte[] {}, 74), -1000);
        }
        String key = keyValue[0];
        // A token without the key-value separator maps to an empty string value.
        String value = (keyValue.length == 1) ? "" : keyValue[1];
        // A repeated key stops parsing; the exception is caught below, so the caller gets null
        // rather than a partial map.
        if (parseMap.containsKey(key)) {
          throw new SecBoxCipherException(StringDecryptor.decodeAndDecrypt(new byte[] {}, 60), -1000);
        }
        parseMap.put(key, value);
      }
    } catch (Exception e) {
      Logger.logError(StringDecryptor.decodeAndDecrypt(new byte[] {}, 198), StringDecoderB.decodeAndDecrypt(new byte[] {}, 214) + e.getMessage());
      parseMap = null;
    } finally {
      if (null != scanner) {
        scanner.close();
      }
    }
    return parseMap;
  }
}
