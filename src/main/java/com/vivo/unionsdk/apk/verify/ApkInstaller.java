/*
 * Downloads an upgrade package, writes it under the app's files directory, verifies it and loads
 * it as a plugin module, then reports the outcome. The path is downloadAndInstall, then the
 * DataLoader callback onStreamLoaded, then the copy to disk, then verifyApkFile and checkApkFile,
 * and finally PluginManager.installPlugin. checkApkFile returns the documented codes, and
 * StabilityReporter records the upgrade version and the final result.
 */
package com.vivo.unionsdk.apk.verify;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.text.TextUtils;

import com.vivo.unionsdk.dynamic.stability.StabilityReporter;
import com.vivo.unionsdk.modules.store.ModuleInfo;
import com.vivo.unionsdk.module.apk.upgrade.params.InstallParams;
import com.vivo.unionsdk.plugin.PluginManager;
import com.vivo.unionsdk.net.DataLoadCallback2;
import com.vivo.unionsdk.net.DataLoader;
import com.vivo.unionsdk.net.RequestError;
import com.vivo.unionsdk.utils.FileUtils;
import com.vivo.unionsdk.utils.Helpers;
import com.vivo.unionsdk.utils.LOG;

import java.io.File;
import java.io.InputStream;

import app.security.decode.StringDecoder;
import app.security.decode.StringDecoder2;

/**
 * 自升级安装类
 */
public class ApkInstaller {
    /**
     * 校验apk文件，成功则加载这个apk包。
     * @param ctx
     * @param apkFile apk存储地址 
     * @param params 安装参数
     * @return 0-正常，-1-参数为空，2-没有版本信息，3-无法解析安装包，4-校验错误，5-安装失败
     */
    public static int verifyApkFile(Context ctx, String apkFile, InstallParams params) {
        return checkApkFile(ctx, apkFile, params);
    }
    
    /**
     * 校验apk
     */
    private static int checkApkFile(Context ctx, String apkFile, InstallParams params) {
        // Only ctx and params are checked here; apkFile itself is not tested for null.
        if (ctx == null || params == null) {
            LOG.d(StringDecoder2.decode(new byte[]{}, 149), 
                    StringDecoder2.decode(new byte[]{}, 201));
            return -1;
        }
        
        // size stays 0 unless the metadata entry exists and converts to a nonzero int, with 0 as
        // the conversion fallback.
        int size = 0;
        try {
            PackageManager manager = ctx.getPackageManager();
            PackageInfo pkgInfo = manager.getPackageArchiveInfo(apkFile, PackageManager.GET_META_DATA);
            if (pkgInfo == null) {
                LOG.d(StringDecoder.decodeString(new byte[]{}, 248), 
                        StringDecoder2.decode(new byte[]{}, 229));
                return 3;
            }
            Object temp = pkgInfo.applicationInfo.metaData.get(StringDecoder.decodeString(new byte[]{}, 15));
            if (temp != null) {
                size = Helpers.stringToInt(temp.toString(), 0);
            }
        } catch (Exception e) {
            // Any exception while reading the archive or its metadata, including a missing
            // metaData bundle, is logged and leaves size at 0, so the method returns 2 rather than
            // failing.
            LOG.e(StringDecoder.decodeString(new byte[]{}, 227), StringDecoder.decodeString(new byte[]{}, 118), e);
        }
        
        if (size == 0) {
            LOG.e(StringDecoder2.decode(new byte[]{}, 170), 
                    StringDecoder2.decode(new byte[]{}, 91));
            return 2;
        }
        
        File apk = new File(apkFile);
        // The file digest must match params.hash ignoring case, so "AB12" matches "ab12". If
        // either side is empty, the result is 4.
        String apkHash = FileUtils.digest(apk, StringDecoder2.decode(new byte[]{}, 210));
        if (TextUtils.isEmpty(params.hash) || TextUtils.isEmpty(apkHash)
                || !params.hash.equalsIgnoreCase(apkHash)) {
            LOG.e(StringDecoder.decodeString(new byte[]{}, 138), 
                    StringDecoder.decodeString(new byte[]{}, 38));
            return 4;
        }
        ModuleInfo info = new ModuleInfo();
        info.flag = -1;
        // A second digest, computed under a different algorithm name, is what gets stored on the
        // module, not the hash checked above.
        info.digest = FileUtils.digest(apk, StringDecoder2.decode(new byte[]{}, 168));
        info.name = params.name;
        info.version = params.version;
        info.size = size;
        info.path = apkFile;

        // 加载安装包
        boolean success = PluginManager.installPlugin(ctx, info);
        String msg = StringDecoder.decodeString(new byte[]{}, 178) + success;
        LOG.d(StringDecoder2.decode(new byte[]{}, 163), msg);
        // The boolean install result maps to 0 or 5.
        return success ? 0 : 5;
    }

