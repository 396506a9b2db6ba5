/*
 * Routes a click on an ad to an app launch, landing page, deep link, web link or download, and
 * returns an int code saying which path ran. handleAdClickWithCallback is the main entry: it
 * checks the landing-first flag, then the direct-download check, then switches on material type to
 * one private handler. Each handler tries its first choice, reports the result through
 * AdReportUtil, and on failure falls back, usually to AdJumpHelper.openByType. Most handlers read
 * their report and routing parameters from the shared AdClickArea, and some set its jump code.
 * Download work goes through the CacheManager singleton, and app tasks are posted to the main
 * thread.
 */
package com.vivo.mobilead.util;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;

import com.vivo.ad.model.AdDetail;
import com.vivo.ad.model.AdModel;
import com.vivo.ad.model.AdTag;
import com.vivo.ad.model.AppInfo2;
import com.vivo.ad.model.CardInfo;
import com.vivo.ic.SystemUtils;
import com.vivo.mobilead.download.DownloadUtils;
import com.vivo.mobilead.download.CacheManager;
import com.vivo.mobilead.manager.AdConfigManager;
import com.vivo.mobilead.manager.PackageLauncher;
import com.vivo.mobilead.model.AdClickArea;
import com.vivo.mobilead.util.thread.ThreadUtils2;

import app.security.decode.StringDecoder;
import app.security.decode.StringDecoder2;

/**
 * 广告点击后的跳转
 */
public class AdJumpHelper2 {

    /**
     * Hook for callers of the *WithCallback methods: shouldIntercept is asked only in
     * handleLaunchPackageWithCallback when the target app is not installed, and returning true
     * there makes that handler return 0 without opening anything.
     */
    public interface JumpCallback {
        /**
         * 在落地页跳转前回调。
         *
         * @return true 表示拦截，不跳转落地页。false 表示不拦截，继续跳转落地页
         */
        boolean shouldIntercept(AdModel adModel);

        /**
         * Called by handleOpenAppWithCallback in place of AdJumpHelper.openByType: when the end
         * card has no title2 link, or when a download task already exists for material type 5, 6
         * or 12 with a non-empty app name.
         */
        void onFallback(AdModel adModel);
    }

    /**
     * @return 0:已走常规跳转 1:已拉起应用 3:已跳纯落地页 -1:跳转失败
     */
    public static int handleAdClick(Context context, AdModel adInfo, AdClickArea adClickArea) {
        // The end card's getAuthor() value is used as the package name, both for the install check
        // and for the launch below.
        AppInfo2 endCardInfo = adInfo.getEndCardInfo();
        AdTag appInfo = adInfo.getAppInfo();

        // Starts at 1 so that the installed-app branch returns 1 (app launched) without
        // reassigning it.
        int retCode = 1;

        if (endCardInfo != null && AdJumpHelper.isPackageInstalled(context, endCardInfo.getAuthor())) {
            AdJumpHelper.launchApp(context, endCardInfo.getAuthor(), adInfo, adClickArea.positionId, String.valueOf(adClickArea.reportSource), String.valueOf(adClickArea.reportScene));
        } else if (appInfo != null && appInfo.getLevel() == 1) {
            // The landing page is tried only for level-1 app info; the jump extra argument is
            // passed as null here, unlike the other handlers, which pass adClickArea.jumpExtra.
            JumpResult result = AdJumpHelper.openAdLanding(context, adInfo, null, adClickArea.reportScene);
            if (result != null && result.success) {
                // The reportAdResult second argument groups the report (2 for this landing path, 3
                // in handleDownloadFallback), and the third is 1 for success and 2 for failure.
                AdReportUtil.reportAdResult(adInfo, 2, 1, "", adClickArea.positionId);
                retCode = 3;
            } else {
                AdReportUtil.reportAdResult(adInfo, 2, 2, result.message, adClickArea.positionId);
                retCode = -1;
            }
        } else {
            retCode = -1;
        }
        // The regular jump runs only after a failure and only when the ad has an app name. With an
        // empty name the method returns -1 and nothing is opened.
        if (retCode == -1 && !TextUtils.isEmpty(adInfo.getAppName())) {
            // 跳转失败时走常规跳转流程
            retCode = 0;
            // The event type is mapped before the call: for example, eventType 3 becomes 2 through
            // mapRetCode, and an unmapped type such as 2 becomes -1.
            AdJumpHelper.openByType(
                    context,
                    adInfo,
                    false,
                    null,
                    adClickArea.positionId,
                    mapRetCode(adClickArea.eventType),
                    adClickArea.reportScene,
                    adClickArea.reportSource);
        }
        return retCode;
    }

    /**
     * Same as handleAdClickWithCallback with no callback, so shouldIntercept is never asked and
     * onFallback is replaced by openByType.
     */
    public static int handleAdClickDefault(Context context, AdModel adModel, AdClickArea adClickArea) {
        return handleAdClickWithCallback(context, adModel, adClickArea, null);
    }

