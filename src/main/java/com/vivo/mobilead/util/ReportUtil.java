package com.vivo.mobilead.util;

import android.text.TextUtils;

import java.util.HashMap;

import app.security.decode.StringDecoder;
import app.security.decode.StringDecoder2;
import app.sdk.config.store.AppConfigStore;
import com.vivo.ad.model.AdExtraInfo;
import com.vivo.ad.model.AdModel;
import com.vivo.ad.model.AppInfo;
import com.vivo.ad.model.SubAppInfo;
import com.vivo.mobilead.cache.AdRecord;
import com.vivo.mobilead.manager.AdConfigManager;

/**
 * <p>Description: 上报工具类</p>
 */
public class ReportUtil {

    public static void reportAdCode(AdModel ad, int code) {
        if (ad == null) {
            return;
        }
        HashMap<String, String> hashMap = new HashMap<>();
        hashMap.put(StringDecoder2.decode(new byte[]{}, 1), StringDecoder.decodeString(new byte[]{}, 241));
        String adId = ad.getAdId();
        hashMap.put(StringDecoder.decodeString(new byte[]{}, 9), adId);
        String token = ad.getToken();
        hashMap.put(StringDecoder.decodeString(new byte[]{}, 89), token);
        String materialId = ad.getMaterialId();
        hashMap.put(StringDecoder.decodeString(new byte[]{}, 184), materialId);
        String adType = String.valueOf(ad.getAdType());
        hashMap.put(StringDecoder.decodeString(new byte[]{}, 137), adType);
        AppInfo appInfo = ad.getAppInfo();
        SubAppInfo subAppInfo = ad.getSubAppInfo();
        // the sub app's name wins over the app's name
        String appName = subAppInfo != null ? subAppInfo.getName() : appInfo != null ? appInfo.getName() : "";
        hashMap.put(StringDecoder2.decode(new byte[]{}, 180), appName);
        AdExtraInfo extraInfo = ad.getExtraInfo();
        if (extraInfo != null) {
            if (!TextUtils.isEmpty(extraInfo.getValue())) {
                hashMap.put(StringDecoder2.decode(new byte[]{}, 62), extraInfo.getValue());
            }
            hashMap.put(StringDecoder.decodeString(new byte[]{}, 234), String.valueOf(extraInfo.getType()));
        }
        hashMap.put(StringDecoder.decodeString(new byte[]{}, 67), String.valueOf(code));
        report(ad.getRequestId(), ad.getPositionId(), null, null, hashMap);
    }

    public static void reportAdMessage(AdModel ad, int code, String message) {
        if (ad == null) {
            return;
        }
        HashMap<String, String> hashMap = new HashMap<>();
        hashMap.put(StringDecoder2.decode(new byte[]{}, 121), StringDecoder2.decode(new byte[]{}, 244));
        String adId = ad.getAdId();
        hashMap.put(StringDecoder2.decode(new byte[]{}, 27), adId);
        String token = ad.getToken();
        hashMap.put(StringDecoder.decodeString(new byte[]{}, 109), token);
        String materialId = ad.getMaterialId();
        hashMap.put(StringDecoder.decodeString(new byte[]{}, 29), materialId);
        String adType = String.valueOf(ad.getAdType());
        hashMap.put(StringDecoder2.decode(new byte[]{}, 0), adType);
        if (ad.getSubAppInfo() != null) {
            hashMap.put(StringDecoder2.decode(new byte[]{}, 22), ad.getSubAppInfo().getName());
        } else if (ad.getAppInfo() != null) {
            hashMap.put(StringDecoder.decodeString(new byte[]{}, 119), ad.getAppInfo().getName());
        }
        hashMap.put(StringDecoder.decodeString(new byte[]{}, 80), message);
        hashMap.put(StringDecoder.decodeString(new byte[]{}, 189), String.valueOf(code));
        report(ad.getRequestId(), ad.getPositionId(), null, null, hashMap);
    }

