/*
 * Builds an ad-list request once in the constructor and sends it in call(), so the task can be
 * handed to an executor as a Callable. The constructor gathers IDs, optional fields, one field
 * chosen by ad type, base64-encoded report data, privacy data and device data into one map. It
 * wraps that map in an EncryptedRequest that parses the reply with an AdListParser for the same ad
 * type and orientation. call() sends it through HttpRequest, passes the parsed list to the
 * callback and returns it. On RequestException it reports the code and message to the callback
 * instead and returns null.
 */
package com.vivo.mobilead.request;

import android.content.Context;
import android.text.TextUtils;

import com.vivo.ad.model.AdDimension;
import com.vivo.ad.model.AdModel;
import com.vivo.ad.request.ScreenHelper;
import com.vivo.ic.SystemUtils;
import com.vivo.mobilead.manager.AdConfigManager;
import com.vivo.mobilead.manager.AdManager;
import com.vivo.mobilead.util.DeviceInfoManager;
import com.vivo.mobilead.model.ApiUrls;
import com.vivo.mobilead.parser.AdListParser;
import com.vivo.mobilead.util.DeviceInfo2;
import com.vivo.mobilead.util.CommonUtil;
import com.vivo.mobilead.util.ReportThrottle;
import com.vivo.mobilead.util.PrivacyInfoManager;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;

import app.security.decode.StringDecoder;
import app.security.decode.StringDecoder2;

public class AdRequestTask implements Callable<List<AdModel>> {

    private EncryptedRequest request;
    private String requestType;
    private String token;
    private String placementId;

    private ResponseListener callback;

    public AdRequestTask(String placementId, String chooseData, int adType, int adNumber, int direction, int videoDuration, int adListCacheEnable, String adToken,
                         Map<String, String> extraParams, HashMap<String, String> reportParams, ResponseListener callback, int orientationType, int videoType,
                         String requestUUID, String posId, int material, int fetchTimeOut) {
        this.callback = callback;
        this.token = adToken;
        this.placementId = placementId;
        this.requestType = CommonUtil.getAdTypeName(adType);
        HashMap<String, String> params = new HashMap<String, String>();
        params.put(StringDecoder2.decode(new byte[0], 9), placementId);
        params.put(StringDecoder.decodeString(new byte[0], 191), requestUUID);
        // Extra params go in after the two fixed keys, so an extra key with the same name replaces
        // them, and every later put replaces any extra key it collides with.
        if (extraParams != null) {
            params.putAll(extraParams);
        }
        // A videoType of -1 means none, and the key is then left out. A material of 0 and an empty
        // posId are left out the same way.
        if (videoType != -1) {
            params.put(StringDecoder.decodeString(new byte[0], 137), String.valueOf(videoType));
        }
        if (!TextUtils.isEmpty(posId)) {
            params.put(StringDecoder.decodeString(new byte[0], 202), posId);
        }
        if (material != 0) {
            params.put(StringDecoder2.decode(new byte[0], 209), String.valueOf(material));
        }
        params.put(StringDecoder.decodeString(new byte[0], 216), String.valueOf(fetchTimeOut));

        // Null or empty chooseData becomes "", so its key is always sent.
        String chooseDataString = TextUtils.isEmpty(chooseData) ? "" : chooseData;
        // Exactly one type-specific field is added. Type 2 adds the stored login state (default 1)
        // plus a fixed value, 4 adds the requested ad count, and 5 adds the caller's
        // orientationType. Any other type adds the device's current orientation from CommonUtil.
        switch (adType) {
            case 2:
                int loginState = AdManager.getInstance().getInt(StringDecoder2.decode(new byte[0], 123), 1);
                params.put(StringDecoder.decodeString(new byte[0], 87), String.valueOf(loginState));
                params.put(StringDecoder2.decode(new byte[0], 32), StringDecoder.decodeString(new byte[0], 233));
                break;
            case 4:
                params.put(StringDecoder2.decode(new byte[0], 156), String.valueOf(adNumber));
                break;
            case 5:
                params.put(StringDecoder2.decode(new byte[0], 25), String.valueOf(orientationType));
                break;
            default:
                params.put(StringDecoder2.decode(new byte[0], 254), String.valueOf(CommonUtil.getOrientationType()));
                break;
        }
        params.put(StringDecoder.decodeString(new byte[0], 34), String.valueOf(direction));
        params.put(StringDecoder2.decode(new byte[0], 106), chooseDataString);

        // Report params are turned into JSON and base64-encoded, and the key is skipped when the
        // JSON comes back empty.
        String jsonParams = HttpUtils.mapToJson(reportParams);
        if (!TextUtils.isEmpty(jsonParams)) {
            params.put(StringDecoder2.decode(new byte[0], 253), HttpUtils.base64Encode(jsonParams));
        }

        params.put(StringDecoder.decodeString(new byte[0], 55), PrivacyInfoManager.getInstance().getCategoryValue12());

        // The list of non-system package names is sent only on vivo phones, and only when the
        // privacy manager allows the app list.
        if (SystemUtils.isVivoPhone() && PrivacyInfoManager.getInstance().isApplistAllowed()) {
            String value = ReportThrottle.getNonSystemPackageNames(AdConfigManager.getInstance().getContext());
            params.put(StringDecoder2.decode(new byte[0], 13), value);
        }

        Context context = AdConfigManager.getInstance().getContext();
        // With no context, width, height and screen info are all left out. Without a dimension
        // only width and height are left out.
        if (context != null) {
            AdDimension dimension = DeviceInfoManager.getInstance().getDimension(context);
            if (dimension != null) {
                int width = dimension.getWidth();
                int height = dimension.getHeight();
                params.put(StringDecoder.decodeString(new byte[0], 74), String.valueOf(width));
                params.put(StringDecoder2.decode(new byte[0], 83), String.valueOf(height));
            }
            if (SystemUtils.isVivoPhone()) {
                String screen = ScreenHelper.getScreenInfo(context);
                params.put(StringDecoder.decodeString(new byte[0], 118), screen);
            }
        }
        // Video duration is sent only for type 5 with direction 2. For example, adType 5 with
        // direction 1 omits it.
        if (2 == direction && 5 == adType) {
            params.put(StringDecoder.decodeString(new byte[0], 198), String.valueOf(videoDuration));
        }

        params.put(StringDecoder2.decode(new byte[0], 171), String.valueOf(adListCacheEnable));
        // Headers are passed as null. The same adType and orientationType given to the parser
        // decide how the reply is read.
        request = new EncryptedRequest(2, ApiUrls.AD_REQUEST_URL, params, null,
                new AdListParser(adType, orientationType));
    }

    @Override
    public List<AdModel> call() throws Exception {
        // A new HttpRequest is built on each call, so the task can be run again with the same
        // parameter map.
        HttpRequest req = new HttpRequest(request, true, requestType, DeviceInfo2.getPackageName(), token, placementId);
        try {
            List<AdModel> adModels = (List<AdModel>) req.request();
            if (callback != null) {
                callback.onSuccess(adModels);
            }
            return adModels;
        } catch (RequestException e2) {
            if (callback != null) {
                callback.onFailure(e2.getErrorCode(), e2.getErrorMsg());
            }
        }
        // Null marks failure, so callers of call() must check for it.
        return null;
    }

}
