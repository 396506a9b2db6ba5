/*
 * Turns a parameter map into one URL-encoded signature string. buildSignedParams passes the map to
 * collectDecodedValues, which keeps only the URL-decoded values. signSortedList sorts them, and
 * signValues joins them with a separator. The joined string goes through stripFourByteChars and
 * then Wave.waveStringNet, and the resulting long is prefixed and URL-encoded. Null input, bad
 * input and exceptions end in an empty string instead of a thrown error.
 */
package com.vivo.unionsdk.cookie;

import android.content.Context;

import com.vivo.unionsdk.Wave;
import com.vivo.unionsdk.utils.LOG;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.security.decode.StringDecoder;
import app.security.decode.StringDecoder2;

public class ParamSigner {

    public static String buildSignedParams(Context context, HashMap<String, String> params) {
        // A fresh Throwable is logged only to record the caller's stack.
        if (params == null) {
            Throwable throwable = new Throwable();
            LOG.e(StringDecoder.decode(new byte[]{}, 234), StringDecoder.decode(new byte[]{}, 173), throwable);
            return "";

        }
        // Keys never enter the signature, so {a=1, b=2} and {x=2, y=1} both yield the values "1"
        // and "2".
        ArrayList<String> list = collectDecodedValues(params, true);
        return signSortedList(context, list);

    }


    private static ArrayList<String> collectDecodedValues(HashMap<String, String> params, boolean shouldDecode) {
        ArrayList<String> sortedList = new ArrayList<String>();
        if (params == null || params.isEmpty()) {
            return sortedList;
        }
        for (Map.Entry<String, String> entry : params.entrySet()) {
            String value = entry.getValue();
            /**
             * 解码url
             */
            try {
                // A null value becomes "", so it still takes a slot in the sorted list.
                if (value == null) {
                    value = "";
                }
                if (shouldDecode) {
                    value = URLDecoder.decode(value, StringDecoder2.decode(new byte[]{}, 122));;
                }
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            } catch (IllegalArgumentException e) {
                e.printStackTrace();
            }
            sortedList.add(value);
        }
        return sortedList;
    }

    private static String signSortedList(Context context, ArrayList<String> sortedList) {
        String encryptData = "";
        if (sortedList != null && sortedList.size() > 0) {
            // Sorting in place makes the result independent of HashMap iteration order. The order
            // is String natural order.
            Collections.sort(sortedList);
            String[] temp = new String[sortedList.size()];
            for (int i = 0; i < sortedList.size(); i++) {
                temp[i] = sortedList.get(i);
            }
            // The cast passes the array itself as the varargs array rather than as a single
            // element.
            encryptData = signValues(context, (Object[]) temp);
        }
        return encryptData;
    }

    /**
     * 签名处理的方法
     */
    private static String signValues(Context context, Object... datas) {
        if (context == null || datas == null) {
            LOG.e(StringDecoder.decode(new byte[]{}, 254), StringDecoder2.decode(new byte[]{}, 28));
            return "";
        }
        try {
            StringBuffer encryptString = new StringBuffer();
            if (datas != null) {
                for (Object data : datas) {
                    if (data == null) {
                        data = "";
                    }
                    // Every value, including the first, is preceded by the same separator, so two
                    // values give sep+v1+sep+v2.
                    encryptString.append(StringDecoder2.decode(new byte[]{}, 97));
                    encryptString.append(data.toString());
                }
            }

            String cookieString = encryptString.toString();
            String newCookieString = stripFourByteChars(cookieString);
            // The filtered string is reduced to a long, which is prefixed and URL-encoded. Any
            // throwable here yields "".
            long encryptLong = Wave.waveStringNet(newCookieString);
            String encryptData = URLEncoder.encode(StringDecoder.decode(new byte[]{}, 179) + encryptLong, StringDecoder.decode(new byte[]{}, 165));
            return encryptData;
        } catch (Throwable e) {
            e.printStackTrace();
            return "";
        }
    }

    /**
     * 解决三字节字符，不支持处理4字节字符
     */
    private static String stripFourByteChars(String origin) {
        try {
            List<Byte> result = new ArrayList<Byte>();
            final byte[] bytes = origin.getBytes(StringDecoder2.decode(new byte[]{}, 24));
            for (int i = 0, length = bytes.length; i < length; i++) {
                byte b = bytes[i];
                // (b & 0xF8) == 240 matches bytes of the form 11110xxx, e.g. 0xF4 & 0xF8 = 0xF0 =
                // 240. That byte and the three after it are skipped, since i += 3 plus the loop
                // increment advances by four. With fewer than four bytes left, say i = 3 of length
                // 6, the byte is kept.
                if ((b & 0xF8) == 240 && (length - i) >= 4) {
                    i = i + 3;
                } else {
                    result.add(b);
                }
            }
            // The List<Byte> is unboxed into a byte[] for the String constructor.
            byte[] reBytes = new byte[result.size()];
            for (int i = 0, length = reBytes.length; i < length; i++) {
                reBytes[i] = result.get(i);
            }

            String val = new String(reBytes, StringDecoder2.decode(new byte[]{}, 68));
            return val;
        } catch (Exception e) {
            String e_msg = e.getMessage();
            // On an encoding error the message is logged and "" is returned, so signValues then
            // hashes an empty string.
            LOG.e(StringDecoder.decode(new byte[]{}, 169), e_msg, e);
        }
        return "";
    }
}