    public static void reportAppEvent(String info, int code) {
        reportAppEvent(info, code, 1);
    }

    public static void reportAppEvent(String info, int code, int configType) {
        try {
            HashMap<String, String> hashMap = new HashMap<>();
            hashMap.put(StringDecoder2.decode(new byte[]{}, 47), StringDecoder.decodeString(new byte[]{}, 51));
            hashMap.put(StringDecoder2.decode(new byte[]{}, 122), info);
            try {
                hashMap.put(StringDecoder.decodeString(new byte[]{}, 132), AppConfigStore.getInstance().getAppConfig(configType).getAppId());
                hashMap.put(StringDecoder2.decode(new byte[]{}, 230), String.valueOf(code));
                hashMap.put(StringDecoder.decodeString(new byte[]{}, 70), AppConfigStore.getInstance().getAppConfig(configType).getPackageName());
                hashMap.put(StringDecoder2.decode(new byte[]{}, 193), AppConfigStore.getInstance().getAppConfig(configType).getVersionName());
                hashMap.put(StringDecoder2.decode(new byte[]{}, 147), AppConfigStore.getInstance().getAppConfig(configType).getVersionCode());
                hashMap.put(StringDecoder2.decode(new byte[]{}, 241), String.valueOf(configType));
                submitRecord(new AdRecord(AdRecord.buildContent(StringDecoder2.decode(new byte[]{}, 122), hashMap), StringDecoder.decodeString(new byte[]{}, 232)));
            } catch (Exception ignored) {
            }
        } catch (Exception ignored) {
        }
    }

    public static void reportAppTrace(String info, int code) {
        reportAppTrace(info, code, 1);
    }

    public static void reportAppTrace(String info, int code, int configType) {
        try {
            HashMap<String, String> hashMap = new HashMap<>();
            hashMap.put(StringDecoder2.decode(new byte[]{}, 198), StringDecoder2.decode(new byte[]{}, 13));
            hashMap.put(StringDecoder.decodeString(new byte[]{}, 43), info);
            hashMap.put(StringDecoder2.decode(new byte[]{}, 147), AppConfigStore.getInstance().getAppConfig(configType).getAppId());
            hashMap.put(StringDecoder2.decode(new byte[]{}, 147), String.valueOf(code));
            hashMap.put(StringDecoder.decodeString(new byte[]{}, 227), AppConfigStore.getInstance().getAppConfig(configType).getPackageName());
            hashMap.put(StringDecoder2.decode(new byte[]{}, 44), AppConfigStore.getInstance().getAppConfig(configType).getVersionName());
            hashMap.put(StringDecoder.decodeString(new byte[]{}, 19), AppConfigStore.getInstance().getAppConfig(configType).getVersionCode());
            hashMap.put(StringDecoder2.decode(new byte[]{}, 239), String.valueOf(configType));
            submitRecord(new AdRecord(AdRecord.buildContent(StringDecoder.decodeString(new byte[]{}, 244), hashMap), StringDecoder2.decode(new byte[]{}, 83)));
        } catch (Exception ignored) {
        }
    }

    public static void reportSimpleEvent(String first, String second) {
        HashMap<String, String> hashMap = new HashMap<>();
        hashMap.put(StringDecoder2.decode(new byte[]{}, 185), StringDecoder2.decode(new byte[]{}, 79));
        hashMap.put(StringDecoder2.decode(new byte[]{}, 143), first);
        hashMap.put(StringDecoder.decodeString(new byte[]{}, 222), second);
        report(null, null, null, null, hashMap);
    }

    public static void reportDeviceInfo() {
        HashMap<String, String> hashMap = new HashMap<>();
        hashMap.put(StringDecoder2.decode(new byte[]{}, 177), StringDecoder2.decode(new byte[]{}, 76));
        hashMap.put(StringDecoder2.decode(new byte[]{}, 139), String.valueOf(DeviceInfo2.AppVersionInfo.getVersionName()));
        if (AdConfigManager.getInstance().getContext() != null) {
            hashMap.put(StringDecoder2.decode(new byte[]{}, 123), AdConfigManager.getInstance().getContext().getPackageName());
        }
        report(null, null, null, null, hashMap);
    }

