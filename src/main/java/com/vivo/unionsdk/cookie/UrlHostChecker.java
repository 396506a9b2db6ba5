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

    public static boolean matchesHostSuffix(String str, ArrayList<String> arrayList) throws URISyntaxException {
        if (!str.startsWith(StringDecoderB.decode(new byte[]{}, 103))) {
            return false;
        }
        String strReplaceSpecialChars = replaceSpecialChars(str);
        String host = new URI(strReplaceSpecialChars).getHost();
        if (TextUtils.isEmpty(host)) {
            return false;
        }
        String strDecodeAndDecrypt = StringDecryptor.decodeAndDecrypt(new byte[]{}, 94);
        String str2 = strDecodeAndDecrypt + host;
        for (String str3 : arrayList) {
            if (!str3.startsWith(StringDecryptor.decodeAndDecrypt(new byte[]{}, 229))) {
                str3 = StringDecryptor.decodeAndDecrypt(new byte[]{}, 198) + str3;
            }
            if (str2.endsWith(str3) && str3.length() >= 2) {
                return true;
            }
        }
        return false;
    }

    // Replaces characters listed in specialCharMap with their mapped strings so the URL can be parsed by URI
    private static String replaceSpecialChars(String str) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < str.length(); i++) {
            char cCharAt = str.charAt(i);
            if (specialCharMap.containsKey(Character.valueOf(cCharAt))) {
                sb.append(specialCharMap.get(Character.valueOf(cCharAt)));
            } else {
                sb.append(cCharAt);
            }
        }
        return sb.toString();
    }

    public static boolean isAllowedUrl(String str) {
        if (TextUtils.isEmpty(str) || !(str.startsWith(StringDecoderB.decode(new byte[]{}, 59)) || str.startsWith(StringDecryptor.decodeAndDecrypt(new byte[]{}, 97)))) {
            return false;
        }
        ArrayList<String> arrayList = new ArrayList<>();
        arrayList.add(StringDecoderB.decode(new byte[]{}, 199));
        arrayList.add(StringDecryptor.decodeAndDecrypt(new byte[]{}, 66));
        try {
            return matchesHostSuffix(str, arrayList);
        } catch (Exception e) {
            LOG.e(StringDecoderB.decode(new byte[]{}, 37), StringDecoderB.decode(new byte[]{}, 169), e);
            return false;
        }
    }
}