    public static int handleAdClickWithCallback(Context context, AdModel adModel,
                                                AdClickArea adClickArea,
                                                JumpCallback jumpCallback) {
        // Logs the click tag of the area before routing; the log text comes from StringDecoder
        // calls and does not affect routing.
        String logMessage = StringDecoder.decodeString(new byte[]{}, 62) + adClickArea.clickTag;
        LogUtil.verbose(StringDecoder2.decode(new byte[]{}, 3), logMessage);
        // Stays -1 when adModel is null or its material type matches no case below, for example
        // type 3 or 7.
        int retCode = -1;

        // The jump code is reset to -1 before every route, so a value set by an earlier click
        // cannot leak; handleDownloadFallbackWithCallback sets it to 1 when it falls through to
        // deep-link handling.
        adClickArea.setJumpCode(-1);
        if (adModel != null) {
            // The landing-first flag wins over both the direct-download check and the material
            // type, so such ads always take the landing-then-deep-link path.
            if (adModel.getClickConfig() != null && adModel.getClickConfig().isLandingFirst()) {
                retCode = handleDownloadFallbackWithCallback(context, adModel, adClickArea, jumpCallback);
            } else if (isDirectDownloadable(context, adModel, adClickArea.cornerFlag)) {
                // Direct download bypasses the material-type switch entirely and always returns 0.
                AdJumpHelper.launchAdIntent(context, adModel, adClickArea.positionId);
                retCode = 0;
            } else {
                int materialType = adModel.getMaterialType();
                // Each material type selects one handler: 1 landing page, 2/5/6/12
                // device-dependent landing or launch, 8 deep link, 9 end-card launch, 10 ad URL,
                // 11 package launch.
                switch (materialType) {
                    case 1:
                        retCode = handleLandingClick(context, adModel, adClickArea);
                        break;
                    case 2:
                    case 5:
                    case 6:
                    case 12:
                        retCode = handleVivoPhoneClick(context, adModel, adClickArea, jumpCallback);
                        break;
                    case 8:
                        retCode = handleDeepLinkFallback(context, adModel, adClickArea);
                        break;
                    case 9:
                        retCode = handleAdClick(context, adModel, adClickArea);
                        break;
                    case 10:
                        retCode = handleDownloadFallback(context, adModel, adClickArea);
                        break;
                    case 11:
                        retCode = handleLaunchPackage(context, adModel, adClickArea);
                        break;
                }
            }
        }
        return retCode;
    }

    /**
     * ADPackage类型的先跳转落地页，失败后走常规跳转
     */
    private static int handleLandingClick(Context context, AdModel adModel, AdClickArea adClickArea) {
        // Only level-1 app info gets the landing-page attempt; any other level, or null app info,
        // goes straight to the regular jump.
        AdTag appInfo = adModel.getAppInfo();
        if (appInfo != null && 1 == appInfo.getLevel()) {
            JumpResult result = AdJumpHelper.openAdLanding(context, adModel,
                    adClickArea.jumpExtra, adClickArea.reportScene);
            // Success returns 1 at once, so the failure report and the regular jump below run only
            // when the landing page could not be opened.
            if (result.success) {
                AdReportUtil.reportJumpResult(adModel, 0, 0, "",
                        adClickArea.positionId, adClickArea.eventType, adClickArea.sourceId, adClickArea.page);
                return 1;
            }
            AdReportUtil.reportJumpResult(adModel, 1, result.code, result.message,
                    adClickArea.positionId, adClickArea.eventType, adClickArea.sourceId, adClickArea.page);
            // On failure the landing result's code and message are reported first, and then the
            // same regular jump as the else branch runs, so both non-success paths return 0.
            AdJumpHelper.openByType(context, adModel, false, adClickArea.jumpExtra, adClickArea.positionId, mapRetCode(adClickArea.eventType), adClickArea.reportScene, adClickArea.reportSource);
        } else {
            AdJumpHelper.openByType(context, adModel, false, adClickArea.jumpExtra, adClickArea.positionId, mapRetCode(adClickArea.eventType), adClickArea.reportScene, adClickArea.reportSource);
        }
        return 0;
    }

