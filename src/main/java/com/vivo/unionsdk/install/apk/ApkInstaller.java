/*
 * Checks a plugin APK on disk and installs it through PluginLoader, and can first download that
 * APK. checkApkInternal reads a minimum-version meta-data value from the archive, matches the file
 * digest against PluginInfo.digest, fills an UpgradeInfo and calls PluginLoader.install, with each
 * failed step mapped to its own return code. loadAndInstall downloads from PluginInfo.downloadUrl,
 * copies the stream into the app files directory, runs checkApk on the copy and reports the
 * outcome through StabilityReporter2. Every method is static and no state is kept between calls.
 */
package com.vivo.unionsdk.install.apk;

import stringpool.StringDecoder;
import app.crypto.StringDecryptor;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.text.TextUtils;

import com.vivo.unionsdk.dynamic.stability.StabilityReporter2;
import com.vivo.unionsdk.network.DataLoadCallback;
import com.vivo.unionsdk.network.DataLoadError;
import com.vivo.unionsdk.network.DataLoader;
import com.vivo.unionsdk.m.b.loader.PluginLoader;
import com.vivo.unionsdk.m.dynamic.UpgradeInfo;
import com.vivo.unionsdk.plugin.upgrade.local.model.PluginInfo;
import com.vivo.unionsdk.utils.FileUtils;
import com.vivo.unionsdk.utils.Helpers;
import com.vivo.unionsdk.utils.LOG;

import java.io.File;
import java.io.InputStream;

public class ApkInstaller {

    // Returns 0 on success, -1 for missing arguments, 2 without version meta-data,
    // 3 for an unreadable archive, 4 on digest mismatch and 5 when installing fails.
    public static int checkApk(Context ctx, String apkFile, PluginInfo info) {
        // Delegates unchanged, so the public result codes are exactly those of checkApkInternal.
        return checkApkInternal(ctx, apkFile, info);
    }

    private static int checkApkInternal(Context ctx,
                                        String apkFile,
                                        PluginInfo info) {
        // apkFile is not checked here; a bad path surfaces later as code 3 or 2.
        if (ctx == null || info == null) {
            LOG.d(StringDecryptor.decode(new byte[] {
            }, 95), StringDecoder.decode(new byte[] {
            }, 202));
            return -1;
        }
        int minSoloVer = 0;
        try {
            PackageManager pm = ctx.getPackageManager();
            PackageInfo pkgInfo = pm.getPackageArchiveInfo(apkFile,
                    PackageManager.GET_META_DATA);
            if (pkgInfo == null) {
                LOG.d(StringDecryptor.decode(new byte[] {
                }, 47), StringDecoder.decode(new byte[] {
                }, 36));
                return 3;
            }
            // A missing metaData bundle or any other exception in this block is caught below,
            // leaving minSoloVer at 0, so such cases return 2 rather than 3.
            Object val = pkgInfo.applicationInfo.metaData.get(StringDecoder.decode(new byte[] {
            }, 135));
            if (val != null) {
                // Zero is passed as the fallback, and a value of 0, whether stored or the
                // fallback, is rejected below with code 2.
                minSoloVer = Helpers.stringToInt(val.toString(), 0);
            }
        } catch (Exception e) {
            LOG.e(StringDecryptor.decode(new byte[] {
            }, 171), StringDecoder.decode(new byte[] {
            }, 166), e);
        }
        if (minSoloVer == 0) {
            LOG.e(StringDecryptor.decode(new byte[] {
            }, 116), StringDecoder.decode(new byte[] {
            }, 212));
            return 2;
        }
        File f = new File(apkFile);
        String digest = FileUtils.digest(f, StringDecoder.decode(new byte[] {
        }, 196));
        // The digest is enforced only when the PluginInfo carries one; the match ignores case, and
        // an empty computed digest counts as a mismatch.
        if (!TextUtils.isEmpty(info.digest)) {
            if (TextUtils.isEmpty(digest) || !info.digest.equalsIgnoreCase(digest)) {
                LOG.e(StringDecoder.decode(new byte[] {
                }, 219), StringDecryptor.decode(new byte[] {
                }, 137));
                return 4;
            }
        }
        UpgradeInfo ui = new UpgradeInfo();
        ui.fileSize = -1;
        // versionName holds a second digest of the same file, computed with a different algorithm
        // argument than the one compared above.
        ui.versionName = FileUtils.digest(f, StringDecoder.decode(new byte[] {
        }, 212));
        ui.title = info.title;
        ui.versionCode = info.versionCode;
        ui.minVersion = minSoloVer;
        // url carries the local archive path here, not the download address.
        ui.url = apkFile;
        boolean res = PluginLoader.install(ctx, ui);
        String msg = StringDecoder.decode(new byte[] {
        }, 2) + res;
        LOG.d(StringDecryptor.decode(new byte[] {
        }, 78), msg);
        // A false result from PluginLoader.install becomes code 5 after the outcome has been
        // logged.
        if (!res) {
            return 5;
        }
        return 0;
    }

