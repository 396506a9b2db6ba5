/*
 * Runs one ad request and delivers its result to a listener. Callers set fields through chained
 * setters, and then the outer run records a progress step, reports the request and hands the work
 * to a pool thread. That thread builds an AdRequestTask and waits on its future up to the timeout.
 * It filters every returned ad through checks chosen by ad type, ad style and material type,
 * reports each rejected ad, and posts the outcome to the main thread. Both error paths check and
 * set the shared volatile loaded flag before calling onError.
 */
package com.vivo.mobilead.util;

import android.net.Uri;
import android.text.TextUtils;

import com.vivo.ad.model.AdConfig;
import com.vivo.ad.model.AdError;
import com.vivo.ad.model.AdModel;
import com.vivo.ad.model.AdTag;
import com.vivo.ad.model.AppDetail;
import com.vivo.ad.model.NativeInfo;
import com.vivo.mobilead.lifecycle.ActivityTracker;
import com.vivo.mobilead.manager.AdManager;
import com.vivo.mobilead.parser.ResponseParserBase;
import com.vivo.mobilead.request.AdRequestTask;
import com.vivo.mobilead.request.ResponseListener;
import com.vivo.mobilead.splash.report.SplashReporter;
import com.vivo.mobilead.unified.base.codes.AdCodeMap;
import com.vivo.mobilead.util.thread.SafeRunnable;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;

import app.security.decode.StringDecoder;
import app.security.decode.StringDecoder2;

public class AdLoadTask extends SafeRunnable {
    /**
     * Passed unchanged to AdRequestTask as its ext argument.
     */
    private String extraInfo;
    /**
     * Bounds how long the pool thread waits on the request future. A value of zero or less is
     * turned into Long.MAX_VALUE when the task runs.
     */
    private long timeoutMillis;
    private AdListener listener;
    private String slotId;
    /**
     * Defaults to 1. It is sent in the request report and in every result report as a string.
     */
    private int adCount = 1;
    private int pageNum;
    /**
     * Defaults to 1. A value of 2 adds a rejection rule for ads that lack media info.
     */
    private int requestCount = 1;
    private String tokenId;
    private String sourceId;
    private String traceId;
    /**
     * Defaults to 1 and is read only by the request report.
     */
    private int loadMode = 1;
    private String channel;
    /**
     * Starts null. It is set to code 40218 once the future returns and replaced by 40213 if
     * waiting or filtering throws. The finally block delivers it when no ad survives.
     */
    private AdError error;
    /**
     * Chooses where the orientation is read from, the template type an ad must match, and which
     * filter branch runs.
     */
    private int adStyle;
    /**
     * Sent to AdRequestTask as 1 when true and 0 when false.
     */
    private boolean finished;
    /**
     * Its presence is flagged in the request report, and its keys decide whether an auto-play ad
     * passes checkRequiredExtra.
     */
    private Map<String, String> extras;
    private int bidType;
    /**
     * Volatile because the request's failure callback writes it on a pool thread while the posted
     * runnable reads it on the main thread.
     */
    private volatile boolean loaded = false;
    /**
     * Defaults to -1. It is sent in the request report and passed to AdRequestTask.
     */
    private int priority = -1;
    /**
     * Key under which SplashReporter records each stage of the load.
     */
    private String reportKey;
    private String source;

    /**
     * This accessor and the static ones like it let the anonymous runnables below read fields by
     * passing AdLoadTask.this.
     */
    public static String getSourceId(AdLoadTask task) {
        return task.sourceId;
    }

    public static String getTokenId(AdLoadTask task) {
        return task.tokenId;
    }

    public static AdListener getListener(AdLoadTask task) {
        return task.listener;
    }

    public static int getPriority(AdLoadTask task) {
        return task.priority;
    }

    public static String getExtraInfo(AdLoadTask task) {
        return task.extraInfo;
    }

    public static String getSource(AdLoadTask task) {
        return task.source;
    }

    public static int getBidType(AdLoadTask task) {
        return task.bidType;
    }

    public static boolean isFinished(AdLoadTask task) {
        return task.finished;
    }

    public static long getTimeoutMillis(AdLoadTask task) {
        return task.timeoutMillis;
    }

    public static AdError getError(AdLoadTask task) {
        return task.error;
    }

