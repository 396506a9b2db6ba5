package com.vivo.mobilead.util;

import java.util.HashMap;
import java.util.Map;

import app.security.decode.StringDecoder;
import app.security.decode.StringDecoder2;
import com.vivo.ad.model.AdModel;
import com.vivo.mobilead.cache.AdRecord;
import com.vivo.mobilead.cache.CacheDatabase;
import com.vivo.mobilead.manager.ReportManager;
import org.json.JSONObject;

public class AdReportUtil {

    public static void reportAdStatus(final String posId, final String token, final String reqId, final int showCount, final int adCount, final int code, final int from, final int fillFromMediation, final boolean isSuccess) {
        ThreadUtils2.execute(new Runnable() {
            @Override
            public void run() {
                Map<String, String> params = new HashMap<>();
                params.put(StringDecoder2.decode(new byte[]{}, 99), StringDecoder.decode(new byte[]{}, 224));
                params.put(StringDecoder2.decode(new byte[]{}, 90), reqId);
                params.put(StringDecoder.decode(new byte[]{}, 145), String.valueOf(showCount));
                params.put(StringDecoder2.decode(new byte[]{}, 47), String.valueOf(code));
                params.put(StringDecoder.decode(new byte[]{}, 219), String.valueOf(adCount));
                if (isSuccess) {
                    params.put(StringDecoder2.decode(new byte[]{}, 118), String.valueOf(from));
                } else {
                    params.put(StringDecoder2.decode(new byte[]{}, 190), String.valueOf(from));
                }
                params.put(StringDecoder.decode(new byte[]{}, 88), String.valueOf(fillFromMediation));

                String duration = String.valueOf((System.currentTimeMillis() - parseTimestamp(token)));
                params.put(StringDecoder2.decode(new byte[]{}, 226), duration);


                AdRecord record = new AdRecord(AdRecord.replaceParams(StringDecoder2.decode(new byte[]{}, 183), params), StringDecoder.decode(new byte[]{}, 107));
                record.setPositionId(posId);
                record.setRequestId(token);
                record.setToken(reqId);
                sendReport(record);
            }
        });
    }

    public static void reportAdWithTiming(final String posId, final String reqId, final String token, final String eventId, final int showCount, final int from, final int adCount, final int code, final int fillFromMediation, final int netError, final int preloadType, final int preLoadState, final boolean isSuccess) {
        ThreadUtils2.execute(new Runnable() {
            @Override
            public void run() {
                Map<String, String> params = new HashMap<>();
                params.put(StringDecoder.decode(new byte[]{}, 159), StringDecoder.decode(new byte[]{}, 22));
                params.put(StringDecoder.decode(new byte[]{}, 144), posId);
                params.put(StringDecoder2.decode(new byte[]{}, 76), String.valueOf(code));
                params.put(StringDecoder2.decode(new byte[]{}, 64), String.valueOf(adCount));
                params.put(StringDecoder.decode(new byte[]{}, 155), String.valueOf(from));
                params.put(StringDecoder2.decode(new byte[]{}, 98), String.valueOf(fillFromMediation));
                if (isSuccess) {
                    params.put(StringDecoder.decode(new byte[]{}, 116), String.valueOf(preLoadState));
                } else {
                    params.put(StringDecoder.decode(new byte[]{}, 77), String.valueOf(preLoadState));
                }
                params.put(StringDecoder.decode(new byte[]{}, 142), String.valueOf(netError));
                if (-1 != preloadType) {
                    params.put(StringDecoder2.decode(new byte[]{}, 132), String.valueOf(preloadType));
                }
                if (-1 != showCount) {
                    params.put(StringDecoder.decode(new byte[]{}, 169), String.valueOf(showCount));
                }
                String duration = String.valueOf((System.currentTimeMillis() - parseTimestamp(reqId)));
                params.put(StringDecoder.decode(new byte[]{}, 168), duration);

                reportWithExtras(reqId, token, eventId, null, params);
            }
        });
    }

    public static void reportSimpleEvent(String token) {
        Map<String, String> params = new HashMap<>();
        params.put(StringDecoder2.decode(new byte[]{}, 145), StringDecoder.decode(new byte[]{}, 203));
        params.put(StringDecoder2.decode(new byte[]{}, 171), StringDecoder2.decode(new byte[]{}, 118));

        AdRecord record = new AdRecord(AdRecord.replaceParams(StringDecoder2.decode(new byte[]{}, 248), params), StringDecoder.decode(new byte[]{}, 53));

        record.setSource(token);
        record.setToken(StringDecoder2.decode(new byte[]{}, 141));
        dispatchReport(record);
    }

    public static void reportAdTiming(AdModel ad, String posId, String eventId, long startTime, long endTime, String token, int eCode) {
        if (null == ad) return;
        try {
            Map<String, String> params = new HashMap<>();
            params.put(StringDecoder.decode(new byte[]{}, 226), StringDecoder.decode(new byte[]{}, 238));
            params.put(StringDecoder2.decode(new byte[]{}, 227), posId);
            params.put(StringDecoder2.decode(new byte[]{}, 182), String.valueOf(eCode));
            int resultCode = 1 == eCode ? 1 : 0;
            if (resultCode == 1) {
                params.put(StringDecoder2.decode(new byte[]{}, 238), String.valueOf(startTime));
                params.put(StringDecoder.decode(new byte[]{}, 118), String.valueOf(endTime));
            }
            params.put(StringDecoder.decode(new byte[]{}, 178), String.valueOf(ad.getAdStyle()));
            params.put(StringDecoder.decode(new byte[]{}, 250), token);
            params.put(StringDecoder2.decode(new byte[]{}, 149), eventId);
            AdRecord record = new AdRecord(AdRecord.replaceParams(StringDecoder.decode(new byte[]{}, 252), params), StringDecoder2.decode(new byte[]{}, 233));
            record.setPositionId(ad.getPositionId());
            record.setRequestId(ad.getRequestId());
            record.setToken(posId);
            dispatchReport(record);
        } catch (Exception e) {
            // reporting failures are ignored
        }
    }

