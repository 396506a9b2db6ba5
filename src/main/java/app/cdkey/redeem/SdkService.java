/*
 * Declares operations without any behaviour: calls that take ad ids and screen positions, report
 * calls that take string maps or many positional fields, key/value getters and setters, requests
 * that answer through ConfigStore callbacks, and six callbacks that take a LifecycleOwner. Each
 * implementation supplies the real behaviour, so callers depend only on these signatures.
 */
package app.cdkey.redeem;

import android.content.Context;

import androidx.lifecycle.LifecycleOwner;

import ad.bridge.AdItem;
import app.config2.ConfigStore;

import java.io.BufferedInputStream;
import java.lang.reflect.InvocationTargetException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public interface SdkService {
    void setBannerPosition(int position);

    void setOrientation(int orientation);

    void clearAd();

    void reportPayment(String orderId, int count, double amount);

    void setUserId(String userId);

    void reportError(int code, String message);

    void setBannerSize(int width, int height);

    String getDeviceId();

    void onConfigReady();

    void onAgree();

    void reportLevel(int level, int score, String extra);

    int getState();

    String getAndroidId();

    void saveHistory(String value);

    void setAgreement(String value);

    boolean isDialogSaved(String key);

    void setPermissionDecision(String value);

    void setVolume(int type, float volume);

    /**
     * The parameter type is HashMap rather than Map, so callers holding another Map type must copy
     * it into a HashMap first; the other map-taking methods here work the same way.
     */
    void reportAdEvent(HashMap<String, String> params, String adId, int adType, String placement, int result);

    void setDefaultHost(String host);

    void clearHistory();

    void clearShowInfo();

    void setProperty(String key, String value);

    String readString(String key);

    void clearImageCache();

    String getDownloadUrl();

    /**
     * The result comes back through the SdkConfig callback instead of a return value, so callers
     * must not expect the config to be ready once this returns; requestAdConfig,
     * requestWithCallback and loadConfig follow the same pattern.
     */
    void requestConfig(int id, ConfigStore.SdkConfig callback);

    boolean isInstalled(String packageName);

    String getPrice();

    int getLevelById(String id);

    void setBannerStatus(int status);

    void onBannerClicked();

    void reportProgress(int stage, int current, int total, String extra);

    void setActiveStatus(boolean active);

    boolean isPluginLoaded(int type);

    void showMessage(int type, String message);

    void onSplashClicked();

    void onPreloadValid(String unitId);

    void resetEncryptKey();

    void onBannerShowFailed(String code, String message);

    void refreshAd();

    void setExitCode(String code);

    void releaseResources();

    void onSplashShow(String ecpm, String adnName);

    void sendFollowup(String tag);

    void showAdAt(String adId, int x, int y, int width, int height, int gravity);

    void clearOldValue();

    void reportPurchase(String productId, int count, double price);

    void resetParams();

    void clearAutoFollowData();

    int getAdCount();

    int getStatus();

    /**
     * The caller supplies the fallback value to use when the key has none, just as with getString
     * below.
     */
    String getValue(String key, String defaultValue);

    void collectLog(String id, HashMap<String, String> params);

    void setExtras(HashMap<String, String> extras);

    void setTitle(String title);

    void setContent(String content);

    String queryString(String name);

    String getSessionId();

    long getImpressionTime();

    void saveSessionId(String sessionId);

    String getText(int type, int index);

    void changeScreen(String screen);

    void setShowType(String type);

    void reportResult(int type, int code, int count, String message);

    void refuseUserInfo();

    void attachContext(Context context);

    void reportOrder(String orderId, int status, String message);

    void setTracerName(String name);

    void onSplashFinished();

    void showInterstitial();

    void loadInterstitial();

    void gotoPay(String productId);

    void setConfigContent(String content);

    String getAppVersion();

    void setAdLayout(String adId, int x, int y, int width);

    /**
     * Several consecutive parameters are Strings, so swapping two of them still compiles; the
     * arguments must match this declared order exactly.
     */
    void reportRole(int type, int level, String roleId, String roleName, int vipLevel, String serverId,
            String serverName, String partyName, String extra);

    boolean isReady();

    void setKey(String key, String value);

    /**
     * The return type is Object and the list holds raw Map elements, so callers must cast the
     * result, and the compiler does not check the map contents.
     */
    Object queryList(String query, List<Map> params);

    int getVersionCode();

    void setAppKey(String key);

    int getNetworkType();

    void setPermission(boolean granted, String message);

    void setRange(int min, int max);

    boolean hasUpdate();

    void checkUpdate();

    boolean isVideoPlaying();

    String getOtherData();

    /**
     * Takes the same leading parameters as reportAdLoad, but reportAdLoad inserts a HashMap of
     * parameters after position, so calls cannot be switched between the two by renaming alone.
     */
    void reportAdShow(int type, String adId, int width, int height, int position, String placement,
            String source, String extra);

    void showRewardVideo();

    String getModel();

    void loadRewardVideo();

    void onFinish(String reason);

    void showNativeAd(String adId, int x, int y, int width);

    void reportItem(String itemId, int count, String reason);

    void sendUnlockError(String id);

    void reportEvent(int type, HashMap<String, String> params);

    int getSubType();

    void unlock(String id);

    void resetData(String value);

    void putString(String key, String value);

    void setDebug(boolean debug);

    void reportAdClick(String adId, int type, int position, String extra);

    boolean isFinished();

    String getShowType();

    void hideBanner();

    void setHeaders(HashMap<String, String> headers);

    /**
     * The price is a float here, while reportPurchase and reportPayment take a double, so values
     * passed between these calls must be converted.
     */
    void payOrder(int type, String productId, String productName, float price, int count);

    void setCurrencyPrice(String currency, String price);

    void requestPermission(String permission);

    void showSplash();

    void loadSplash();

    void showFeedAd();

    void followUser(String userId);

    void sendExitReminder(String id);

    void requestAdConfig(int id, ConfigStore.SdkConfig callback);

    void hideFeedAd();

    String getOption(String key);

    /**
     * Declares the reflection exceptions IllegalAccessException and InvocationTargetException, so
     * every caller must catch or rethrow them; isSaved declares the same exceptions.
     */
    String getDeviceInfo() throws IllegalAccessException, InvocationTargetException;

    void reportLogin(String userId, String token, String channel);

    boolean isAgreed();

    void reportPayResult(int code, String orderId, int amount);

    void setChecked(String type, String value);

    void reportAdLoad(int type, String adId, int width, int height, int position, HashMap<String, String> params,
            String placement, String extra);

    void payOrderResult(String productId, String currency, float amount);

    String getConfig(String key);

    void setLanguage(String language);

    boolean isSaved() throws IllegalAccessException, InvocationTargetException;

    void login();

    HashMap<String, String> getLandInfo();

    void setTimer(boolean enabled, long delay);

    void logInfo(String tag, String message);

    void logout();

    void requestWithCallback(String id, String query, ConfigStore.SdkConfig callback);

    String getIdValue(String key);

    void setPrivacyPolicyHost(String host);

    void setMargin(int left, int top);

    String getLabelName();

    void setOption(String key, String value, boolean enabled);

    void setAppPackageName(String packageName);

    String getRewardInfo();

    void showExitDialog();

    int getIntValue(String key);

    void setGravity(int horizontal, int vertical);

    boolean contains(String key);

    boolean isPopupShowing();

    void removeKey(String key);

    void showPrivacyPolicy();

    void openUrl(String url);

    /**
     * The only method that takes an AdItem; the others identify an ad by a String id.
     */
    boolean isAdValid(AdItem item);

    void setAdCount(int type, int count);

    String getString(String key, String defaultValue);

    String getCurrency();

    void reportRevenue(String adId, String currency, float value);

    void setChannel(String channel);

    int getLevel();

    void setSpanId(String spanId);

    boolean isMatch(String id, int status);

    /**
     * Mixes Strings and ints across nine positions, and the final tag comes after width and
     * height, so the argument order needs care.
     */
    void reportShare(String title, String content, int type, String imageUrl, String url, String extra, int width,
            int height, String tag);

    void setMaxType(int type);

    void d(String tag, String message);

    String getAppKey();

    String getAppName();

    String getChannel();

    String getImsi();

    String getIp();

    String getOaid();

    String getSignature();

    boolean isLoggedIn();

    void setToken(String token);

    /**
     * Receives an already opened stream and returns its result as a String.
     */
    String readStream(BufferedInputStream input);

    void showUserAgreement();

    void setUserName(String name);

    void setRuleIdByKey(String key, String value);

    boolean fileExists(String fileName);

    void exitApp();

    void setRewardAmount(int type, int amount);

    void saveValue(String value);

    int getBannerHeight();

    void setPayId(String orderId, int code);

    void setFloat(String key, float value);

    void hideNativeAd();

    void reportUser(String userId, String name, String level, String extra);

    void onAdLoadSuccess(String abt, String abtId);

    /**
     * Has the same shape as reportAdInfo except that params is a HashMap here and a String there.
     */
    void reportAdDetail(int type, String adId, String placement, String source, String network, int width,
            int height, int x, int y, HashMap<String, String> params, String tag, String extra, String traceId);

    void loadConfig(int id, ConfigStore.SdkConfig callback);

    /**
     * The second parameter is an int amount, while the later currency is a String, so both money
     * fields must be supplied in the declared order.
     */
    void reportOrderDetail(String orderId, int amount, String productId, String productName, int count,
            String currency, String serverId, String roleId, String extra);

    void setIdByString(String key, String value);

    void setExtra(String extra);

    void setHeader(String name, String value);

    void loadFeedAd();

    void saveString(String key, String value);

    void loadAd(String adId);

    void showAd(String adId);

    void log(int type, String content);

    String getBannerIndex();

    void setOaid(String oaid);

    void hideAd(String adId);

    String getCurrentIdTag();

    void loadNativeAd();

    String getTypeName(int type);

    void setConfigListener(ConfigStore.Listener listener);

    void setConfigCallback(ConfigStore.Callback callback);

    String getImageScreenCode();

    void showFullScreenVideo();

    void loadFullScreenVideo();

    void reportPrice(double price, String currency, int count, double total, int type);

    void openFeedback();

    void logError(String tag, String message, String extra);

    void reportAdInfo(int type, String adId, String placement, String source, String network, int width,
            int height, int x, int y, String params, String tag, String extra, String traceId);

    boolean isAdReady(String adId);

    void setAlpha(String id, int index, float alpha);

    void showAdInRect(String adId, int x, int y, int width, int height);

    void share(String title, String content, String imageUrl, String url, String extra, int type);

    void loadBanner();

    void reportStage(String stage, int level, int result, String extra);

    void onAdClosed();

    void asyncUpdate(boolean value, String name);

    void onAdClicked();

    void onAdShown(String adId);

    String getUserId();

    void openCustomerService();

    void onAdFailed(String message);

    void restartApp();

    void vibrate();

    boolean isProtocolAgreed();

    void setExitType(int type);

    String getToken();

    String getUserName();

    String getPackageName();

    void trackEvent(String event, String value);

    void setMute(boolean mute);

    void setTag(String tag);

    void showTip(String message);

    void trackEventWithParams(String event, HashMap<String, String> params, int type);

    /**
     * Twelve parameters, with ints and Strings interleaved, so a misplaced String argument still
     * compiles; follow the declared order.
     */
    void reportRoleInfo(String roleId, int level, String roleName, int vipLevel, String serverId, int power,
            String serverName, String partyName, int partyId, String gender, String extra, int createTime);

    void setLocation(String location);

    void setUserProperty(String key, String value);

    void dismissDialog();

    String getSdkVersion();

    void hideSplash();

    void showToast(String message);

    /**
     * SdkService does not extend any lifecycle observer type, so these six methods run only when
     * the implementation also registers as an observer or a caller forwards the events.
     */
    void onCreate(LifecycleOwner owner);

    void onDestroy(LifecycleOwner owner);

    void onPause(LifecycleOwner owner);

    void onResume(LifecycleOwner owner);

    void onStart(LifecycleOwner owner);

    void onStop(LifecycleOwner owner);

    void pauseAd();

    void resumeAd();

    void copyToClipboard(String text);

    void reportAmount(double amount, int type);

    void reportPurchaseDetail(String productId, int count, double price, int type);

    void setScene(String scene);

    int getVipLevel();

    void logDebug(String tag, String message);

    String getStringValue(String key);

    void setServerId(String serverId);

    void reportAdRequest(int type, int count, String adId, String placement, int position, String source,
            String network, String extra);

    void setSubType(int type);

    String getOsVersion();

    void setLazy(boolean lazy);

    void showLoading();

    void setUserInfo(String userId, String name, String avatar, String extra);

    void hideLoading();

    String getCountry();

    void setCommonParams(HashMap<String, String> params);

    /**
     * Takes latitude and longitude as doubles and accuracy as an int.
     */
    void setCoordinates(double latitude, double longitude, int accuracy);

    void putConfig(String key, String value);

    void setSource(String source);

    boolean isDebug();

    String formatMessage(int code, String message);

    void reportPayDetail(String orderId, int amount, String productId, String productName, int count,
            String currency, String channel, String extra);

    void setProgress(String id, int index, float progress);

    void setRoleId(String roleId);

    int getScreenWidth();

    String encode(String value);

    String getStringById(int id);

    int getScreenHeight();

    void openSettings();

    void closeAd();

    void clearCache();

    void setScale(String id, int index, float scale);

    void setScore(int score);

    void setLevel(int level);

    String getLanguage();

    String getTimeZone();

    void reportLoginInfo(String userId, String token, String channel, String extra);

    boolean isNetworkAvailable();

    void onBackPressed();

    void showMoreGames();

    void setDeviceId(String id);

    void setTimeout(int seconds);

    boolean hasPermission(String permission);

    void setInterval(long interval);

    void init();

    void setAvatar(String url);

    String getCarrier();

    void showRewardInterstitial();

    void setDeviceInfo(String brand, String model, String osVersion, String manufacturer, String extra);

    void setNickName(String name);

    String getNickName();

    void setVersion(String version);

    void reportServerInfo(String serverId, String serverName, String roleId, String extra);

    void loadRewardInterstitial();

    boolean isVip();

    String decode(String value);

    void setGender(String gender);
}