    /**
     * 处理拉起包名的跳转
     * @param context
     * @param adModel
     * @param adClickArea
     * @return
     */
    private static int handleLaunchPackage(Context context, AdModel adModel, AdClickArea adClickArea) {
        // Always set to 0 before returning, so callers get 0 for every path except a successful
        // launch, which returns 1 early.
        int result;
        // Failure status for the report: 1 cache not ready, 2 empty launch data, 3 no permission,
        // 4 launch failed. It stays 0 only when the ad has no card info, and then nothing is
        // reported or opened.
        int status = 0;
        String msg = "";
        CardInfo pkgInfo = adModel.getCardInfo();
        if (pkgInfo != null) {
            // The launcher is a per-context singleton, and its cache is keyed by the ad's request
            // id, so it must have been prepared for this same request.
            PackageLauncher pkgLauncher = PackageLauncher.getInstance(context);

            // 1.检查缓存是否建立
            if (pkgLauncher.isCacheReady(adModel.getRequestId())) {
                // 2.检查权限是否正常
                if (!pkgLauncher.hasPermission()) {
                    // Permission is checked before launch data, so an ad missing both reports
                    // status 3, not 2.
                    status = 3;
                    msg = StringDecoder2.decode(new byte[]{}, 139);
                } else if (TextUtils.isEmpty(pkgInfo.launchData)) {
                    status = 2;
                    msg = StringDecoder.decodeString(new byte[]{}, 125);
                } else {
                    // 3.1.Android 10 上先启动目标包的主界面，异常时只记录日志
                    try {
                        // Only on API level 29 is the main activity of a fixed package started
                        // before the core launch. Any exception, including a null launch intent
                        // making getComponent fail, is only logged, and the core launch still
                        // runs.
                        if (android.os.Build.VERSION.SDK_INT == android.os.Build.VERSION_CODES.Q) {
                            Intent mainIntent = context.getPackageManager().getLaunchIntentForPackage(StringDecoder.decodeString(new byte[]{}, 231));
                            Intent intent = new Intent(StringDecoder.decodeString(new byte[]{}, 5));
                            intent.addCategory(StringDecoder2.decode(new byte[]{}, 195));
                            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            // The new intent takes only the component of the launch intent, with
                            // the action, category and new-task flag set above; the new-task flag
                            // is needed because the context may not be an activity.
                            intent.setComponent(mainIntent.getComponent());
                            context.startActivity(intent);
                        }
                    } catch (Exception e) {
                        String name = e.getMessage();
                        LogUtil.debug(StringDecoder.decodeString(new byte[]{}, 188), name);
                    }
                    // 3.2.核心跳转逻辑
                    boolean result2 = pkgLauncher.launch(pkgInfo);
                    // Only a successful launch returns 1 and reports success (0, 0). A false
                    // result falls to status 4 and the regular jump.
                    if (result2) {// 4.核心跳转逻辑成功
                        AdReportUtil.reportJumpResult(adModel, 0, 0, "",
                                adClickArea.positionId, adClickArea.eventType, adClickArea.sourceId, adClickArea.page);
                        return 1;
                    } else {// 4.核心跳转逻辑未成功
                        status = 4;
                        msg = StringDecoder2.decode(new byte[]{}, 167);
                    }
                }
            } else {// 5.本地缓存建立有误
                status = 1;
                msg = StringDecoder2.decode(new byte[]{}, 168);
            }
        }
        // 6.失败时上报并走常规跳转
        if (status != 0) {
            AdReportUtil.reportJumpResult(adModel, 1, status, msg,
                    adClickArea.positionId, adClickArea.eventType, adClickArea.sourceId, adClickArea.page);
            AdJumpHelper.openByType(context, adModel, false, adClickArea.jumpExtra, adClickArea.positionId, mapRetCode(adClickArea.eventType), adClickArea.reportScene, adClickArea.reportSource);
        }

        result = 0;

        return result;
    }

    /**
     * vivo手机先尝试落地页，再尝试拉起应用，否则走兜底
     */
    private static int handleVivoPhoneClick(Context context, AdModel adModel,
                                            AdClickArea adClickArea, JumpCallback callback) {
        // Stays 1 when the landing page opened, since then neither fallback below runs.
        int retCode = 1;

        //判断是否是ADPakcage
        AdTag appInfo = adModel.getAppInfo();
        boolean isSuccessJump = false;

        // On devices where SystemUtils.isVivoPhone() is true, the landing page comes first and the
        // app launch second. Other devices take the landing-then-deep-link path used by
        // landing-first ads.
        if (SystemUtils.isVivoPhone()) {
            if (appInfo != null && 1 == appInfo.getLevel()) {
                //ADPackage类型的，先跳转ADPackage落地页
                JumpResult result = AdJumpHelper.openAdLanding(context, adModel,
                        adClickArea.jumpExtra, adClickArea.reportScene);
                if (result.success) {
                    isSuccessJump = true;
                    AdReportUtil.reportJumpResult(adModel, 0, 0, "",
                            adClickArea.positionId, adClickArea.eventType, adClickArea.sourceId, adClickArea.page);
                } else {
                    AdReportUtil.reportJumpResult(adModel, 1, result.code, result.message,
                            adClickArea.positionId, adClickArea.eventType, adClickArea.sourceId, adClickArea.page);
                }
            }
            // The package-launch path runs when the landing page failed or was never tried because
            // the app info is not level 1.
            if (!isSuccessJump) {
                retCode = handleLaunchPackageWithCallback(context, adModel, adClickArea, callback);
            }
        } else {
            retCode = handleDownloadFallbackWithCallback(context, adModel, adClickArea, callback);
        }
        return retCode;
    }

