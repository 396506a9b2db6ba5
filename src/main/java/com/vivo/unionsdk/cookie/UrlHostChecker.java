package com.vivo.unionsdk.cookie;

import app.crypto.StringDecoderB;
import app.crypto.StringDecryptor;

import android.text.TextUtils;

import com.vivo.unionsdk.utils.LOG;

import java.net.URI;
import java.net.URISyntaxException;
import java.util.ArrayList;
import java.util.HashMap;

public final class UrlHostChecker {
    private static final HashMap<Character, String> specialCharMap = new HashMap<>();

    static {
        specialCharMap.put('|', StringDecoderB.decode(new byte[]{}, 242));
        specialCharMap.put('>', StringDecryptor.decodeAndDecrypt(new byte[]{}, 126));
        specialCharMap.put('<', StringDecryptor.decodeAndDecrypt(new byte[]{}, 6));
        specialCharMap.put('%', StringDecryptor.decodeAndDecrypt(new byte[]{}, 149));
        specialCharMap.put('{', StringDecryptor.decodeAndDecrypt(new byte[]{}, 14));
        specialCharMap.put('}', StringDecryptor.decodeAndDecrypt(new byte[]{}, 245));
        specialCharMap.put('^', StringDecryptor.decodeAndDecrypt(new byte[]{}, 66));
        specialCharMap.put('`', StringDecoderB.decode(new byte[]{}, 150));
        specialCharMap.put(' ', StringDecryptor.decodeAndDecrypt(new byte[]{}, 95));
        specialCharMap.put('\"', StringDecoderB.decode(new byte[]{}, 209));
    }

    public static boolean matchesHostSuffix(String url, ArrayList<String> hostSuffixes) throws URISyntaxException {
        if (!url.startsWith(StringDecoderB.decode(new byte[]{}, 103))) {
            return false;
        }
        String escapedUrl = replaceSpecialChars(url);
        String host = new URI(escapedUrl).getHost();
        if (TextUtils.isEmpty(host)) {
            return false;
        }
        String hostWithPrefix = StringDecryptor.decodeAndDecrypt(new byte[]{}, 94) + host;
        for (String suffix : hostSuffixes) {
            if (!suffix.startsWith(StringDecryptor.decodeAndDecrypt(new byte[]{}, 229))) {
                suffix = StringDecryptor.decodeAndDecrypt(new byte[]{}, 198) + suffix;
            }
            if (hostWithPrefix.endsWith(suffix) && suffix.length() >= 2) {
                return true;
            }
        }
        return false;
    }

    // Replaces characters listed in specialCharMap with their mapped strings so the URL can be parsed by URI
    private static String replaceSpecialChars(String url) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < url.length(); i++) {
            char ch = url.charAt(i);
            if (specialCharMap.containsKey(Character.valueOf(ch))) {
                sb.append(specialCharMap.get(Character.valueOf(ch)));
            } else {
                sb.append(ch);
            }
        }
        return sb.toString();
    }

    public static boolean isAllowedUrl(String url) {
        if (TextUtils.isEmpty(url) || !(url.startsWith(StringDecoderB.decode(new byte[]{}, 59)) || url.startsWith(StringDecryptor.decodeAndDecrypt(new byte[]{}, 97)))) {
            return false;
        }
        ArrayList<String> hostSuffixes = new ArrayList<>();
        hostSuffixes.add(StringDecoderB.decode(new byte[]{}, 199));
        hostSuffixes.add(StringDecryptor.decodeAndDecrypt(new byte[]{}, 66));
        try {
            return matchesHostSuffix(url, hostSuffixes);
        } catch (Exception e) {
            LOG.e(StringDecoderB.decode(new byte[]{}, 37), StringDecoderB.decode(new byte[]{}, 169), e);
            return false;
        }
    }
}
