/*
 * Builds the string maps sent with ad reports. buildBasicParams holds the uuid and ad type.
 * putLocationParams adds latitude, longitude, accuracy and an optional Base64 report URL.
 * buildReportParams gathers AdModel fields, two elapsed times and the basic params into one new
 * map. Keys are decoded constants and every value is converted to text.
 */
package com.vivo.mobilead.util;

import android.text.TextUtils;
import android.util.Base64;

import com.vivo.ad.model.AdModel;
import com.vivo.mobilead.parser.ResponseParserBase;

import java.util.HashMap;
import java.util.Map;

import app.security.decode.StringDecoder;
import app.security.decode.StringDecoder2;

public class AdReportParams {

    /**
     * Returns a new HashMap with exactly two entries. buildReportParams merges it in with putAll,
     * so these keys replace same-named entries already present.
     */
    public static Map<String,String> buildBasicParams(String uuid, int adType){

        Map<String,String> reportParamsMap = new HashMap<String,String>();

        reportParamsMap.put(StringDecoder2.decode(new byte[]{}, 102), uuid);
        String adTypeStr = String.valueOf(adType);
        reportParamsMap.put(StringDecoder2.decode(new byte[]{}, 215), adTypeStr);

        return reportParamsMap;
    }


    /**
     * Writes into the given map, or into a new one when it is null, and returns the map used.
     * Doubles become text by string concatenation, e.g. 39.9 becomes "39.9". The report URL is
     * Base64-encoded without line wrapping and is skipped when null or empty.
     */
    public static Map<String,String> putLocationParams(double latitude ,double longitude,double accuracy,String reportUrl, Map<String,String> paramsMap){

        if(paramsMap == null){ paramsMap = new HashMap<String, String>(); }
        String gpa = ""+accuracy;
        paramsMap.put(StringDecoder2.decode(new byte[]{}, 156), gpa);
        String gpl = ""+latitude;
        paramsMap.put(StringDecoder.decodeString(new byte[]{}, 122), gpl);
        String gpo = ""+longitude;
        paramsMap.put(StringDecoder.decodeString(new byte[]{}, 205), gpo);
        if(!TextUtils.isEmpty(reportUrl)){
            String reportUrlString = Base64.encodeToString(reportUrl.getBytes(), Base64.NO_WRAP);
            paramsMap.put(StringDecoder2.decode(new byte[]{}, 151), reportUrlString);
        }
        return paramsMap;
    }

    /**
     * adModel must be non-null. Elapsed times are the current time minus getSendTime and minus
     * getLoadTime; e.g. now 10500 with a send time of 10000 gives "500". posId and positionId are
     * stored under different keys.
     */
    public static Map<String, String> buildReportParams(AdModel adModel, int posId,
                                                        int positionId, String uuid, int adType, String reportUrl) {
        Map<String, String> reportParams = new HashMap<String, String>();
        String token = adModel.getTemplateName();
        reportParams.put(StringDecoder2.decode(new byte[]{}, 77), token);
        String content = adModel.getContent();
        reportParams.put(StringDecoder.decodeString(new byte[]{}, 24), content);
        String adPosId = String.valueOf(positionId);
        reportParams.put(StringDecoder.decodeString(new byte[]{}, 164), adPosId);
        String iconUrl = adModel.getIconUrl();
        reportParams.put(StringDecoder2.decode(new byte[]{}, 2), iconUrl);
        String skipTime = String.valueOf(adModel.getSkipTime());
        reportParams.put(StringDecoder.decodeString(new byte[]{}, 85), skipTime);
        String name = null;
        // Fallback info takes precedence. When both exist, only the fallback name is stored, under
        // a different key than the reward title would use.
        if (adModel.getFallbackInfo() != null) {
            name = adModel.getFallbackInfo().getName();
            reportParams.put(StringDecoder.decodeString(new byte[]{}, 182), name);
        } else if (adModel.getRewardInfo() != null) {
            name = adModel.getRewardInfo().getTitle();
            reportParams.put(StringDecoder.decodeString(new byte[]{}, 104), name);
        }
        // -1 is reported when the model has no ad info.
        String source = String.valueOf(adModel.getAdInfo() == null ? -1 : adModel.getAdInfo().getSource());
        reportParams.put(StringDecoder.decodeString(new byte[]{}, 113), source);
        String repaRouting = String.valueOf(ResponseParserBase.SdkConstants.DEFAULT_COUNTDOWN);
        reportParams.put(StringDecoder.decodeString(new byte[]{}, 209), repaRouting);
        String showNetwork = String.valueOf(1);
        reportParams.put(StringDecoder.decodeString(new byte[]{}, 85), showNetwork);
        String pType = String.valueOf(posId);
        reportParams.put(StringDecoder.decodeString(new byte[]{}, 227), pType);
        String isInteractive = String.valueOf(adModel.getInteractionType());
        reportParams.put(StringDecoder.decodeString(new byte[]{}, 174), isInteractive);

        long now = System.currentTimeMillis();
        long timestamp = adModel.getSendTime();
        String rspTime = String.valueOf(now - timestamp);
        reportParams.put(StringDecoder.decodeString(new byte[]{}, 53), rspTime);
        long receiveTime = adModel.getLoadTime();
        String renTime = String.valueOf(now - receiveTime);
        reportParams.put(StringDecoder2.decode(new byte[]{}, 213), renTime);

        if(!TextUtils.isEmpty(reportUrl)){
            String reportUrlString = Base64.encodeToString(reportUrl.getBytes(), Base64.NO_WRAP);
            reportParams.put(StringDecoder.decodeString(new byte[]{}, 69), reportUrlString);
        }

        // The uuid and ad type entries override any earlier entry with the same key; only the
        // source entry below is written after them.
        reportParams.putAll(buildBasicParams(uuid,adType));

        String reportSource = StringDecoder2.decode(new byte[]{}, 38);
        reportParams.put(StringDecoder.decodeString(new byte[]{}, 188), reportSource);
        return reportParams;
    }

}