    private static int handleLaunchPackageWithCallback(Context context, AdModel adModel,
                                                       AdClickArea adClickArea,
                                                       JumpCallback callback) {
        // The material type decides the fallback below; this handler is reached only for types 2,
        // 5, 6 and 12.
        int type = adModel.getMaterialType();
        // Starts at the area's default code, which is returned unchanged if the package reports
        // installed but the end card is null.
        int retCode = adClickArea.defaultCode;
        // 判断是否安装了带包名的应用
        AdDetail appInfo = adModel.getEndCardInfo();
        // With no end card, an empty package name is checked, so the launch branch below also
        // guards against null.
        boolean isPackageInstalled = AdJumpHelper.isPackageInstalled(context, appInfo == null ? "" : appInfo.getPackageName());
        if (isPackageInstalled) {
            if (null != appInfo) {
                AdJumpHelper.launchApp(context, appInfo.getPackageName(), adModel, adClickArea.positionId, String.valueOf(adClickArea.reportSource), String.valueOf(adClickArea.reportScene));
                // A successful launch also sends an impression report through AdStatReporter,
                // tagged with the report scene.
                AdStatReporter.reportAdImpression(adModel, StringDecoder2.decode(new byte[]{}, 126),
                        String.valueOf(adClickArea.reportScene));
                retCode = 1;
            }
        } else {
            boolean isDeepLink = type == 5 || type == 6;
            boolean isTypeTrue = false;
            if (callback != null) {
                // The callback may take over when the app is not installed; returning true makes
                // the handler return 0 at once, with no jump.
                isTypeTrue = callback.shouldIntercept(adModel);
            }
            if (isTypeTrue) {
                return 0;
            } else {
                if (type == 2) {
                    if (adModel.getEndCardInfo() != null
                            && adModel.getEndCardInfo().getType() == 1
                            && isDeepLink) {
                        AdJumpHelper.openByType(context, adModel, false, adClickArea.jumpExtra, adClickArea.positionId, adClickArea.downloadFlow, adClickArea.reportScene, adClickArea.reportSource);
                    } else {
                        // Hands the click to AdJumpHelper.handleAdClick and returns 2, a code no
                        // other path in this handler returns.
                        AdJumpHelper.handleAdClick(context, adModel, adClickArea);
                        return 2;
                    }
                } else {
                    // Material types other than 2 open the regular jump with the area's download
                    // flow rather than a mapped event type, then return 0.
                    AdJumpHelper.openByType(context, adModel, false, adClickArea.jumpExtra, adClickArea.positionId, adClickArea.downloadFlow, adClickArea.reportScene, adClickArea.reportSource);
                }
                retCode = 0;
            }
        }
        return retCode;
    }

    /**
     * 先打开广告链接，失败后走常规跳转
     */
    private static int handleDownloadFallback(Context context, AdModel adModel,
                                              AdClickArea adClickArea) {
        // Tries the ad URL first, passing the jump extra and report scene, and keeps the result
        // for the report.
        JumpResult result = AdJumpHelper.openAdUrl(context, adModel,
                adClickArea.jumpExtra, adClickArea.reportScene);
        int retCode = 1;

        if (result.success) {
            AdReportUtil.reportAdResult(adModel, 3, 1, "", adClickArea.positionId);
        } else {
            AdReportUtil.reportAdResult(adModel, 3, 2, result.message, adClickArea.positionId);
            // Unlike the other fallbacks, this regular jump passes the area's corner flag instead
            // of false.
            AdJumpHelper.openByType(
                    context,
                    adModel,
                    adClickArea.cornerFlag,
                    adClickArea.jumpExtra, adClickArea.positionId, mapRetCode(adClickArea.eventType), adClickArea.reportScene, adClickArea.reportSource);
            retCode = 0;
        }
        return retCode;
    }

    private static int handleDownloadFallbackWithCallback(Context context, AdModel adModel,
                                                          AdClickArea adClickArea,
                                                          JumpCallback callback) {
        // Stays 1 only when the landing page opens; every other path takes the deep-link handler's
        // code.
        int retCode = 1;

        AdTag appInfo = adModel.getAppInfo();
        if (appInfo != null && 1 == appInfo.getLevel()) {
            // ADPackage类型的，先跳转ADPackage落地页, 失败后再走应用跳转
            JumpResult result = AdJumpHelper.openAdLanding(context, adModel,
                    adClickArea.jumpExtra, adClickArea.reportScene);

            if (result.success) {
                AdReportUtil.reportJumpResult(adModel, 0, 0, "",
                        adClickArea.positionId, adClickArea.eventType, adClickArea.sourceId, adClickArea.page);
            } else {
                AdReportUtil.reportJumpResult(adModel, 1, result.code, result.message,
                        adClickArea.positionId, adClickArea.eventType, adClickArea.sourceId, adClickArea.page);
                // The jump code is set to 1 before deep-link handling in both branches, marking
                // that the landing page was skipped or failed.
                adClickArea.setJumpCode(1);
                retCode = handleDeepLinkClickWithCallback(context, adModel, adClickArea, callback);
            }

        } else {
            adClickArea.setJumpCode(1);
            retCode = handleDeepLinkClickWithCallback(context, adModel, adClickArea, callback);
        }

        return retCode;
    }

