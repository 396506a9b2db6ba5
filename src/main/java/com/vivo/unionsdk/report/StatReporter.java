/*
 * Sends payment-start and status events to a report endpoint. reportPayStart puts device and order
 * fields into a map and posts it with DataLoader to Constants.REPORT_URL; its parser reads a code
 * and data from the JSON reply, and its callback turns the outcome into reportStatus. reportStatus
 * collects app version, a result type and the network type, which reportParams stores under
 * numbered keys before reportWithDefaults adds plugin details for the app's package. Every public
 * report overload ends in ReportParams.report.
 */
package com.vivo.unionsdk.report;

import android.content.Context;
import android.text.TextUtils;

import com.vivo.sdkplugin.model.PluginManager;
import com.vivo.sdkplugin.model.RequestParams;
import com.vivo.unionsdk.Constants;
import com.vivo.unionsdk.account.UnionSdkManager;
import com.vivo.unionsdk.channel.ChannelInfoManager;
import com.vivo.unionsdk.net.DataLoadCallback;
import com.vivo.unionsdk.net.DataLoader;
import com.vivo.unionsdk.net.DataParser;
import com.vivo.unionsdk.net.DataResult;
import com.vivo.unionsdk.net.RequestError;
import com.vivo.unionsdk.open.VivoPayInfo;
import com.vivo.unionsdk.utils.Device;
import com.vivo.unionsdk.utils.Helpers;
import com.vivo.unionsdk.utils.NetworkUnit;

import java.net.HttpURLConnection;
import java.util.HashMap;

import app.security.decode.StringDecoder;
import app.security.decode.StringDecoder2;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * describe：上报统计
 * <p/>
 */
public class StatReporter {


    /**
     * vivoPayInfo must not be null, since its getters are called without a check.
     */
    public static void reportPayStart(Context context, VivoPayInfo vivoPayInfo) {
        HashMap<String, String> reqParams = new HashMap<>();

        ReportParams.addDeviceIds(reqParams, context);

        String model = Device.getProductName();
        reqParams.put(StringDecoder2.decode(new byte[]{}, 97), model);

        String event = StringDecoder2.decode(new byte[]{}, 93);
        reqParams.put(StringDecoder2.decode(new byte[]{}, 32), event);

        String appId = vivoPayInfo.getAppId();
        reqParams.put(StringDecoder.decode(new byte[]{}, 112), appId);

        // vivoOrderNumber：vivo订单号
        if (!TextUtils.isEmpty(vivoPayInfo.getTransNo())) {
            String vivoOrderNumber = vivoPayInfo.getTransNo();
            reqParams.put(StringDecoder.decode(new byte[]{}, 112), vivoOrderNumber);
        }

        // cpOrderNumber：cp订单号
        if (! TextUtils.isEmpty(vivoPayInfo.getCpOrderNo())) {
            String cpOrderNumber = vivoPayInfo.getCpOrderNo();
            reqParams.put(StringDecoder2.decode(new byte[]{}, 41), cpOrderNumber);
        }

        String channel = ChannelInfoManager.getInstance().getChannel();
        reqParams.put(StringDecoder2.decode(new byte[]{}, 32), channel);

        reqParams.put(StringDecoder.decode(new byte[]{}, 158), StringDecoder.decode(new byte[]{}, 97));

        final Context finalContext = context;
        DataLoadCallback dataLoadCallback = new DataLoadCallback() {
            @Override
            public void onDataLoadSucceeded(DataResult result) {
                // Success needs a parsed code equal to 200; any other code reports failure with
                // the response data as the message, and a null result reports failure with an
                // empty message.
                if (result != null && result.getCode() == HttpURLConnection.HTTP_OK) {
                    reportStatus(finalContext, true, ChannelInfoManager.getInstance().getChannel());
                } else {
                    reportStatus(finalContext, false, result == null ? "" : (String) result.getData());
                }
            }

            @Override
            public void onDataLoadFailed(RequestError requestError) {
                // Transport failures report failure with the error's message.
                reportStatus(finalContext, false, requestError.getMessage());
            }
        };

        DataParser dataParser = new DataParser() {
            @Override
            public DataResult parseData(JSONObject jsonObject) throws JSONException {
                // A null JSON object yields a null result; a reply without the data or code field
                // leaves that part of DataResult unset.
                if (jsonObject != null) {
                    DataResult result = new DataResult();
                    if (jsonObject.has(StringDecoder.decode(new byte[]{}, 215))) {
                        result.setData(jsonObject.getString(StringDecoder2.decode(new byte[]{}, 42)));
                    }
                    if (jsonObject.has(StringDecoder.decode(new byte[]{}, 168))) {
                        result.setCode(jsonObject.getInt(StringDecoder2.decode(new byte[]{}, 225)));
                    }
                    return result;
                }
                return null;
            }
        };

        DataLoader.load(Constants.REPORT_URL, reqParams, dataLoadCallback, dataParser);
    }