    public static void reportLoadTime(String type, String value, String requestId, String positionId) {
        reportLoadTime(type, value, requestId, positionId, 1, false);
    }

    public static void reportLoadTime(String type, String value, String requestId, String positionId, int source, boolean useAltKey) {
        HashMap<String, String> hashMap = new HashMap<>();
        hashMap.put(StringDecoder2.decode(new byte[]{}, 190), StringDecoder.decodeString(new byte[]{}, 246));
        hashMap.put(StringDecoder2.decode(new byte[]{}, 59), type);
        if (StringDecoder2.decode(new byte[]{}, 188).equals(type)) {
            hashMap.put(StringDecoder2.decode(new byte[]{}, 166), String.valueOf(CommonUtil.getOrientationType()));
        }
        if (useAltKey) {
            hashMap.put(StringDecoder.decodeString(new byte[]{}, 209), value);
        } else {
            hashMap.put(StringDecoder.decodeString(new byte[]{}, 155), value);
        }
        // time passed since the request started
        hashMap.put(StringDecoder.decodeString(new byte[]{}, 12), String.valueOf(System.currentTimeMillis() - getStartTime(requestId)));
        hashMap.put(StringDecoder.decodeString(new byte[]{}, 138), String.valueOf(AdConfigManager.getInstance().getAdCount()));
        hashMap.put(StringDecoder.decodeString(new byte[]{}, 252), String.valueOf(source));
        report(requestId, positionId, null, null, hashMap);
    }

    public static void reportAdAction(AdModel ad, int x, int y, int rawX, int rawY, String first, String second, int source) {
        reportAdAction(ad, x, y, rawX, rawY, first, second, source, null);
    }

    public static void reportAdTrack(AdModel ad, int code, String message) {
        HashMap<String, String> hashMap = new HashMap<>();
        hashMap.put(StringDecoder2.decode(new byte[]{}, 234), StringDecoder.decodeString(new byte[]{}, 222));
        String adId = ad.getAdId();
        hashMap.put(StringDecoder2.decode(new byte[]{}, 144), adId);
        String token = ad.getToken();
        hashMap.put(StringDecoder.decodeString(new byte[]{}, 51), token);
        String materialId = ad.getMaterialId();
        hashMap.put(StringDecoder2.decode(new byte[]{}, 152), materialId);
        String adType = String.valueOf(ad.getAdType());
        hashMap.put(StringDecoder.decodeString(new byte[]{}, 193), adType);
        if (ad.getSubAppInfo() != null) {
            hashMap.put(StringDecoder.decodeString(new byte[]{}, 245), ad.getSubAppInfo().getName());
        } else if (ad.getAppInfo() != null) {
            hashMap.put(StringDecoder2.decode(new byte[]{}, 102), ad.getAppInfo().getName());
        }
        if (ad.getExtraInfo() != null) {
            hashMap.put(StringDecoder.decodeString(new byte[]{}, 188), String.valueOf(ad.getExtraInfo().getType()));
            hashMap.put(StringDecoder2.decode(new byte[]{}, 140), ad.getExtraInfo().getValue());
        }
        hashMap.put(StringDecoder.decodeString(new byte[]{}, 169), String.valueOf(code));
        hashMap.put(StringDecoder.decodeString(new byte[]{}, 1), message);
        AdRecord record = new AdRecord(AdRecord.buildContent(StringDecoder2.decode(new byte[]{}, 1), hashMap), StringDecoder2.decode(new byte[]{}, 124));
        record.setPositionId(ad.getPositionId());
        record.setRequestId(ad.getRequestId());
        record.setAdId(ad.getAdId());
        submitRecord(record);
    }
}