    /**
     * 若应用未安装则展示落地页，可以下载仍然下载
     */
    public static int handleOpenAppWithCallback(Context context, AdModel adModel,
                                                AdClickArea adClickArea, JumpCallback callback) {
        // Returns the area's default code when there is no ad or no end card; otherwise it starts
        // at 5 (background download).
        int retCode = adClickArea.defaultCode;
        if (adModel == null || adModel.getEndCardInfo() == null) {
            return retCode;
        }
        AppInfo2 appInfo2 = adModel.getEndCardInfo();
        String deeplink = appInfo2.getTitle2();
        String pkgName = appInfo2.getPackageName();
        // Every path that has a title2 link and is not installable returns 5, whether it
        // installed, downloaded, posted a task, fell back or did nothing.
        retCode = 5;
        if (!TextUtils.isEmpty(deeplink)) {
            if (appInfo2.isInstallable()) {
                // Installable end cards open the title2 link as a web intent, returning 4 on
                // success and -1 when the activity cannot start.
                retCode = openWebUrl(context, adModel, deeplink);
            } else {
                // True when a complete downloaded file for the package exists at the expected
                // size, so it can be installed rather than downloaded again.
                boolean isInstall = DownloadUtils.isCompleteFile(AdConfigManager.getInstance().getAppContext(), pkgName, appInfo2.getFileSize());
                int clickType = adClickArea.clickType;
                // Click types 9, 2, 4 and 14 count as end-card clicks, which are allowed to start
                // a download even when CacheManager does not mark the package as downloadable.
                boolean isEndCard = clickType == 9
                        || clickType == 2
                        || clickType == 4
                        || clickType == 14;
                // Nothing happens when none of the three conditions hold. For example, clickType
                // 1, a non-downloadable package and no complete file leave the method returning 5
                // with no action.
                boolean isAppActived = isEndCard || CacheManager.getInstance().isDownloadable(pkgName) || isInstall;
                if (isAppActived) {
                    // Order matters: a complete file installs, a package with no task starts a new
                    // download, and only a package that already has a task reaches the branch
                    // below.
                    if (isInstall) {
                        CacheManager.getInstance().install(adModel);
                    } else if (!CacheManager.getInstance().hasTask(pkgName)) {
                        CacheManager.getInstance().download(adModel, adClickArea.clickType, 0);
                    } else {
                        int layoutType = adModel.getLayoutType();
                        // Layout type 0 is treated like an end-card click here: the download is
                        // started again and a click is reported.
                        boolean isOnePixel = layoutType == 0;
                        if (isEndCard || isOnePixel) {
                            CacheManager.getInstance().download(adModel, adClickArea.clickType, 0);
                            AdReportUtil.reportAdClick(adModel, 0, "");
                        } else {
                            int type = adModel.getMaterialType();
                            String appName = adModel.getAppName();
                            if (type == 2) {
                                // Material type 2 posts an app task with isOpenActive true; for
                                // types other than 2, 5, 6 and 12 nothing happens in this branch.
                                postAppTask(context, adModel, appInfo2, true, adClickArea.clickType);
                            } else if (type == 5
                                    || type == 6
                                    || type == 12) {
                                // For types 5, 6 and 12, an empty app name posts an app task,
                                // while a named app takes the callback or the regular jump
                                // instead.
                                if (TextUtils.isEmpty(appName)) {
                                    postAppTask(context, adModel, appInfo2, true, adClickArea.clickType);
                                } else {
                                    if (callback != null) {
                                        callback.onFallback(adModel);
                                    } else {
                                        AdJumpHelper.openByType(
                                                context,
                                                adModel,
                                                false,
                                                adClickArea.jumpExtra,
                                                adClickArea.positionId,
                                                adClickArea.downloadFlow, adClickArea.reportScene, adClickArea.reportSource);
                                    }
                                }
                            }
                        }
                    }
                }
            }
        } else {
            // An empty title2 link means there is nothing to open or download, so the callback or
            // the regular jump handles the click and 0 is returned.
            if (callback != null) {
                callback.onFallback(adModel);
            } else {
                AdJumpHelper.openByType(context, adModel, false, adClickArea.jumpExtra, adClickArea.positionId, adClickArea.downloadFlow, adClickArea.reportScene, adClickArea.reportSource);
            }
            retCode = 0;
        }
        return retCode;
    }