    /**
     * 下载安装包，校验并加载，结果上报
     */
    public static void downloadAndInstall(final Context context, final InstallParams installParams) {
        // A null params value returns before any download, so nothing is reported.
        if (installParams == null) {
            LOG.d(StringDecoder.decodeString(new byte[]{}, 98), 
                    StringDecoder2.decode(new byte[]{}, 73));
            return;
        }
        String msg = StringDecoder.decodeString(new byte[]{}, 16) + installParams.name;
        LOG.d(StringDecoder2.decode(new byte[]{}, 207), msg);
        DataLoader.load(installParams.url, 1, null, new DataLoadCallback2() {

            @Override
            public void onStreamLoaded(InputStream is) {
                // This ModuleInfo only identifies the plugin for deletion and supplies the version
                // string for reports; it is never installed.
                ModuleInfo info = new ModuleInfo();
                info.version = installParams.version;
                info.name = installParams.name;
                info.flag = -1;
                String temp = info.version + "";
                // The version is recorded before the copy, so it is recorded even when the copy or
                // the verification fails.
                StabilityReporter.recordUpgradeVersion(context, info.version + "");
                String dest = context.getFilesDir().getAbsolutePath() + StringDecoder2.decode(new byte[]{}, 21) + installParams.name;
                if (FileUtils.copyToFile(is, new File(dest), false)) {
                    int ret = verifyApkFile(context, dest, installParams);
                    // Any nonzero verification code removes the plugin by name and version. A
                    // deletion failure is only logged, so the report below still runs.
                    if (ret != 0) {
                        LOG.e(StringDecoder.decodeString(new byte[]{}, 1), 
                                StringDecoder.decodeString(new byte[]{}, 2));
                        try {
                            PluginManager.deletePlugin(context, info);
                        } catch (Exception e) {
                            LOG.e(StringDecoder2.decode(new byte[]{}, 127), 
                                    StringDecoder.decodeString(new byte[]{}, 201));
                        }
                        // The verification code is reported with status 1; for example, a hash
                        // mismatch reports (1, 4, version).
                        StabilityReporter.reportUpgradeResult(context, 1, ret, temp);
                    } else {
                        LOG.d(StringDecoder2.decode(new byte[]{}, 250), 
                                StringDecoder2.decode(new byte[]{}, 41));
                        StabilityReporter.reportUpgradeResult(context, 0, ret, temp);
                    }
                } else {
                    // A failed copy reports code 1, which checkApkFile never returns, so it stays
                    // distinct from verification failures.
                    StabilityReporter.reportUpgradeResult(context, 1, 1, temp);
                    LOG.e(StringDecoder.decodeString(new byte[]{}, 87), 
                            StringDecoder2.decode(new byte[]{}, 123));
                }
            }

            @Override
            public void onDataLoadFailed(RequestError error) {
                // A download failure is only logged; no upgrade result is reported for it.
                LOG.e(StringDecoder.decodeString(new byte[]{}, 111), 
                        StringDecoder.decodeString(new byte[]{}, 42));
            }

        }, null);
    }
}