    private static void dispatchReport(String posId, String token, String reqId, JSONObject json, Map<String, String> params) {
        AdRecord record = new AdRecord(AdRecord.replaceParams(StringDecoder2.decode(new byte[]{}, 40), params), StringDecoder.decode(new byte[]{}, 196));
        record.setRequestId(posId);
        record.setSource(reqId);
        record.setPositionId(token);
        if (params != null) {
            record.setToken(params.get(StringDecoder2.decode(new byte[]{}, 85)));
        }
        if (json != null) {
            record.setExtra(json.toString());
        }
        CacheDatabase.getInstance().insert(record);
        ReportManager.getInstance().report(record);
    }

    public static void reportAdDetailWithStats(String posId, String reqId, String token, String eCode, int from, int showCount, int adCount, int eCodeInt, String fromSSP, int preloadType, boolean isPreload) {
        Map<String, String> params = new HashMap<>();
        params.put(StringDecoder2.decode(new byte[]{}, 128), StringDecoder2.decode(new byte[]{}, 134));
        params.put(StringDecoder.decode(new byte[]{}, 105), token);
        params.put(StringDecoder2.decode(new byte[]{}, 51), eCode);
        params.put(StringDecoder2.decode(new byte[]{}, 141), String.valueOf(from));
        params.put(StringDecoder.decode(new byte[]{}, 86), String.valueOf(showCount));
        params.put(StringDecoder.decode(new byte[]{}, 197), String.valueOf(adCount));
        params.put(StringDecoder.decode(new byte[]{}, 176), String.valueOf(eCodeInt));
        params.put(StringDecoder.decode(new byte[]{}, 37), fromSSP);
        if (isPreload) {
            params.put(StringDecoder2.decode(new byte[]{}, 55), String.valueOf(preloadType));
        } else {
            params.put(StringDecoder.decode(new byte[]{}, 66), String.valueOf(preloadType));
        }
        String requestDuration = String.valueOf((System.currentTimeMillis() - parseTimestamp(reqId)));
        params.put(StringDecoder2.decode(new byte[]{}, 249), requestDuration);
        String useDuration = String.valueOf(getDurationMillis(token));
        params.put(StringDecoder2.decode(new byte[]{}, 15), useDuration);
        AdRecord record = new AdRecord(AdRecord.replaceParams(StringDecoder.decode(new byte[]{}, 39), params), StringDecoder2.decode(new byte[]{}, 128));
        record.setPositionId(posId);
        record.setRequestId(reqId);
        record.setToken(token);
        dispatchReport(record);
    }

    public static void reportAdInfo(AdModel ad, String key, String value) {
        if (null == ad) return;
        Map<String, String> params = new HashMap<>();
        params.put(StringDecoder2.decode(new byte[]{}, 226), StringDecoder.decode(new byte[]{}, 135));
        params.put(StringDecoder.decode(new byte[]{}, 189), ad.getAdId());
        params.put(key, value);
        AdRecord record = new AdRecord(AdRecord.replaceParams(StringDecoder.decode(new byte[]{}, 35), params), StringDecoder2.decode(new byte[]{}, 62));
        record.setPositionId(ad.getPositionId());
        record.setRequestId(ad.getRequestId());
        record.setToken(ad.getToken());
        dispatchReport(record);
    }

    public static void reportAdFullInfo(AdModel ad, String key) {
        if (null == ad) return;
        Map<String, String> params = new HashMap<>();
        params.put(StringDecoder2.decode(new byte[]{}, 244), StringDecoder2.decode(new byte[]{}, 220));
        params.put(StringDecoder2.decode(new byte[]{}, 225), ad.getToken());
        params.put(StringDecoder2.decode(new byte[]{}, 107), ad.getMaterialId());
        params.put(StringDecoder.decode(new byte[]{}, 116), ad.getAdId());
        params.put(StringDecoder2.decode(new byte[]{}, 91), String.valueOf(ad.getAdType()));
        if (ad.getVideo() != null) {
            params.put(StringDecoder2.decode(new byte[]{}, 119), ad.getVideo().getVideoId());
        } else {
            if (ad.getRewardInfo() != null) {
                params.put(StringDecoder.decode(new byte[]{}, 14), ad.getRewardInfo().getRewardId());
            }
        }
        params.put(StringDecoder.decode(new byte[]{}, 78), String.valueOf(ad.getAdConfig().getStyle()));
        AdRecord record = new AdRecord(AdRecord.replaceParams(StringDecoder.decode(new byte[]{}, 199), params), StringDecoder2.decode(new byte[]{}, 39));
        record.setRequestId(ad.getRequestId());
        record.setSource(key);
        record.setPositionId(ad.getPositionId());
        CacheDatabase.getInstance().insert(record);
        ReportManager.getInstance().report(record);
    }
}