    /**
     * Same as handleDeepLinkClickWithCallback with no callback, so handleOpenAppWithCallback uses
     * the regular jump where it would call onFallback.
     */
    public static int handleDeepLinkClick(Context context, AdModel adModel,
                                          AdClickArea adClickArea) {
        return handleDeepLinkClickWithCallback(context, adModel, adClickArea, null);
    }

    public static int handleDeepLinkClickWithCallback(Context context, AdModel adModel,
                                                      AdClickArea adClickArea, JumpCallback callback) {
        if (adModel == null || adModel.getEndCardInfo() == null) {
            return adClickArea.defaultCode;
        }
        int retCode = 1;
        AppInfo2 appInfo2 = adModel.getEndCardInfo();
        String pkgName = appInfo2.getPackageName();
        // An installed package is launched directly, returning 1, before any link or download
        // handling.
        boolean isInstalled = AdJumpHelper.isPackageInstalled(context, pkgName);
        if (isInstalled) {
            AdJumpHelper.launchApp(context, pkgName, adModel, adClickArea.positionId, String.valueOf(adClickArea.reportSource), String.valueOf(adClickArea.reportScene));
            retCode = 1;
        } else {
            // Only when the end card is not enabled and the API level is 24 (N) or higher does the
            // open-app/download path run; otherwise the scheme URL is tried.
            if (!appInfo2.isEnabled() && android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.N) {
                retCode = handleOpenAppWithCallback(context, adModel, adClickArea, callback);
            } else {
                boolean isSchemed = AdJumpHelper.openSchemeUrl(context, adModel, pkgName, adClickArea.positionId);
                if (!isSchemed) {
                    // When the scheme URL cannot be opened, the regular jump with the download
                    // flow runs and 0 is returned; a scheme that opens keeps 1.
                    AdJumpHelper.openByType(
                            context,
                            adModel,
                            false,
                            adClickArea.jumpExtra,
                            adClickArea.positionId,
                            adClickArea.downloadFlow, adClickArea.reportScene, adClickArea.reportSource);
                    retCode = 0;
                }
            }
        }
        return retCode;
    }

    private static int handleDeepLinkFallback(Context context, AdModel adModel,
                                              AdClickArea adClickArea) {
        int retCode = 1;

        AdTag appInfo = adModel.getAppInfo();
        // Level-1 app info tries the landing page first; the deep link runs only if that fails or
        // the level is not 1.
        if (appInfo != null && 1 == appInfo.getLevel()) {
            // ADPackage类型的，先跳转ADPackage落地页, 再执行DeepLink
            JumpResult result = AdJumpHelper.openAdLanding(context, adModel,
                    adClickArea.jumpExtra, adClickArea.reportScene);

            if (result.success) {
                AdReportUtil.reportJumpResult(adModel, 0, 0, "",
                        adClickArea.positionId, adClickArea.eventType, adClickArea.sourceId, adClickArea.page);
            } else {
                AdReportUtil.reportJumpResult(adModel, 1, result.code, result.message,
                        adClickArea.positionId, adClickArea.eventType, adClickArea.sourceId, adClickArea.page);

                // The area's report scene is passed as the last argument, which launchDeepLink
                // reports as its deepLinkTime value.
                retCode = launchDeepLink(context, adModel, adClickArea.eventType,
                        adClickArea.sourceId, adClickArea.positionId, adClickArea.page, adClickArea.defaultCode, adClickArea.reportScene);
            }
        } else {
            retCode = launchDeepLink(context, adModel, adClickArea.eventType,
                    adClickArea.sourceId, adClickArea.positionId, adClickArea.page, adClickArea.defaultCode, adClickArea.reportScene);
        }
        return retCode;
    }

    private static int launchDeepLink(Context context, AdModel adModel,
                                      int deepLinkEvendId, int deepLinkSourceId, String positionId,
                                      String page, int startCode, int deepLinkTime) {
        // Success returns 1; any failure returns startCode, which callers pass as the area's
        // default code.
        int retCode = 1;
        // Stays empty on success, so the install event below is sent only on a failure path with a
        // non-empty reason.
        String from = "";
        // The deep link comes from the native info, not the app info that the callers checked, and
        // needs its own level 1; its label is parsed as the intent's data URI.
        AdTag appInfo = adModel.getNativeInfo();
        if (appInfo != null && 1 == appInfo.getLevel()) {
            try {
                Intent intent = new Intent(StringDecoder2.decode(new byte[]{}, 241));
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.setData(Uri.parse(appInfo.getLabel()));
                // Signed parameters are attached before the activity starts, so the target
                // receives them with the intent.
                AdJumpHelper.attachSignedParams(intent, adModel);
                context.startActivity(intent);
                // Reports the click detail with 0 on success and 1 on failure, carrying the event
                // id, source id and page of the click area.
                AdReportUtil.reportAdClickDetail(adModel, 0, positionId, deepLinkEvendId, deepLinkSourceId, page);
                from = "";
            } catch (Exception e) {
                retCode = startCode;
                from = StringDecoder2.decode(new byte[]{}, 168);
                AdReportUtil.reportAdClickDetail(adModel, 1, positionId, deepLinkEvendId, deepLinkSourceId, page);
            }
        } else {
            retCode = startCode;
            from = StringDecoder.decodeString(new byte[]{}, 116);
        }
        if (!TextUtils.isEmpty(from)) {
            AdStatReporter.reportAdInstallEvent(adModel, from, String.valueOf(deepLinkTime));
        }
        return retCode;
    }

