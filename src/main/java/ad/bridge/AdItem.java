package ad.bridge;

import android.text.TextUtils;

import java.util.HashMap;
import java.util.Map;

import ad.platform.bridge.nativeitem.NativeAdItem;
import app.config.assets.Logger;
import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * One ad position as the app asks for it: its parameters (a string map) and the events that the ad
 * agents report back for it (loaded, ready, show, click, close, errors). Every event ends in
 * {@link #event}, which logs it; close also runs the close callback of the native agent.
 */
public class AdItem {

    public static final String TAG = "AdItem";

    /** What the native agent does when the app closes the ad. */
    public interface AdRequestCallback {
        void onCloseAd();
    }

    /** The events of the reports made without an item (a splash opened by position id). */
    public static class SlotIds {
        public static final int readySlot = 1, showSlot = 2, clickSlot = 3, skipSlot = 4, closeSlot = 5,
                failSlot = 6, dismissSlot = 7;
        public static final int SHOW = showSlot, CLOSE = closeSlot, DISMISS = dismissSlot;
    }

    private static final OkHttpClient client = new OkHttpClient();

    private final Map<String, String> params = new HashMap<>();
    private AdRequestCallback closeCallback;
    private boolean loaded;

    /** Keys: id, posId, appId, type, adName, style, orientation, openType, slotType, layoutType, targetName. */
    public AdItem(Map<String, String> params) {
        this.params.putAll(params);
        AdManager.getInstance().add(this);
    }

    public String getParam(String key) {
        String value = params.get(key);
        return value == null ? "" : value;
    }

    public String getExtra(String key) {
        return getParam(key);
    }

    /** The config value as given, null when the position has none. */
    public String getConfigValue(String key) {
        return params.get(key);
    }

    public void setParam(String key, String value) {
        params.put(key, value);
    }

    public void saveValue(String key, String value) {
        setParam(key, value);
    }

    public void mergeFrom(AdItem other) {
        params.putAll(other.params);
    }

    private int getInt(String key, int fallback) {
        try {
            return Integer.parseInt(getParam(key));
        } catch (NumberFormatException e) {
            return fallback;
        }
    }

    /** The app's id of this position, -1 for one that the app did not hand out. */
    public int getId() {
        return getInt("id", -1);
    }

    public int getSlotId() {
        return getId();
    }

    public int getAdId() {
        return getId();
    }

    public String getPosId() {
        return getParam("posId");
    }

    public String getPositionId() {
        return getPosId();
    }

    public String getAppId() {
        return getParam("appId");
    }

    public String getType() {
        return getParam("type");
    }

    public String getAdType() {
        return getType();
    }

    public String getAdName() {
        return getParam("adName");
    }

    public String getKey() {
        return getAdName();
    }

    public int getStyle() {
        return getInt("style", 0);
    }

    public int getOrientation() {
        return getInt("orientation", 0);
    }

    public String getOpenType() {
        return getParam("openType");
    }

    public String getSlotType() {
        return getParam("slotType");
    }

    public String getLayoutType() {
        return getParam("layoutType");
    }

    public String getTargetName() {
        return getParam("targetName");
    }

    public String getTrackUrl(String key) {
        return getParam(key);
    }

    public Map<String, String> getTrackParams() {
        return params;
    }

    public void setCloseCallback(AdRequestCallback callback) {
        closeCallback = callback;
    }

    public void markLoaded() {
        loaded = true;
    }

    /** Where every event of this position ends: logged here. */
    protected void event(String name, String detail) {
        Logger.info(TAG, getId() + " " + getAdName() + " [" + getPosId() + "] " + name + (TextUtils.isEmpty(detail) ? "" : ": " + detail));
    }

    public void onLoadStart() {
        event("load start", "");
    }

    public void onLoaded() {
        markLoaded();
        event("loaded", "");
    }

    public void notifyLoaded() {
        onLoaded();
    }

    /** A native ad came: its data is kept for the views that show it. */
    public void notifyLoaded(NativeAdItem nativeItem) {
        NativeAdManager.getInstance().putNativeData(getId(), nativeItem);
        onLoaded();
    }

    public void onReady() {
        event("ready", "");
    }

    public void reportReady() {
        onReady();
    }

    public void onShow() {
        event("show", "");
    }

    public void onExposure() {
        event("exposure", "");
    }

    public void notifyShow() {
        onShow();
    }

    public void reportShow() {
        onShow();
    }

    public void onClick() {
        event("click", "");
    }

    public void notifyClick() {
        onClick();
    }

    public void reportClick() {
        onClick();
    }

    public void reportSkip() {
        event("skip", "");
        onClose();
    }

    public void onClose() {
        event("close", "");
    }

    /** The app closes the ad: the native agent drops its data. */
    public void close() {
        if (closeCallback != null) {
            closeCallback.onCloseAd();
        }
        onClose();
    }

    public void onLoadError(String code, String msg) {
        event("load error", code + " " + msg);
    }

    public void onShowError(String code, String msg) {
        event("show error", code + " " + msg);
    }

    public void reportLoadError(String tag, String msg, String code, String detail) {
        onLoadError(code, msg + " " + detail);
    }

    public void reportLoadFailure(String tag, String msg, String code, String detail) {
        reportLoadError(tag, msg, code, detail);
    }

    public void reportFailure(String tag, String msg, String code, String detail) {
        reportLoadError(tag, msg, code, detail);
    }

    public void reportFailure(String tag, String msg) {
        reportLoadError(tag, msg, "", "");
    }

    public void callbackError(String tag, String msg, String code, String detail) {
        onShowError(code, msg + " " + detail);
    }

    public void reportError(String tag, String msg, String code, String detail) {
        callbackError(tag, msg, code, detail);
    }

    public void reportError(String tag, String msg) {
        callbackError(tag, msg, "", "");
    }

    public void reportEvent(String tag, String msg, String code, String detail) {
        callbackError(tag, msg, code, detail);
    }

    public void report(String tag, String msg, String code, String detail) {
        callbackError(tag, msg, code, detail);
    }

    public void trackEvent(String name, String value) {
        event("track " + name, value);
    }

    /** The app lets go of the position's ad; the position stays. */
    public void release() {
        loaded = false;
        closeCallback = null;
    }

    public void recycle() {
        release();
    }

    public boolean isLoaded() {
        return loaded;
    }

    /** A report of a position that the app did not hand out (a splash opened by position id). */
    public static void report(String tag, int slot, String posId) {
        Logger.info(TAG, "-1 [" + posId + "] event " + slot);
    }

    /** Sends a tracking event to the address that the position gives for it, if any. */
    public static void trackEvent(String url, int slot, Map<String, String> params) {
        if (TextUtils.isEmpty(url)) {
            return;
        }
        client.newCall(new Request.Builder().url(url).build()).enqueue(new Callback() {
            public void onFailure(Call call, java.io.IOException e) {
                Logger.warn(TAG, "track " + slot + " failed: " + e.getMessage());
            }

            public void onResponse(Call call, Response response) {
                response.close();
            }
        });
    }
}