    public static int getAdStyle(AdLoadTask task) {
        return task.adStyle;
    }

    /**
     * Returns the adStyle mapped by getEffectiveAdTypeValue, which the filter compares with each
     * ad's template type.
     */
    public static int getEffectiveAdType(AdLoadTask task) {
        return task.getEffectiveAdTypeValue();
    }

    public static int getRequestCount(AdLoadTask task) {
        return task.requestCount;
    }

    public static int getAdCount(AdLoadTask task) {
        return task.adCount;
    }

    public static int getPageNum(AdLoadTask task) {
        return task.pageNum;
    }

    public static String getSlotId(AdLoadTask task) {
        return task.slotId;
    }

    public static Map getExtras(AdLoadTask task) {
        return task.extras;
    }

    public static String getReportKey(AdLoadTask task) {
        return task.reportKey;
    }

    /**
     * Reads the volatile flag, so the main-thread runnable sees a write made by the failure
     * callback on another thread.
     */
    public static boolean isLoaded(AdLoadTask task) {
        return task.loaded;
    }

    /**
     * Returns a task with the field defaults. Callers configure it with the setters before it
     * runs.
     */
    public static AdLoadTask create() {
        return new AdLoadTask();
    }

    @Override
    public void safelyRun() {
        // Records the first stage before any work, so the report shows the task started even if
        // later steps fail.
        SplashReporter.getInstance().record(reportKey, StringDecoder2.decode(new byte[]{}, 19));
        // A non-positive timeout makes the later future.get wait without a practical limit.
        if (timeoutMillis <= 0) {
            timeoutMillis = Long.MAX_VALUE;
        }
        int orientation;
        // Style 2 reads a stored orientation from preferences, defaulting to 1. Every other style
        // asks CommonUtil for the current orientation.
        if ((adStyle) == 2) {
            orientation = AdManager.getPreferences().getInt(StringDecoder.decodeString(new byte[]{}, 116), 1);
        } else {
            orientation = CommonUtil.getOrientationType();
        }
        SplashReporter.getInstance().record(reportKey, StringDecoder.decodeString(new byte[]{}, 165));
        // The request is reported once, on the calling thread, before the background work starts.
        // The last argument only says whether extras were supplied.
        AdReportUtil.reportRequest(channel, slotId, sourceId, tokenId, orientation,
                requestCount, loadMode, 0, adCount, -1, priority,
                ResponseParserBase.SdkConstants.DEFAULT_TYPE.intValue(), null != extras);

        String timeStr = StringDecoder.decodeString(new byte[]{}, 59)+timeoutMillis;
        LogUtil.verbose(StringDecoder.decodeString(new byte[]{}, 197), timeStr);
        // The request and the blocking wait run on a pool thread, so the caller of run returns at
        // once.
        ThreadPool.execute(new SafeRunnable() {
            @Override
            public void safelyRun() {
                // The install time and last update time are added only when positive, so a missing
                // value leaves its key out of the map sent with the request.
                HashMap<String, String> map = new HashMap<>();
                long time = DeviceInfo2.AppVersionInfo.getFirstInstallTime();
                if (time > 0) {
                    String value = String.valueOf(time);
                    map.put(StringDecoder.decodeString(new byte[]{}, 158), value);
                }
                time = DeviceInfo2.AppVersionInfo.getLastUpdateTime();
                if (time > 0) {
                    String value = String.valueOf(time);
                    map.put(StringDecoder2.decode(new byte[]{}, 240), value);
                }
                // Fields are read into locals at this moment. A setter called after this point
                // does not change the request being built.
                String _slotId = getSlotId(AdLoadTask.this);
                String _tokenId = getTokenId(AdLoadTask.this);
                int _adStyle = getAdStyle(AdLoadTask.this);
                int _requestCount = getRequestCount(AdLoadTask.this);
                int _adCount = getAdCount(AdLoadTask.this);
                int _pageNum = getPageNum(AdLoadTask.this);
                String _sourceId = AdLoadTask.getSourceId(AdLoadTask.this);
                Map _extras = AdLoadTask.getExtras(AdLoadTask.this);
                // onSuccess does nothing, because a successful list is taken from the future
                // below. onFailure logs, records a stage and posts onError at most once per the
                // loaded flag.
                ResponseListener responseListener = new ResponseListener() {
                    @Override
                    public void onSuccess(List<AdModel> t) {

                    }

                    @Override
                    public void onFailure(int code, String msg) {
                        String rstMsg = StringDecoder.decodeString(new byte[]{}, 199)+code+StringDecoder2.decode(new byte[]{}, 0)+msg;
                        VOpenLog.d(StringDecoder.decodeString(new byte[]{}, 114), rstMsg);
                        SplashReporter.getInstance().record(getReportKey(AdLoadTask.this), StringDecoder2.decode(new byte[]{}, 71));
                        if (!isLoaded(AdLoadTask.this)) {
                            AdLoadTask.setLoaded(AdLoadTask.this, true);
                            // Carries the request's own code and message, with the slot id used as
                            // the request id.
                            final AdError error = new AdError(code, msg, null, null);
                            error.setRequestId(getSlotId(AdLoadTask.this));
                            if (getListener(AdLoadTask.this) != null) {
                                MainThreadExecutor.getInstance().post(new SafeRunnable() {
                                    @Override
                                    public void safelyRun() {
                                        getListener(AdLoadTask.this).onError(error);
                                    }
                                });
                            }
                        }
                        // The failure is reported whether or not an error was already delivered.
                        reportFailure(AdLoadTask.this, null, StringDecoder2.decode(new byte[]{}, 133));
                    }
                };
                int _priority = getPriority(AdLoadTask.this);
                String ext = getExtraInfo(AdLoadTask.this);
                String _from = getSource(AdLoadTask.this);
                int _bidType = getBidType(AdLoadTask.this);
                boolean _finished = isFinished(AdLoadTask.this);
                // Apart from the fixed 1 and -1, every argument comes from the locals read above,
                // and finished is sent as 1 or 0.
                AdRequestTask task = new AdRequestTask(_sourceId, _tokenId, _adStyle, _requestCount, _adCount, _pageNum, 1, _slotId,
                        _extras, map,
                        responseListener,
                        -1, _priority, ext, _from, _bidType, _finished ? 1 : 0);
                // get blocks this pool thread for up to timeoutMillis. A timeout, an interrupt or
                // a failure in the task throws into the catch below.
                Future<List<AdModel>> future = ThreadPool.submit(task);
                // Collects the ads that pass every check. The runnable posted in finally reads it,
                // so it holds whatever was added before that point.
                List<AdModel> ads = new ArrayList<>();
                // Overwritten at the top of each loop pass before any check runs, so these hold
                // the last ad examined. For example, if three ads are all rejected, the error
                // carries the third ad's icon url and display order.
                String rstToken = null;
                int[] showPriority = null;
                try {
                    List<AdModel> rstAdList = future.get(getTimeoutMillis(AdLoadTask.this),
                            TimeUnit.MILLISECONDS);
                    // Stamps the slot id on each ad's info before filtering, so rejected ads carry
                    // it too.
                    dispatchAds(AdLoadTask.this, rstAdList);
                    String rstMsg = StringDecoder2.decode(new byte[]{}, 224);
                    final String requestId = AdLoadTask.getSlotId(AdLoadTask.this);
                    // This default error is set before filtering so that finally has an error to
                    // deliver when the list is empty or every ad is rejected.
                    setError(AdLoadTask.this, new AdError(40218, rstMsg,
                            requestId, null, null));
                    SplashReporter.getInstance().record(getReportKey(AdLoadTask.this),
                            StringDecoder2.decode(new byte[]{}, 150));

                    // Runs once. Each break jumps past the remaining post-filter steps to the end
                    // of the try.
                    do {
                        // An empty or null result is reported without a model, and the default
                        // 40218 error stays in place.
                        if (rstAdList == null || rstAdList.isEmpty()) {
                            reportAd(null, StringDecoder2.decode(new byte[]{}, 228));
                            break;
                        }
                        for (AdModel model : rstAdList) {
                            rstToken = model.getIconUrl();
                            showPriority = model.getDisplayOrder();
                            // Only ad type 1 is filtered further. Every other type is skipped in
                            // the else branch below.
                            if (model.getAdType() == 1) {
                                // Auto-play ads need DSP info with a non-empty id and an extras
                                // key tied to that DSP's type.
                                if (model.isAutoPlay()) {
                                    if (model.getDspInfo() == null
                                            || TextUtils.isEmpty(model.getDspInfo().getId())) {
                                        LogUtil.debug(StringDecoder.decodeString(new byte[]{}, 26),
                                                StringDecoder.decodeString(new byte[]{}, 186));
                                        reportAd(model,
                                                StringDecoder.decodeString(new byte[]{}, 130));
                                        continue;
                                    }
                                    if (!hasRequiredExtra(AdLoadTask.this, model.getDspInfo().getType())) {
                                        LogUtil.debug(StringDecoder.decodeString(new byte[]{}, 66),
                                                StringDecoder.decodeString(new byte[]{}, 127));
                                        reportAd(model,
                                                StringDecoder.decodeString(new byte[]{}, 66));
                                        continue;
                                    }
                                } else {
                                    // The template type must equal the effective type. For
                                    // example, adStyle 10 accepts only template type 2, and
                                    // adStyle 9 accepts only template type 9.
                                    if (model.getTemplateType()
                                            != getEffectiveAdType(AdLoadTask.this)) {
                                        LogUtil.debug(StringDecoder2.decode(new byte[]{}, 190),
                                                StringDecoder.decodeString(new byte[]{}, 37));
                                        reportAd(model,
                                                StringDecoder.decodeString(new byte[]{}, 24));
                                        continue;
                                    }
                                    // Material types 2 and 12 are rejected without end-card info.
                                    if (model.getMaterialType() == 2 || model.getMaterialType() == 12) {
                                        if (model.getEndCardInfo() == null) {
                                            LogUtil.debug(StringDecoder.decodeString(new byte[]{}, 5),
                                                    StringDecoder2.decode(new byte[]{}, 77));
                                            reportAd(model,
                                                    StringDecoder2.decode(new byte[]{}, 181));
                                            continue;
                                        }
                                    }
                                    // Ads that require an end card need both end-card info and app
                                    // info.
                                    if (model.requiresEndCard()
                                            && (model.getEndCardInfo() == null || model.getAppInfo() == null)) {
                                        LogUtil.debug(StringDecoder.decodeString(new byte[]{}, 49),
                                                StringDecoder.decodeString(new byte[]{}, 38));
                                        reportAd(model,
                                                StringDecoder2.decode(new byte[]{}, 231));
                                        continue;
                                    }
                                    // Material type 1 is rejected when the app name is empty.
                                    if (model.getMaterialType() == 1) {
                                        if (TextUtils.isEmpty(model.getAppName())) {
                                            LogUtil.debug(StringDecoder.decodeString(new byte[]{}, 29),
                                                    StringDecoder2.decode(new byte[]{}, 234));
                                            reportAd(model,
                                                    StringDecoder.decodeString(new byte[]{}, 36));
                                            continue;
                                        }
                                    }
                                    // Material type 8 passes if at least one of app info, native
                                    // info or end-card info is present.
                                    if (model.getMaterialType() == 8) {
                                        AppDetail appInfo = model.getAppInfo();
                                        NativeInfo nativeInfo = model.getNativeInfo();
                                        if (appInfo == null && nativeInfo == null && model.getEndCardInfo() == null) {
                                            LogUtil.debug(StringDecoder2.decode(new byte[]{}, 234),
                                                    StringDecoder.decodeString(new byte[]{}, 166));
                                            reportAd(model,
                                                    StringDecoder.decodeString(new byte[]{}, 113));
                                            continue;
                                        }
                                    }
                                    // For style 9, interaction type 44 needs a download url, type
                                    // 7 needs a media url and type 45 needs both. Any other
                                    // interaction type passes this step.
                                    if (9 == getAdStyle(AdLoadTask.this)) {
                                        if (44 == model.getInteractionType()) {
                                            if (model.getAppDownloadInfo() == null 
                                                    || TextUtils.isEmpty(model.getAppDownloadInfo().getUrl())) {
                                                LogUtil.debug(StringDecoder2.decode(new byte[]{}, 61),
                                                        StringDecoder.decodeString(new byte[]{}, 87));
                                                reportAd(model,
                                                        StringDecoder2.decode(new byte[]{}, 49));
                                                continue;
                                            }
                                        } else if (7 == model.getInteractionType()) {
                                            if (model.getMediaInfo() == null 
                                                    || TextUtils.isEmpty(model.getMediaInfo().getUrl())){
                                                LogUtil.debug(StringDecoder.decodeString(new byte[]{}, 124),
                                                        StringDecoder2.decode(new byte[]{}, 224));
                                                reportAd(model,
                                                        StringDecoder2.decode(new byte[]{}, 139));
                                                continue;
                                            }
                                        } else if (45 == model.getInteractionType()) {
                                            if (model.getMediaInfo() == null || TextUtils.isEmpty(model.getMediaInfo().getUrl())
                                                    || model.getAppDownloadInfo() == null
                                                    || TextUtils.isEmpty(model.getAppDownloadInfo().getUrl())) {
                                                LogUtil.debug(StringDecoder2.decode(new byte[]{}, 253),
                                                        StringDecoder2.decode(new byte[]{}, 184));
                                                reportAd(model,
                                                        StringDecoder2.decode(new byte[]{}, 32));
                                                continue;
                                            }
                                        }
                                    } else {
                                        // Outside style 9, an ad needs reward info or a media info
                                        // with a non-empty url.
                                        if (model.getRewardInfo() == null 
                                                && (model.getMediaInfo() == null 
                                                || TextUtils.isEmpty(model.getMediaInfo().getUrl()))) {
                                            LogUtil.debug(StringDecoder2.decode(new byte[]{}, 72),
                                                    StringDecoder2.decode(new byte[]{}, 65));
                                            reportAd(model,
                                                    StringDecoder.decodeString(new byte[]{}, 185));
                                            continue;
                                        }
                                        // On a request count of 2, an ad without media info is
                                        // rejected unless the style is 4 and reward info is
                                        // present. For example, style 4 with null media and reward
                                        // info set is kept.
                                        if (model.getMediaInfo() == null && getRequestCount(AdLoadTask.this) == 2) {
                                            if (4 != getAdStyle(AdLoadTask.this)) {
                                                reportAd(model,
                                                        StringDecoder.decodeString(new byte[]{}, 223));
                                                continue;
                                            } else if (model.getRewardInfo() == null) {
                                                reportAd(model,
                                                        StringDecoder2.decode(new byte[]{}, 86));
                                                continue;
                                            }
                                        }
                                    }
                                }
                            } else {
                                // Any other ad type is skipped; its mapped error code and message are kept
                                LogUtil.debug(StringDecoder2.decode(new byte[]{}, 106),
                                        StringDecoder2.decode(new byte[]{}, 173) + model.getAdType());
                                // Each skipped ad overwrites the code and message, so if nothing
                                // survives, the last skipped ad of this kind decides the error
                                // delivered.
                                getError(AdLoadTask.this).setErrorCode(
                                        AdCodeMap.parseDelayCode(model.getAdType()));
                                getError(AdLoadTask.this).setErrorMsg(
                                        AdCodeMap.getMessage(model.getAdType()));
                                reportAd(model, StringDecoder2.decode(new byte[]{}, 171));
                                continue;
                            }
                            // Reached only when every check that applies to this ad has passed.
                            ads.add(model);
                        }
                        // With no survivors, the last examined ad's token and display order are
                        // attached to the error that finally delivers.
                        if (ads.size() == 0) {
                            getError(AdLoadTask.this).setToken(rstToken);
                            getError(AdLoadTask.this).setShowPriority(showPriority);
                            break;
                        }
                        // Only the first surviving ad configures the activity tracker and gets the
                        // download query check. The others are delivered unchanged.
                        AdModel model = ads.get(0);
                        if (model != null) {
                            applyAdConfig(AdLoadTask.this, model);
                        }
                        // Compares one query parameter of the download url with a fixed value and
                        // stores the result in queryMatched.
                        if (model.getAppDownloadInfo() != null) {
                            String queryParameter = Uri.parse(
                                    model.getAppDownloadInfo().getUrl())
                                    .getQueryParameter(StringDecoder.decodeString(new byte[]{}, 142));
                            model.getAppDownloadInfo().queryMatched
                                    = TextUtils.equals(queryParameter, StringDecoder2.decode(new byte[]{}, 197));
                        }
                    } while (false);
                } catch (Exception e) {
                    // Any exception from the wait or the filtering lands here. The error becomes
                    // 40213 with the token and display order gathered so far, which are null if
                    // the loop never ran.
                    LogUtil.debugWithThrowable(StringDecoder.decodeString(new byte[]{}, 38),
                            StringDecoder.decodeString(new byte[]{}, 31), e);
                    final String requestId = AdLoadTask.getSlotId(AdLoadTask.this);
                    setError(AdLoadTask.this, new AdError(40213, StringDecoder2.decode(new byte[]{}, 86),
                            requestId, rstToken, showPriority));
                    SplashReporter.getInstance().record(getReportKey(AdLoadTask.this),
                            StringDecoder2.decode(new byte[]{}, 52));
                    // Ads already accepted before an exception stay in the list and are still
                    // delivered by finally.
                    reportAd(null, StringDecoder2.decode(new byte[]{}, 115));
                } finally {
                    // Posts the outcome to the main thread whether the try completed or threw. A
                    // non-empty list goes to onAdsLoaded without checking the loaded flag. An
                    // empty list leads to onError only if an error exists and no error was
                    // delivered yet. With no listener, nothing is posted.
                    if (getListener(AdLoadTask.this) != null) {
                        MainThreadExecutor.getInstance().post(new SafeRunnable() {
                            @Override
                            public void safelyRun() {
                                if (ads.size() > 0) {
                                    getListener(AdLoadTask.this).onAdsLoaded(ads);
                                } else {
                                    if (getError(AdLoadTask.this) != null 
                                            && !isLoaded(AdLoadTask.this)) {
                                        setLoaded(AdLoadTask.this, true);
                                        getListener(AdLoadTask.this).onError(getError(AdLoadTask.this));
                                    }
                                }
                            }
                        });
                    }
                }
            }
        });
    }