    /**
     * 处理广告点击的Retry逻辑
     */
    public static int handleAdClickRetry(Context context, AdModel adInfo, AdClickArea adClickArea) {
        // Returns the area's default code when there is no ad, no end card or an empty title2
        // link.
        int retCode = adClickArea.defaultCode;
        if (adInfo == null || adInfo.getEndCardInfo() == null) {
            return retCode;
        }
        AppInfo2 appInfo2 = adInfo.getEndCardInfo();
        String deeplink = appInfo2.getTitle2();
        String pkgName = appInfo2.getPackageName();
        if (!TextUtils.isEmpty(deeplink)) {
            if (appInfo2.isInstallable()) {
                // Installable end cards open the title2 link as a web intent and return 4, or -1
                // if it cannot start.
                retCode = openWebUrl(context, adInfo, deeplink);
            } else {
                boolean isInstalled = DownloadUtils.isCompleteFile(AdConfigManager.getInstance().getAppContext(), pkgName, appInfo2.getFileSize());
                int clickType = adClickArea.clickType;
                boolean isEndCard = clickType == 9
                        || clickType == 2
                        || clickType == 4
                        || clickType == 14;
                // Same test as in handleOpenAppWithCallback: an end-card click type (9, 2, 4, 14),
                // a downloadable package or a complete file lets the branch act.
                boolean isAppActived = isEndCard
                        || CacheManager.getInstance().isDownloadable(pkgName)
                        || isInstalled;
                if (isAppActived) {
                    if (isInstalled) {
                        CacheManager.getInstance().install(adInfo);
                    } else if (!CacheManager.getInstance().hasTask(pkgName)) {
                        CacheManager.getInstance().download(adInfo, adClickArea.clickType, 0);
                    } else {
                        int layoutType = adInfo.getLayoutType();
                        // With an existing task, non-end-card clicks on a layout other than 0 post
                        // an app task with isOpenActive false; other clicks restart the download
                        // and report a click.
                        if (!isEndCard && layoutType != 0) {
                            postAppTask(context, adInfo, appInfo2, false, adClickArea.clickType);
                        } else {
                            CacheManager.getInstance().download(adInfo, adClickArea.clickType, 0);
                            AdReportUtil.reportAdClick(adInfo, 0, "");
                        }
                    }
                }
                // Set after the activity check, so 5 is returned even when nothing was started
                // because the package was not active.
                retCode = 5;
            }
        }
        return retCode;
    }

    /**
     * 处理广告点击的路由
     */
    public static int handleAdClickRouting(Context context, AdModel adInfo,
                                           AdClickArea adClickArea) {
        if (adInfo == null || adInfo.getEndCardInfo() == null) {
            return adClickArea.defaultCode;
        }
        int retCode = 1;
        AppInfo2 appInfo2 = adInfo.getEndCardInfo();
        String pkgName = appInfo2.getPackageName();
        // An installed package is launched and 1 is returned without looking at the link or
        // download state.
        boolean isInstalled = AdJumpHelper.isPackageInstalled(context, pkgName);
        if (isInstalled) {
            AdJumpHelper.launchApp(context, pkgName, adInfo, adClickArea.positionId, String.valueOf(adClickArea.reportSource), String.valueOf(adClickArea.reportScene));
            retCode = 1;
        } else {
            // Enabled end cards try the scheme URL first and retry only when it fails; a scheme
            // that opens returns 1. Cards that are not enabled go straight to handleAdClickRetry.
            if (appInfo2.isEnabled()) {
                boolean isSchemed = AdJumpHelper.openSchemeUrl(context, adInfo, pkgName, adClickArea.positionId);
                if (!isSchemed) {
                    retCode = handleAdClickRetry(context, adInfo, adClickArea);
                }
            } else {
                retCode = handleAdClickRetry(context, adInfo, adClickArea);
            }
        }
        return retCode;
    }

