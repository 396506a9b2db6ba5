package com.vivo.unionsdk.cookie;

import app.crypto.StringDecryptor;
import app.crypto.StringDecoderB;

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

public class SignedUrlBuilder {

    public static String signParams(Context context, HashMap<String, String> params) {
        if (params == null) {
            Throwable e = new Throwable();
            LOG.e(StringDecryptor.decodeAndDecrypt(new byte[]{}, 28), StringDecoderB.decode(new byte[]{}, 244), e);
            return "";
        }
        return signSortedValues(context, collectValues(params, true));
    }

 
    private static ArrayList<String> collectValues(HashMap<String, String> params, boolean decode) {
        ArrayList<String> values = new ArrayList<>();
        if (params == null || params.isEmpty()) {
            return values;
        }
        for (Map.Entry<String, String> entry : params.entrySet()) {
            String value = entry.getValue();
            if (value == null) {
                value = "";
            }
            if (decode) {
                try {
                    value = URLDecoder.decode(value, StringDecryptor
                            .decodeAndDecrypt(new byte[]{}, 227));
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                } catch (IllegalArgumentException e) {
                    e.printStackTrace();
                }
            }
            values.add(value);
        }
        return values;
    }

   
    private static String signSortedValues(Context context, ArrayList<String> values) {
        if (values == null || values.size() <= 0) {
            return "";
        }

        Collections.sort(values);
        String[] sortedArray = new String[values.size()];
        for (int i = 0; i < values.size(); i++) {
            sortedArray[i] = values.get(i);
        }

        return signAndEncode(context, sortedArray);
    }

 
    private static String signAndEncode(Context context, Object... args) {
        if (context == null || args == null) {
            LOG.e(StringDecryptor.decodeAndDecrypt(new byte[]{}, 237), StringDecryptor
                    .decodeAndDecrypt(new byte[]{}, 176));
            return "";
        }

        try {
            StringBuffer strBuffer = new StringBuffer();
            for (Object arg : args) {
                if (arg == null) {
                    arg = "";
                }
                strBuffer.append(StringDecoderB.decode(new byte[]{}, 227));
                strBuffer.append(arg.toString());
            }

            String filteredContent = stripSupplementaryChars(strBuffer.toString());
            long signature = Wave.waveStringNet(filteredContent);
            return URLEncoder.encode(StringDecryptor
                    .decodeAndDecrypt(new byte[]{}, 171) + signature, StringDecoderB.decode(new byte[]{}, 43));
        } catch (Throwable e) {
            e.printStackTrace();
            return "";
        }
    }

    private static String stripSupplementaryChars(String content) {
        try {
            List<Byte> filteredBytes = new ArrayList<>();
            byte[] bytes = content.getBytes(StringDecryptor
                    .decodeAndDecrypt(new byte[]{}, 43));
            int idx = 0;
            int length = bytes.length;
            while (idx < length) {
                byte currentByte = bytes[idx];
                // Skip 4-byte UTF-8 sequences (emoji and rare CJK)
                if ((currentByte & 0xF8) == 0xF0 && length - idx >= 4) {
                    idx += 3;
                } else {
                    filteredBytes.add(currentByte);
                }
                idx++;
            }

            byte[] result = new byte[filteredBytes.size()];
            for (int j = 0; j < result.length; j++) {
                result[j] = filteredBytes.get(j);
            }

            return new String(result, StringDecryptor.decodeAndDecrypt(new byte[]{}, 235));
        } catch (Exception e) {
            String msg = e.getMessage();
            LOG.e(StringDecoderB.decode(new byte[]{}, 123), msg, e);
        }
        return "";
    }
}