    /**
     * Sends one result report. For a null model, the material type and content are empty and the
     * app-info flag is "0". The flag is "1" only when the app info's status is 1.
     */
    private void reportAd(AdModel model, String content) {
        String materialType;
        if (model != null) {
            materialType = String.valueOf(model.getMaterialType());
        } else {
            materialType = "";
        }

        String hasAppInfo = String.valueOf(0);
        if (model != null) {
            AdTag appInfo = model.getAppInfo();
            if (appInfo != null && 1 == appInfo.getStatus()) {
                hasAppInfo = String.valueOf(1);
            }
        }

        String modelType = "";
        if (model != null) {
            modelType = model.getContent();
        }

        AdStatReporter.reportResult(sourceId, traceId,
                materialType, hasAppInfo,
                slotId, modelType, content,
                String.valueOf(adCount), String.valueOf(0),
                String.valueOf(adStyle));
    }

    /**
     * Both callbacks are invoked through MainThreadExecutor posts, so they run on the main thread.
     */
    public interface AdListener {
        void onError(AdError error);

        void onAdsLoaded(List<AdModel> ads);
    }

    /**
     * Setters return this for chaining, except setFinished.
     */
    public AdLoadTask setExtras(Map<String, String> extras) {
        this.extras = extras;
        return this;
    }

