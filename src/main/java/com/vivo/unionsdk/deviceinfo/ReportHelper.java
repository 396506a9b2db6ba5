/*
 * Sends statistics and payment records to a server as string key-value maps. Event reports number
 * their values, add the caller's package, version code and plugin data, and end in
 * DeviceInfoCollector.reportDeviceInfo, where all the reportWith variants meet. reportPayment
 * builds its map from VivoPayInfo and sends it with DataLoader. The load outcome is then reported
 * as a status event through reportStatus, so each payment call leads to a second, event-style
 * report.
 */
package com.vivo.unionsdk.deviceinfo;

import app.crypto.StringDecoderB;
import app.crypto.StringDecryptor;

import android.content.Context;
import android.text.TextUtils;

import com.vivo.sdkplugin.model.PluginConfig;
import com.vivo.sdkplugin.model.PluginRegistry;
import com.vivo.unionsdk.Constants;
import com.vivo.unionsdk.account.CallbackDispatcher;
import com.vivo.unionsdk.channel.ChannelInfoManager;
import com.vivo.unionsdk.network.DataLoadError;
import com.vivo.unionsdk.network.DataLoadListener;
import com.vivo.unionsdk.network.DataLoader;
import com.vivo.unionsdk.network.DataModel;
import com.vivo.unionsdk.network.DataParser;
import com.vivo.unionsdk.open.VivoPayInfo;
import com.vivo.unionsdk.utils.Device;
import com.vivo.unionsdk.utils.Helpers;
import com.vivo.unionsdk.utils.NetworkUnit;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class ReportHelper {

    public static void reportStatus(Context context, boolean status,
                                    String msg) {
        buildAndReport(context, status, msg);
    }

    /**
     * Reports four event values in this order: app version name, a result string picked by status,
     * msg, and the current connection type. These become keys 1 to 4 in reportEvent.
     */
    private static void buildAndReport(Context context, boolean status,
                                       String msg) {
        String evenID = StringDecryptor.decode(new byte[]{}, 156);
        try {
            String versionName = Helpers.getAppVersionName(context,
                    context.getPackageName());
            String result = null;
            // Both result strings come from StringDecoderB. status only chooses which index to
            // decode.
            if (status) {
                result = StringDecoderB.decode(new byte[]{}, 29);
            } else {
                result = StringDecoderB.decode(new byte[]{}, 86);
            }
            String type = NetworkUnit.getConnectionType(context);
            reportEvent(context, evenID, versionName, result, msg, type);
        } catch (Exception e) {
            // 忽略上报异常
        }
    }

    public static void syncCookies(Context context) {
        // Only calls DeviceInfoCollector.getInstance and drops the result, so any effect comes
        // from that call.
        DeviceInfoCollector.getInstance(context);
    }

    /**
     * 通用事件上报
     * 
     * @param context
     * @param eventId
     *            事件ID
     * @param eventValues
     *            事件值
     */
    public static void reportEvent(Context context, String eventId,
                                   String... eventValues) {
        // An empty event id or a null context drops the report silently. This check matters
        // because reportWithDefaults reads the context without testing it.
        if (TextUtils.isEmpty(eventId) || context == null) {
            return;
        }
        HashMap<String, String> dataMap = new HashMap<String, String>();
        dataMap.put(StringDecryptor.decode(new byte[]{}, 145), eventId);
        // Value keys are numbered from 1 while the array is read from 0. For example, with three
        // values, keys prefix+1, prefix+2 and prefix+3 hold eventValues[0], [1] and [2]. Passing
        // no values gives a map with only the event id.
        for (int i = 1; i <= eventValues.length; i++) {
            dataMap.put(StringDecoderB.decode(new byte[]{}, 2) + i, eventValues[i - 1]);
        }
        reportWithDefaults(dataMap, context);
    }

    /**
     * 以默认的多插件tag值和标识位进行统计
     * 
     * @param dataMap
     *            统计相关的数据
     * @param context
     */
    public static void reportWithDefaults(HashMap<String, String> dataMap,
            Context context) {
        // context must be non-null, since getPackageName is called on it without a check.
        String packageName = context.getPackageName();
        String originPackage = null;
        String tag = null;
        PluginConfig pluginConfig = PluginRegistry.getInstance()
                .getPluginByPackage(packageName);
        // A package with no plugin entry reports a null origin package and a null tag.
        if (pluginConfig != null) {
            originPackage = pluginConfig.getTargetPackage();
            tag = pluginConfig.getTag();
        } else {
            originPackage = null;
            tag = null;
        }
        // The version code is looked up for the caller's own package, and printStInfo is always
        // true on this path.
        reportWithDeviceInfoTagFlag(dataMap, context,
                CallbackDispatcher.getVersionCode(context, packageName),
                packageName, originPackage, tag, true);
    }

    /**
     * reportWithDeviceInfo 上传统计数据
     * 
     * @param dataMap
     *            独特的统计信息
     * @param packageName
     *            上传的包名
     * @param pkgVersionCode
     *            上传的版本号
     * @param originPackage
     *            插件要上传的原始包名
     */
    public static void reportWithDeviceInfo(HashMap<String, String> dataMap,
            Context context, int pkgVersionCode, String packageName,
            String originPackage) {
        // Same as reportWithDeviceInfoFlag with printStInfo set to true.
        reportWithDeviceInfoFlag(dataMap, context, pkgVersionCode, packageName,
                originPackage, true);
    }

    public static void reportWithDeviceInfoTag(HashMap<String, String> dataMap,
                                               Context context, int pkgVersionCode, String packageName,
                                               String originPackage, String tag) {
        // Same as reportWithDeviceInfoTagFlag with printStInfo set to true.
        reportWithDeviceInfoTagFlag(dataMap, context, pkgVersionCode, packageName,
                originPackage, tag, true);
    }

    /**
     * reportWithDeviceInfoFlag 上传统计数据
     *
     * @param dataMap
     *            独特的统计信息
     * @param packageName
     *            上传的包名
     * @param pkgVersionCode
     *            上传的版本号
     * @param originPackage
     *            插件要上传的原始包名
     */
    public static void reportWithDeviceInfoFlag(
            HashMap<String, String> dataMap, Context context,
            int pkgVersionCode, String packageName, String originPackage,
            boolean printStInfo) {
        // Passes a null tag, unlike reportWithDeviceInfoTagFlag.
        DeviceInfoCollector.reportDeviceInfo(dataMap, context, pkgVersionCode,
                packageName, originPackage, null, printStInfo);
    }

    public static void reportWithDeviceInfoTagFlag(
            HashMap<String, String> dataMap, Context context,
            int pkgVersionCode, String packageName, String originPackage,
            String tag, boolean printStInfo) {
        DeviceInfoCollector.reportDeviceInfo(dataMap, context, pkgVersionCode,
                packageName, originPackage, tag, printStInfo);
    }

    /**
     * 订单上报接口
     *
     * @param context
     * @param payInfo
     */
    public static void reportPayment(Context context, VivoPayInfo payInfo) {
        // payInfo must be non-null. The identifier fields are filled first, and later puts with
        // the same key would replace them.
        HashMap<String, String> dataMap = new HashMap<String, String>();
        DeviceInfoCollector.fillIdentifiers(dataMap, context);
        String pkgName = Device.getProductName();
        dataMap.put(StringDecoderB.decode(new byte[]{}, 148), pkgName);
        dataMap.put(StringDecryptor.decode(new byte[]{}, 153),
                StringDecryptor.decode(new byte[]{}, 146));
        // app id
        String appId = payInfo.getAppId();

        // The app id is stored even when it is null or empty. Only the two order numbers below are
        // skipped when empty.
        dataMap.put(StringDecryptor.decode(new byte[]{}, 142), appId);
        // 交易订单号
        if (!TextUtils.isEmpty(payInfo.getTransNo())) {
            String ordernum = payInfo.getTransNo();
            dataMap.put(StringDecryptor.decode(new byte[]{}, 40), ordernum);
        }
        if (!TextUtils.isEmpty(payInfo.getCpOrderNo())) {
            String cpOrder = payInfo.getCpOrderNo();
            dataMap.put(StringDecryptor.decode(new byte[]{}, 225), cpOrder);
        }
        // 渠道号
        String channelData = ChannelInfoManager.getInstance().getChannelInfo();
        // The channel info is read here and read again on success in the listener, so the value
        // reported back may differ if it changes in between.
        dataMap.put(StringDecryptor.decode(new byte[]{}, 34), channelData);
        dataMap.put(StringDecoderB.decode(new byte[]{}, 112),
                StringDecoderB.decode(new byte[]{}, 216));

        // DataLoader.load takes the server URL, the map, a listener and a parser. The parser turns
        // the JSON reply into a DataModel, which the listener then receives.
        DataLoader.load(Constants.SERVER_URL, dataMap, new DataLoadListener() {
            @Override
            public void onDataLoadSucceeded(DataModel data) {
                // Success needs both a non-null model and status code 200. Any other code is
                // reported as a failure carrying the model's data string.
                if (data != null && data.getStatusCode() == 200) {
                    reportStatus(context, true, ChannelInfoManager
                            .getInstance().getChannelInfo());
                } else {
                    // data.getData() is cast to String. A null model gives an empty message
                    // instead.
                    reportStatus(context, false,
                            data == null ? "" : (String) data.getData());
                }
            }

            @Override
            public void onDataLoadFailed(DataLoadError error) {
                // Transport or load errors are reported with the error's own message.
                reportStatus(context, false, error.getErrorMessage());
            }
        }, new DataParser() {

            @Override
            public DataModel parseData(JSONObject jObject) throws JSONException {
                // A null JSON object yields a null model. If that reaches onDataLoadSucceeded, it
                // takes the failure branch with an empty message.
                if (jObject != null) {
                    DataModel dataModel = new DataModel();
                    if (jObject.has(StringDecryptor.decode(new byte[]{}, 29))) {
                        dataModel.setData(jObject
                                .getString(StringDecoderB.decode(new byte[]{}, 216)));
                    }
                    // A key that is absent leaves the DataModel's default status code, which is
                    // not 200, so the result counts as a failure.
                    if (jObject.has(StringDecryptor.decode(new byte[]{}, 19))) {
                        dataModel.setStatusCode(jObject
                                .getInt(StringDecryptor.decode(new byte[]{}, 40)));
                    }
                    return dataModel;
                }
                return null;
            }
        });
    }

    public static void reportNoop(Context context, String action) {

    }

}
