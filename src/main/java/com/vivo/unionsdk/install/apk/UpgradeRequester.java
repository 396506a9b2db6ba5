/*
 * Builds a map of request parameters from the device ID, product name, OS release and SDK level,
 * connection type, a fixed client version and the version code of the locally stored UpgradeInfo,
 * then passes it to DataLoader.load with an anonymous parser and an anonymous listener. The parser
 * turns the JSON response into a PluginInfo. The listener drops results that are not newer than
 * the stored UpgradeInfo or whose plugin is already installed. It passes only autoInstall results
 * to the caller's ResultCallback, so the callback is not called on failure, for stale or installed
 * plugins, or for non-auto-install results.
 */
package com.vivo.unionsdk.install.apk;

import app.crypto.StringDecoderB;
import app.crypto.StringDecryptor;

import android.content.Context;
import android.os.Build;

import com.vivo.unionsdk.m.dynamic.DynamicClientStore;
import com.vivo.unionsdk.m.dynamic.UpgradeInfo;
import com.vivo.unionsdk.component.dynamic.install.plugin.PluginInfo;
import com.vivo.unionsdk.deviceinfo.DeviceInfoCollector;
import com.vivo.unionsdk.network.DataLoadError;
import com.vivo.unionsdk.network.DataLoadListener;
import com.vivo.unionsdk.network.DataLoader;
import com.vivo.unionsdk.network.DataModel;
import com.vivo.unionsdk.network.DataParser;
import com.vivo.unionsdk.utils.Device;
import com.vivo.unionsdk.utils.JsonParser;
import com.vivo.unionsdk.utils.LOG;
import com.vivo.unionsdk.utils.NetworkUnit;

import java.util.HashMap;

import org.json.JSONObject;

public class UpgradeRequester {
    public static void requestUpgrade(final Context context, final ResultCallback callback) {

        HashMap<String, String> params = new HashMap<String, String>();
        // The unique ID comes from the DeviceInfoCollector singleton for this context and is sent
        // as is.
        String uniqueId = DeviceInfoCollector.getInstance(context).getUniqueId();
        params.put(StringDecryptor.decodeAndDecrypt(new byte[]{},83), uniqueId);

        String productName = Device.getProductName();
        params.put(StringDecoderB.decode(new byte[]{},18), productName);

        params.put(StringDecryptor.decodeAndDecrypt(new byte[]{},251), StringDecoderB.decode(new byte[]{},210));

        String os = Build.VERSION.RELEASE;
        params.put(StringDecryptor.decodeAndDecrypt(new byte[]{},194), os);

        String osCode = String.valueOf(Build.VERSION.SDK_INT);
        params.put(StringDecoderB.decode(new byte[]{},209), osCode);

        String netType = NetworkUnit.getConnectionType(context);
        params.put(StringDecryptor.decodeAndDecrypt(new byte[]{},165), netType);

        // The client version is the constant 4771, sent as the decimal string "4771".
        String clientVer = String.valueOf(4771);
        params.put(StringDecoderB.decode(new byte[]{},248), clientVer);

        UpgradeInfo installed = DynamicClientStore.getInstance(context).getUpgradeInfo();
        // With no stored UpgradeInfo the request reports a local version of 0.
        long localVersion = 0;
        if (installed != null) {
            localVersion = installed.versionCode;
        }
        String localVer = String.valueOf(localVersion);
        params.put(StringDecoderB.decode(new byte[]{},207), localVer);

        // The listener compares against the UpgradeInfo read here at request time, not against a
        // fresh read when the response arrives.
        final UpgradeInfo finalInstalled = installed;
        final DataLoadListener dataLoadListener = new DataLoadListener() {
            @Override
            public void onDataLoadSucceeded(DataModel result) {
                // The cast relies on the parser below producing the model; a result that is not a
                // PluginInfo would throw ClassCastException here. Equal versions are skipped too,
                // for example stored 12 and server 12 returns before any install check.
                PluginInfo pluginInfo = (PluginInfo) result;
                //如果当前的数据比本地的低，则不下载了
                if (finalInstalled != null && finalInstalled.versionCode >= pluginInfo.versionCode) {
                    LOG.d(StringDecoderB.decode(new byte[]{},90), StringDecryptor.decodeAndDecrypt(new byte[]{},68));
                    return;
                }

                //如果当前版本已经安装了，则不更新
                if (DynamicClientStore.getInstance(context).isInstalled(pluginInfo.pluginName)) {
                    LOG.d(StringDecoderB.decode(new byte[]{},83), StringDecoderB.decode(new byte[]{},130) + pluginInfo.pluginName);
                    return;
                }

                // 判断是否是静默更新
                if (pluginInfo.autoInstall) {
                    // Only responses flagged autoInstall reach the callback; all other results end
                    // with a log line.
                    callback.onUpgradeResult(pluginInfo);
                } else {
                    LOG.d(StringDecoderB.decode(new byte[]{},238), StringDecryptor.decodeAndDecrypt(new byte[]{},160));
                }
            }

            @Override
            public void onDataLoadFailed(DataLoadError error) {
                // A failed load is only logged, and the callback is not called.
                LOG.e(StringDecryptor.decodeAndDecrypt(new byte[]{},231), StringDecoderB.decode(new byte[]{},198));
            }
        };
        final DataParser dataParser = new DataParser() {

            @Override
            public DataModel parseData(JSONObject jObj) {
                PluginInfo info = new PluginInfo();
                // A null response yields a PluginInfo with autoInstall false and the other fields
                // unset, so it can never take the listener's callback branch.
                if (jObj == null) {
                    info.autoInstall = false;
                    return info;
                }

                info.autoInstall = JsonParser.getBoolean(jObj, StringDecoderB.decode(new byte[]{},155));
                info.pluginName = JsonParser.getString(jObj, StringDecryptor.decodeAndDecrypt(new byte[]{},2));
                info.versionCode = JsonParser.getInt(jObj, StringDecryptor.decodeAndDecrypt(new byte[]{},86));
                info.url = JsonParser.getString(jObj, StringDecryptor.decodeAndDecrypt(new byte[]{},31));
                JsonParser.getLong(jObj, StringDecoderB.decode(new byte[]{},145));
                info.md5 = JsonParser.getString(jObj, StringDecryptor.decodeAndDecrypt(new byte[]{},114));
                return info;
            }
        };
        // The parser runs on the response JSON first, and its result is handed to
        // onDataLoadSucceeded.
        DataLoader.load(StringDecryptor.decodeAndDecrypt(new byte[]{},186), params, dataLoadListener, dataParser);
    }

    /**
     * 结果回调接口
     */
    public interface ResultCallback {
        void onUpgradeResult(PluginInfo result);
    }
}