    /**
     * @return -1:未处理 1:已拉起应用 5:后台开始下载
     */
    public static int handleAdActionType(Context context, AdModel vadAdInfo,
                                         int actionType, AdClickArea adClickArea) {
        // Returns -1 for a missing ad or end card, and for action type 1 when the app is neither
        // installed nor downloadable.
        int retCode = -1;
        if (vadAdInfo == null || vadAdInfo.getEndCardInfo() == null) {
            return retCode;
        }
        AppInfo2 appInfo2 = vadAdInfo.getEndCardInfo();
        String pkgName = appInfo2.getPackageName();
        if (actionType == 1) {
            boolean isInstalled = AdJumpHelper.isPackageInstalled(context, pkgName);
            if (isInstalled) {
                AdJumpHelper.launchApp(context, pkgName, vadAdInfo, adClickArea.positionId, String.valueOf(adClickArea.reportSource), String.valueOf(adClickArea.reportScene));
                retCode = 1;
            } else {
                // Only packages that CacheManager marks as downloadable get an app task; the task
                // is posted with isOpenActive false through submitAppTask.
                if (CacheManager.getInstance().isDownloadable(pkgName)) {
                    submitAppTask(context, vadAdInfo, appInfo2, adClickArea.clickType);
                    retCode = 5;
                }
            }
        } else {
            // Any action type other than 1 resets the jump code and runs the routing. Its result
            // is ignored, so this path always returns -1.
            adClickArea.setJumpCode(-1);
            handleAdClickRouting(context, vadAdInfo, adClickArea);
        }
        return retCode;
    }

    private static int openWebUrl(Context context, AdModel adModel, String deeplink) {
        // Returns 4 once the activity has started; a click report failure does not change that.
        int retCode = 4;
        try {
            Uri content_url = Uri.parse(deeplink);
            Intent intent = new Intent(StringDecoder.decodeString(new byte[]{}, 29), content_url);
            // setFlags replaces any flags already on the intent with only the new-task flag, which
            // is needed to start from a non-activity context.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        } catch (Exception e) {
            // A start failure returns -1 at once, so no click is reported for it.
            return -1;
        }
        try {
            // The click report is wrapped separately so that its exception cannot turn a started
            // activity into a failure.
            AdReportUtil.reportAdClick(adModel, 0, "");
        } catch (Exception e2) {
        }
        return retCode;
    }

    /**
     * 是否直接下载
     * 条件：VIVO手机 && 可下载 && 包名没有安装 && 下载形式匹配
     */
    public static boolean isDirectDownloadable(Context context, AdModel Model, boolean isCornerFlag) {
        // All conditions must hold: the SystemUtils.isVivoPhone() check, a click config with the
        // direct flag, an end card with a non-empty package name, and that package not installed.
        boolean isValid = false;
        if (SystemUtils.isVivoPhone() && Model != null
                && Model.getClickConfig() != null
                && Model.getClickConfig().isDirectFlag()
                && Model.getEndCardInfo() != null && !TextUtils.isEmpty(Model.getEndCardInfo().getPackageName())
                && !AdJumpHelper.isPackageInstalled(context, Model.getEndCardInfo().getPackageName())
                && (Model.getClickConfig().getDownloadForm() == 2
                || Model.getClickConfig().getDownloadForm() == 1 == isCornerFlag)) {
            isValid = true;
        }
        return isValid;
    }

    /**
     * Posts an app task with isOpenActive always false; buttonType is passed on as the event id.
     */
    public static void submitAppTask(Context context, final AdModel adModel, final AppInfo2 appInfo2, int buttonType) {
        postAppTask(context, adModel, appInfo2, false, buttonType);
    }

    public static void postAppTask(Context context, final AdModel adModel, final AppInfo2 appInfo2, final boolean isOpenActive, final int eventId) {
        // The runnable runs on the main thread; note that its constructor takes isOpenActive first
        // and the context second, unlike this method's parameter order.
        ThreadUtils2.runOnMainThread(new AppTaskRunnable(isOpenActive, context, appInfo2, adModel, eventId));
    }

    public static boolean shouldSkipRedirect(AdModel vadAdInfo) {
        // Devices where SystemUtils.isVivoPhone() is false always skip. Otherwise only ads with a
        // landing-first click config skip, and a null ad or config gives false.
        if (!SystemUtils.isVivoPhone()) {
            return true;
        }
        return vadAdInfo != null
                && vadAdInfo.getClickConfig() != null
                && vadAdInfo.getClickConfig().isLandingFirst();
    }

    /**
     * 将点击事件类型映射为常规跳转使用的参数，无对应时返回 -1
     *
     * @param eventType
     * @return
     */
    private static int mapRetCode(int eventType) {
        // Maps event types 1, 3 and 4 to 1, 2 and 3. For example, eventType 4 gives 3, and 2 or 5
        // give -1.
        if(eventType == 1){
            return 1;
        } else if(eventType == 3){
            return 2;
        } else if(eventType == 4){
            return 3;
        }
        return -1;
    }
}
