/*
 * Asks a server whether the locally stored module needs a newer package, and passes the parsed
 * answer on only when a download is actually needed. requestConfig gathers device, network and
 * local module version into a parameter map. It hands that map to DataLoader with a parser that
 * turns the JSON reply into InstallParams and a load callback that filters the result. The
 * callback compares the server version with the local one, skips packages whose URL is already
 * installed, and calls the caller's Callback only when the reply asks for an update; load failures
 * are only logged.
 */
package com.vivo.unionsdk.apk.verify;

import android.content.Context;
import android.os.Build;

import com.vivo.unionsdk.modules.store.ModuleInfo;
import com.vivo.unionsdk.modules.store.ModuleStore;
import com.vivo.unionsdk.modules.store.sync.model.InstallParams;
import com.vivo.unionsdk.net.DataLoadCallback;
import com.vivo.unionsdk.net.DataLoader;
import com.vivo.unionsdk.net.DataParser;
import com.vivo.unionsdk.net.DataResult;
import com.vivo.unionsdk.net.RequestError;
import com.vivo.unionsdk.report.ReportParams;
import com.vivo.unionsdk.utils.Device;
import com.vivo.unionsdk.utils.JsonParser;
import com.vivo.unionsdk.utils.LOG;
import com.vivo.unionsdk.utils.NetworkUnit;

import java.util.HashMap;

import app.security.decode.StringDecoder;
import app.security.decode.StringDecoder2;

import org.json.JSONObject;

/**
 * 根据服务器配置检查是否需要升级
 */
public class SyncRequest {

    /**
     * 检查配置表
     * @param context 上下文
     * @param callback 需要检查升级信息后的回调
     */
    public static void requestConfig(final Context context, final Callback callback) {
        HashMap<String, String> params = new HashMap<>();
        String uuid = ReportParams.getInstance(context).getUuid();
        params.put(StringDecoder.decode(new byte[]{}, 41), uuid);
        // 机型
        String mode = Device.getProductName();
        params.put(StringDecoder.decode(new byte[]{}, 8), mode);
        params.put(StringDecoder.decode(new byte[]{}, 35), StringDecoder.decode(new byte[]{}, 144));
        // OS版本
        String osVersion = Build.VERSION.RELEASE;
        params.put(StringDecoder2.decode(new byte[]{}, 141), osVersion);
        // OS SDK 版本
        String osSDKVersion = String.valueOf(Build.VERSION.SDK_INT);
        params.put(StringDecoder2.decode(new byte[]{}, 31), osSDKVersion);

        // 网络类别
        String network = NetworkUnit.getConnectionType(context);
        params.put(StringDecoder2.decode(new byte[]{}, 95), network);

        // A fixed code, 4771, is sent as its decimal string "4771".
        String cCode = String.valueOf(4771);
        params.put(StringDecoder2.decode(new byte[]{}, 55), cCode);

        // 本地模块版本
        ModuleInfo moduleInfo = ModuleStore.getInstance(context).getModuleInfo();
        // With no stored module the version is sent as "0"; the callback then skips the version
        // comparison because moduleInfo is null.
        String moduleVersion = String.valueOf(moduleInfo != null ? moduleInfo.version : 0L);
        params.put(StringDecoder.decode(new byte[]{}, 62), moduleVersion);

        DataLoadCallback dataLoadCallback = new DataLoadCallback() {
            @Override
            public void onDataLoadFailed(RequestError error) {
                // Failure ends here: the caller's callback is not invoked, so this method does no
                // retry or fallback.
                LOG.e(StringDecoder2.decode(new byte[]{}, 178), StringDecoder2.decode(new byte[]{}, 2));
            }

            @Override
            public void onDataLoadSucceeded(DataResult result) {
                // The cast relies on DataLoader handing over the object built by the parser below,
                // which always returns an InstallParams.
                InstallParams installParams = (InstallParams) result;
                // 本地模块版本不低于服务端版本时不需要下载
                if (moduleInfo != null && moduleInfo.version >= installParams.version) {
                    LOG.d(StringDecoder2.decode(new byte[]{}, 52), StringDecoder2.decode(new byte[]{}, 100));
                    return;
                }
                // 判断本地是否已经有安装包
                if (ModuleStore.getInstance(context).isInstalled(installParams.url)) {
                    LOG.d(StringDecoder.decode(new byte[]{}, 215), StringDecoder.decode(new byte[]{}, 40) + installParams.url);
                    return;
                }
                // 需要升级时回调
                if (installParams.needUpdate) {
                    callback.onResult(installParams);
                } else {
                    LOG.d(StringDecoder.decode(new byte[]{}, 153), StringDecoder2.decode(new byte[]{}, 165));
                }
            }
        };
        DataParser dataParser = new DataParser() {
            @Override
            public DataResult parseData(JSONObject data) {
                InstallParams installParams = new InstallParams();
                // A missing body yields an InstallParams with needUpdate false, so the callback
                // does not forward it; the other fields keep their defaults.
                if (data == null) {
                    installParams.needUpdate = false;
                    return installParams;
                }
                installParams.needUpdate = JsonParser.getBoolean(data, StringDecoder2.decode(new byte[]{}, 23));
                installParams.url = JsonParser.getString(data, StringDecoder.decode(new byte[]{}, 146));
                installParams.version = JsonParser.getInt(data, StringDecoder2.decode(new byte[]{}, 102));
                installParams.hash = JsonParser.getString(data, StringDecoder.decode(new byte[]{}, 111));
                JsonParser.getLong(data, StringDecoder2.decode(new byte[]{}, 220));
                installParams.sign = JsonParser.getString(data, StringDecoder.decode(new byte[]{}, 191));
                return installParams;
            }
        };
        // Starts the request; results arrive through the two objects above, not through a return
        // value.
        DataLoader.load(StringDecoder.decode(new byte[]{}, 109), params, dataLoadCallback, dataParser);
    }

    /**
     * 结果回调
     */
    public interface Callback {
        /**
         * 接收解析后的升级信息
         * @param params 解析结果
         */
        void onResult(InstallParams params);
    }
}