    public AdLoadTask setAdStyle(int adStyle) {
        this.adStyle = adStyle;
        return this;
    }

    public AdLoadTask setLoadMode(int loadMode) {
        this.loadMode = loadMode;
        return this;
    }

    public AdLoadTask setSlotId(String slotId) {
        this.slotId = slotId;
        return this;
    }

    /**
     * Styles 10 and 2 both map to template type 2, and any other style maps to itself. For
     * example, 4 gives 4.
     */
    private int getEffectiveAdTypeValue() {
        if (adStyle == 10) {
            return 2;
        } else if (adStyle == 2) {
            return 2;
        }

        return adStyle;
    }

    /**
     * Used by the filter to decide whether an auto-play ad's DSP type has its matching key in
     * extras.
     */
    public static boolean hasRequiredExtra(AdLoadTask task, int type) {
        return task.checkRequiredExtra(type);
    }

    /**
     * Returns true as soon as any key in extras matches the key tied to the given type, for the
     * three SdkConstants types. Null or empty extras, or any other type, give false.
     */
    private boolean checkRequiredExtra(int type) {
        if (extras != null && !extras.isEmpty()) {
            for (String key : extras.keySet()) {
                if (type == ResponseParserBase.SdkConstants.FIRST_TYPE.intValue()
                        && StringDecoder2.decode(new byte[]{}, 18).equals(key)) {
                    return true;
                } else if (type == ResponseParserBase.SdkConstants.SECOND_TYPE.intValue()
                        && StringDecoder.decodeString(new byte[]{}, 212).equals(key)) {
                    return true;
                } else if (type == ResponseParserBase.SdkConstants.THIRD_TYPE.intValue()
                        && StringDecoder.decodeString(new byte[]{}, 230).equals(key)) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Called for the first surviving ad only.
     */
    public static void applyAdConfig(AdLoadTask task, AdModel model) {
        task.applyConfigFromAd(model);
    }

    /**
     * A cache time of 0 disables the tracker and unregisters its package receiver. Any other value
     * enables it, registers the receiver and sets a timeout converted from seconds to
     * milliseconds, so 5 becomes 5000. A null config leaves the tracker untouched.
     */
    private void applyConfigFromAd(AdModel model) {
        AdConfig config = model.getClickConfig();
        if (config != null) {
            if (config.getCacheTime() == 0) {
                ActivityTracker.getInstance().setEnabled(false);
                ActivityTracker.getInstance().unregisterPackageReceiver();
            } else {
                ActivityTracker.getInstance().setEnabled(true);
                ActivityTracker.getInstance().registerPackageReceiver();
                ActivityTracker.getInstance().setTimeout(config.getTimeout() * 1000);
            }
        }
    }

    /**
     * Returns the value it stores, so a caller can set and test in one expression.
     */
    public static boolean setLoaded(AdLoadTask task, boolean loaded) {
        task.loaded = loaded;
        return loaded;
    }

    /**
     * Gives every ad's info the slot id of this task. A null or empty list does nothing.
     */
    private void deliverAds(List<AdModel> rstAdList) {
        if (rstAdList != null && rstAdList.size() != 0) {
            for (AdModel model : rstAdList) {
                model.getAdInfo().setSlotId(slotId);
            }
        }
    }

    public static void dispatchAds(AdLoadTask task, List rstAdList) {
        task.deliverAds(rstAdList);
    }

    /**
     * Replaces the error that finally delivers and returns the same object.
     */
    public static AdError setError(AdLoadTask task, AdError error) {
        task.error = error;
        return error;
    }

    /**
     * Lets the anonymous failure callback report a result through the private reportAd.
     */
    public static void reportFailure(AdLoadTask task, AdModel model, String content) {
        task.reportAd(model, content);
    }

    public AdLoadTask setExtraInfo(String extraInfo) {
        this.extraInfo = extraInfo;
        return this;
    }

    /**
     * Zero or a negative value means an unbounded wait once the task runs.
     */
    public AdLoadTask setTimeoutMillis(long timeoutMillis) {
        this.timeoutMillis = timeoutMillis;
        return this;
    }

    public AdLoadTask setListener(AdListener listener) {
        this.listener = listener;
        return this;
    }

    public AdLoadTask setRequestCount(int requestCount) {
        this.requestCount = requestCount;
        return this;
    }

    public AdLoadTask setTokenId(String tokenId) {
        this.tokenId = tokenId;
        return this;
    }

    public AdLoadTask setSourceId(String sourceId) {
        this.sourceId = sourceId;
        return this;
    }

    public AdLoadTask setAdCount(int adCount) {
        this.adCount = adCount;
        return this;
    }

    public AdLoadTask setChannel(String channel) {
        this.channel = channel;
        return this;
    }

    public AdLoadTask setPageNum(int pageNum) {
        this.pageNum = pageNum;
        return this;
    }

    public AdLoadTask setBidType(int bidType) {
        this.bidType = bidType;
        return this;
    }

    public AdLoadTask setPriority(int priority) {
        this.priority = priority;
        return this;
    }

    /**
     * Returns nothing, unlike the other setters, so it cannot be chained.
     */
    public void setFinished(boolean finished) {
        this.finished = finished;
    }

    public AdLoadTask setReportKey(String reportKey) {
        this.reportKey = reportKey;
        return this;
    }

    public AdLoadTask setSource(String source) {
        this.source = source;
        return this;
    }

    /**
     * Read only by reportAd, where it goes into every result report.
     */
    public AdLoadTask setTraceId(String traceId) {
        this.traceId = traceId;
        return this;
    }
}