    /**
     * A null info is only logged; nothing is downloaded or reported.
     */
    public static void loadAndInstall(final Context ctx, final PluginInfo info) {
        if (info == null) {
            LOG.d(StringDecryptor.decode(new byte[] {
            }, 74), StringDecryptor.decode(new byte[] {
            }, 169));
            return;
        }
        String msg = StringDecoder.decode(new byte[] {
        }, 85) + info.title;
        LOG.d(StringDecoder.decode(new byte[] {
        }, 150), msg);
        DataLoader.load(info.downloadUrl, 1, null, new DataLoadCallback() {
            @Override
            public void onDataLoaded(InputStream is) {
                UpgradeInfo ui = new UpgradeInfo();
                ui.versionCode = info.versionCode;
                ui.fileSize = -1;
                ui.title = info.title;
                String verCode = String.valueOf(ui.versionCode);
                // The version is reported before the copy, so it is sent even when the copy or the
                // check fails.
                StabilityReporter2.reportVersion(ctx, String.valueOf(ui.versionCode));
                // The file name is info.title under the app files directory, so two downloads with
                // the same title write to the same file.
                String apkPath = ctx.getFilesDir().getAbsolutePath() + StringDecryptor.decode(new byte[] {
                }, 77) + info.title;
                File apkFile = new File(apkPath);
                if (FileUtils.copyToFile(is, apkFile, false)) {
                    // Without an expected digest the copy is never checked or installed and is
                    // treated as failure code 4.
                    int code = TextUtils.isEmpty(info.digest) ? 4 : checkApk(ctx, apkPath, info);
                    if (code != 0) {
                        LOG.e(StringDecryptor.decode(new byte[] {
                        }, 246), StringDecryptor.decode(new byte[] {
                        }, 203));
                        // A failure in clearPlugin is logged and swallowed so the failure report
                        // below is still sent.
                        try {
                            PluginLoader.clearPlugin(ctx, ui);
                        } catch (Exception ex) {
                            LOG.e(StringDecryptor.decode(new byte[] {
                            }, 71), StringDecoder.decode(new byte[] {
                            }, 16));
                        }
                        // The second argument is 1 for failure and 0 for success; the third
                        // carries the checkApk code.
                        StabilityReporter2.reportResult(ctx, 1, code, verCode);
                    } else {
                        LOG.d(StringDecryptor.decode(new byte[] {
                        }, 221), StringDecoder.decode(new byte[] {
                        }, 4));
                        StabilityReporter2.reportResult(ctx, 0, code, verCode);
                    }
                } else {
                    // Code 1 marks a failed copy; checkApkInternal never returns 1, so it stays
                    // distinct from the check codes.
                    StabilityReporter2.reportResult(ctx, 1, 1, verCode);
                    LOG.e(StringDecryptor.decode(new byte[] {
                    }, 49), StringDecoder.decode(new byte[] {
                    }, 9));
                }
            }

            @Override
            public void onDataLoadFailed(DataLoadError err) {
                // A failed download is only logged: nothing is reported to StabilityReporter2 and
                // no plugin is cleared.
                LOG.e(StringDecoder.decode(new byte[] {
                }, 154), StringDecoder.decode(new byte[] {
                }, 40));
            }
        }, null);
    }
}