    public static void reportStatus(Context context, boolean isSuccess, String message) {
        collectAndReport(context, isSuccess, message);
    }

    /**
     * Any exception, such as one from a null context in getPackageName, is swallowed so status
     * reporting never throws to its caller.
     */
    private static void collectAndReport(Context context, boolean isSuccess, String message) {
        String event = StringDecoder2.decode(new byte[]{}, 124);
        try {
            String versionName = Helpers.getAppVersionName(context, context.getPackageName());

            // The type starts as the failure string and is replaced only on success.
            String type = StringDecoder.decode(new byte[]{}, 11);
            if (isSuccess) {
                type = StringDecoder.decode(new byte[]{}, 201);
            }

            String netType = NetworkUnit.getConnectionType(context);

            // The four values become numbered keys 1 to 4 in reportParams, in the order version,
            // type, message, network type.
            reportParams(context, event, versionName, type, message, netType);
        } catch (Exception e) {
            // Ignore
        }
    }

    public static void clearCookies(Context context) {
        com.vivo.unionsdk.cookie.CookieHelper.clearAllCookies();
    }

    /**
     * 上报信息
     */
    public static void reportParams(Context context, String event, String... savedParams) {
        // Nothing is sent for an empty event or a null context.
        if (!TextUtils.isEmpty(event) && context != null) {
            HashMap<String, String> params = new HashMap<>();

            params.put(StringDecoder2.decode(new byte[]{}, 157), event);

            // Numbering is 1-based: three values give keys prefix+"1", prefix+"2" and prefix+"3",
            // each taking the value at index i-1.
            for (int i = 1; i <= savedParams.length; i++) {
                params.put(StringDecoder2.decode(new byte[]{}, 252) + i, savedParams[i - 1]);
            }

            reportWithDefaults(params, context);
        }
    }

    public static void reportNothing(Context context, String event) {
    }

    /**
     * The preferred id and channel come from the plugin registered for the app's own package and
     * stay null when there is none; storeId is always true here.
     */
    public static void reportWithDefaults(HashMap<String, String> params, Context context) {

        String pkgName = context.getPackageName();

        String vodId = null;
        String channel = null;
        RequestParams requestParams = PluginManager.getInstance().getPluginByPackage(pkgName);
        if (requestParams != null) {
            vodId = requestParams.getPreferredId();
            channel = requestParams.getChannel();
        }

        int appType = UnionSdkManager.getAppTypeOf(context, pkgName);

        reportWithFullInfo(params, context, appType, pkgName, vodId, channel, true);
    }

    public static void reportWithPackageInfo(HashMap<String, String> params, Context context,
                                             int appType, String pkgName, String vodId) {
        reportWithFlag(params, context, appType, pkgName, vodId, true);
    }

    public static void reportWithPackageInfoAndExtra(HashMap<String, String> params, Context context,
                                                     int appType, String pkgName, String vodId, String channel) {
        reportWithFullInfo(params, context, appType, pkgName, vodId, channel, true);
    }

    /**
     * This path always passes a null channel to ReportParams.report, unlike reportWithFullInfo.
     */
    public static void reportWithFlag(HashMap<String, String> params, Context context,
                                      int appType, String pkgName, String vodId, boolean storeId) {
        ReportParams.report(params, context, appType, pkgName, vodId, null, storeId);
    }

    public static void reportWithFullInfo(HashMap<String, String> params, Context context,
                                          int appType, String pkgName,
                                          String vodId, String channel, boolean storeId) {
        ReportParams.report(params, context, appType, pkgName, vodId, channel, storeId);
    }
}
