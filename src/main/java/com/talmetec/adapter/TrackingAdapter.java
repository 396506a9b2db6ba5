/*
 * Bridges the host app's analytics layer to the Reyun Tracking SDK: init pre-initialises the SDK,
 * registers an attribution callback and subscribes to AnalyticsManager messages, and each message
 * is routed through reportEvent. The first reportEvent call triggers start, which completes SDK
 * initialisation and fetches a device id on a background thread. The attribution callback parses
 * the SDK's JSON result, pushes attribution values into SplashSdkManager, persists selected fields
 * in KvStore and dispatches a summary event through AnalyticsDispatcher. onDestroy shuts the SDK
 * down when the main activity closes.
 */
package com.talmetec.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.oo.analytics.AnalyticsDispatcher;
import com.reyun.tracking.sdk.Tracking;
import com.reyun.tracking.utils.IAttributionQueryListener;
import com.rxhecm.DeviceInfo;

import java.util.HashMap;
import java.util.Map;

import app.security.decode.StringDecoder;
import app.security.decode.StringDecoder2;
import app.analytics2.AnalyticsManager;
import app.analytics2.AnalyticsProvider;
import app.analytics.tracking.dispatch.MessageListener;
import app.sdk.base.host.launch.LaunchConfig;
import ad.splash.host.SplashSdkManager;
import app.config.loader.ConfigManager;
import app.config.assets.ConstantStrings;
import app.config.assets.KvStore;
import app.config.assets.Logger;
import app.work.dispatch.TaskExecutor;

import org.json.JSONObject;

/**
 * Most AnalyticsProvider callbacks are left empty; events reach the SDK only through the
 * MessageListener added in init, which calls reportEvent.
 */
public class TrackingAdapter extends AnalyticsProvider {
    /**
     * Set by start so that SDK initialisation and the device-id lookup happen at most once per
     * instance.
     */
    private boolean started = false;
    /**
     * Set by init so that the pre-init sequence runs once, although the attribution listener is
     * registered on every init call.
     */
    private boolean initialized = false;
    public static final String CHANNEL_ID = null;
    public static final String SDK_KEY = null;

    /**
     * Reports a payment to Tracking with a price derived from a stored amount. With no stored
     * amount (0) the price stays 1; with 400000 stored, the price is 400000 / 200000 = 2.0.
     */
    private void reportPayment() {
        // The current time plus 455 ms, converted to a string, serves as the first argument to
        // setPayment.
        long timestamp = System.currentTimeMillis() + 455;
        long paymentAmount = KvStore.getLong(StringDecoder2.decode(new byte[] {}, 54), 0);
        float price = 1;
        if (paymentAmount > 0) {
            price = (float) paymentAmount / 200000f;
        }
        // Builds a debug line holding both the raw stored amount and the computed price.
        String timestampText = StringDecoder.decodeString(new byte[] {}, 147) + paymentAmount + StringDecoder.decodeString(new byte[] {}, 188) + StringDecoder.decodeString(new byte[] {}, 249) + price;
        Logger.debug(StringDecoder2.decode(new byte[] {}, 21), timestampText);
        Tracking.setPayment(String.valueOf(timestamp), StringDecoder.decodeString(new byte[] {}, 80), StringDecoder.decodeString(new byte[] {}, 117), price);
    }

    /**
     * Shared by every attribution callback and never cleared, so keys written by an earlier
     * callback remain in later dispatched events unless they are overwritten.
     */
    private HashMap<String, String> eventParams = new HashMap<>();

    /**
     * Installs the callback that receives the SDK's attribution query result; each outcome (empty
     * data, parsed data or an exception) ends in one AnalyticsDispatcher event built from
     * eventParams.
     */
    private void registerAttributionListener() {
        Tracking.setAttributionQueryListener(new IAttributionQueryListener() {
            @Override
            public void onComplete(int code, String data) {
                String tag = StringDecoder2.decode(new byte[] {}, 178);
                try {
                    Logger.debug(tag, StringDecoder.decodeString(new byte[] {}, 100) + data + StringDecoder.decodeString(new byte[] {}, 18) + code);
                    // An empty or null result is treated as a fallback case: a fixed parameter and
                    // KvStore flag are written and attribution is set with 1 as its third
                    // argument, instead of the 0 used on the parsed path.
                    if (TextUtils.isEmpty(data)) {
                        eventParams.put(StringDecoder2.decode(new byte[] {}, 162), StringDecoder.decodeString(new byte[] {}, 206));
                        KvStore.putInt(StringDecoder2.decode(new byte[] {}, 94), 1);
                        SplashSdkManager.getInstance().setAttribution(StringDecoder2.decode(new byte[] {}, 7), StringDecoder.decodeString(new byte[] {}, 132), 1);
                        AnalyticsDispatcher.getInstance().event(SplashSdkManager.getInstance().getContext(), StringDecoder2.decode(new byte[] {}, 254), eventParams);
                        return;
                    }
                    // A malformed string throws a JSONException, and a missing inner object leaves
                    // attributionData null so the next optString throws; both land in the
                    // Throwable catch below.
                    JSONObject jsonObject = new JSONObject(data);
                    JSONObject attributionData = jsonObject.optJSONObject(StringDecoder2.decode(new byte[] {}, 96));
                    String primaryValue = attributionData.optString(StringDecoder2.decode(new byte[] {}, 149));
                    String secondaryValue = attributionData.optString(StringDecoder2.decode(new byte[] {}, 73));
                    String sixthTextValue = attributionData.optString(StringDecoder2.decode(new byte[] {}, 86));
                    String fifthTextValue = attributionData.optString(StringDecoder.decodeString(new byte[] {}, 206));
                    String seventhTextValue = attributionData.optString(StringDecoder.decodeString(new byte[] {}, 84));
                    String matchValue = attributionData.optString(StringDecoder.decodeString(new byte[] {}, 83));
                    // This KvStore flag is written before any field is checked, so it marks that a
                    // non-empty result arrived even if every field is empty.
                    KvStore.putInt(StringDecoder2.decode(new byte[] {}, 45), 1);
                    // Attribution is forwarded when either value is present; optString returns an
                    // empty string for absent keys, so the missing one is passed on as empty.
                    if (!TextUtils.isEmpty(primaryValue) || !TextUtils.isEmpty(secondaryValue)) {
                        SplashSdkManager.getInstance().setAttribution(primaryValue, secondaryValue, 0);
                        eventParams.put(StringDecoder.decodeString(new byte[] {}, 149), primaryValue);
                        eventParams.put(StringDecoder.decodeString(new byte[] {}, 45), secondaryValue);
                    }
                    // TextUtils.equals tolerates a null or empty matchValue; when it equals the
                    // fixed string, attribution is overwritten with fixed values after the call
                    // above.
                    if (TextUtils.equals(StringDecoder.decodeString(new byte[] {}, 113), matchValue)) {
                        SplashSdkManager.getInstance().setAttribution(StringDecoder.decodeString(new byte[] {}, 27), StringDecoder2.decode(new byte[] {}, 229), 0);
                    }
                    // Each of these three fields is persisted only when it passes isValidInput; a
                    // value that fails leaves whatever KvStore already holds for that key.
                    if (isValidInput(sixthTextValue)) {
                        KvStore.putString(ConstantStrings.sixthText, sixthTextValue);
                    }
                    if (isValidInput(fifthTextValue)) {
                        KvStore.putString(ConstantStrings.fifthText, fifthTextValue);
                    }
                    if (isValidInput(seventhTextValue)) {
                        KvStore.putString(ConstantStrings.seventhText, seventhTextValue);
                    }
                    // The whole attribution object is attached as one string parameter before the
                    // success event is dispatched.
                    eventParams.put(StringDecoder2.decode(new byte[] {}, 96), attributionData.toString());
                    AnalyticsDispatcher.getInstance().event(SplashSdkManager.getInstance().getContext(), StringDecoder2.decode(new byte[] {}, 254), eventParams);
                } catch (Throwable th) {
                    th.printStackTrace();
                    eventParams.put(StringDecoder.decodeString(new byte[] {}, 193), th.toString());
                    AnalyticsDispatcher.getInstance().event(SplashSdkManager.getInstance().getContext(), StringDecoder.decodeString(new byte[] {}, 255), eventParams);
                    Logger.debug(StringDecoder.decodeString(new byte[] {}, 86), StringDecoder.decodeString(new byte[] {}, 29) + th);
                }
            }
        });
    }

    /**
     * Accepts a non-empty string when it either starts with a given prefix and the text after its
     * first character matches one pattern, or matches a second pattern as a whole. Empty or null
     * input returns false.
     */
    private boolean isValidInput(String input) {
        if (!TextUtils.isEmpty(input)) {
            if (input.startsWith(StringDecoder.decodeString(new byte[] {}, 192))) {
                if (input.substring(1, input.length()).matches(StringDecoder.decodeString(new byte[] {}, 155)))
                    return true;
            } else if (input.matches(StringDecoder.decodeString(new byte[] {}, 31)))
                return true;
        }
        return false;
    }

    @Override
    public boolean init(Context context) {
        registerAttributionListener();
        if (initialized) return true;
        initialized = true;
        Logger.debug(StringDecoder.decodeString(new byte[] {}, 143), StringDecoder2.decode(new byte[] {}, 86));
        Tracking.setDebugMode(true);
        // Stores an extra value in DeviceInfo before its stored fields are read into the warning
        // log line below.
        DeviceInfo.putExtraValue(StringDecoder.decodeString(new byte[] {}, 114), StringDecoder.decodeString(new byte[] {}, 238));
        String deviceInfo = StringDecoder.decodeString(new byte[] {}, 188) + DeviceInfo.getStoredFieldC() +
                StringDecoder2.decode(new byte[] {}, 200) + DeviceInfo.getStoredAppInfo() +
                StringDecoder.decodeString(new byte[] {}, 94) + DeviceInfo.getStoredFieldE() +
                StringDecoder2.decode(new byte[] {}, 122) + DeviceInfo.getStoredValueB();
        Logger.warn(StringDecoder.decodeString(new byte[] {}, 1), deviceInfo);
        // The app key passed to Tracking.preInit is read from configuration through the
        // SplashSdkManager context.
        String appKey = ConfigManager.getConfigValue(SplashSdkManager.getInstance().getContext(), StringDecoder2.decode(new byte[] {}, 108));
        String appKeyMessage = StringDecoder2.decode(new byte[] {}, 86) + appKey;
        Logger.debug(StringDecoder.decodeString(new byte[] {}, 145), appKeyMessage);
        Tracking.preInit(SplashSdkManager.getInstance().getApplication(), appKey);
        // Every analytics message name is forwarded to reportEvent with null parameters, which is
        // also what first triggers start.
        AnalyticsManager.getManager().addListener(new MessageListener() {
            @Override
            public void onMessage(String eventName) {
                reportEvent(eventName, null);
            }
        });
        return true;
    }

    /**
     * Runs on a TaskExecutor thread. A cached id is read from KvStore; if it is empty, the method
     * waits 6 seconds before asking Tracking for the id and then stores what it receives.
     */
    private void loadDeviceId() {
        String deviceId;
        try {
            deviceId = KvStore.getString(StringDecoder2.decode(new byte[] {}, 52), "");
            if (TextUtils.isEmpty(deviceId)) {
                try {
                    // The sleep blocks only the worker thread; an interruption is printed and the
                    // lookup continues at once.
                    Thread.sleep(6000);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
                deviceId = Tracking.getDeviceId();
                KvStore.putString(StringDecoder2.decode(new byte[] {}, 136), deviceId);
                Logger.debug(StringDecoder.decodeString(new byte[] {}, 132), StringDecoder.decodeString(new byte[] {}, 190) + deviceId);
            }
            Logger.debug(StringDecoder.decodeString(new byte[] {}, 43), StringDecoder.decodeString(new byte[] {}, 111) + deviceId);
        } catch (Throwable th) {
            th.printStackTrace();
        }
    }

    /**
     * The guard makes this run once. The key comes from configuration and the channel id from
     * DeviceInfo.
     */
    public void start() {
        if (started) return;
        started = true;
        String iditifier = ConfigManager.getConfigValue(SplashSdkManager.getInstance().getContext(), StringDecoder.decodeString(new byte[] {}, 70));
        Tracking.initWithKeyAndChannelId(SplashSdkManager.getInstance().getApplication(), iditifier, DeviceInfo.getChannelId());
        // DeviceInfo is notified only when the configured identifier is longer than three
        // characters.
        if (iditifier.length() > 3) {
            DeviceInfo.onTrackingStarted();
        }
        // The device-id lookup includes a multi-second sleep, so it runs on the executor rather
        // than on the calling thread.
        TaskExecutor.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                loadDeviceId();
            }
        });
    }

    @Override
    public void trackEvent(Context context, String eventName, HashMap<String, String> params) {
    }

    /**
     * Logs the event, ensures the SDK is started, then dispatches on the name, ignoring case. One
     * name registers the account using the SDK device id, a second calls reportPayment, a third is
     * dropped, and any other goes to Tracking.setEvent with params, which may be null.
     */
    public void reportEvent(String eventName, Map<String, String> params) {
        // When params is null, a fixed placeholder string is logged in place of the map.
        String localeParamsMessage = StringDecoder.decodeString(new byte[] {}, 73) + eventName + StringDecoder2.decode(new byte[] {}, 20) + ((params != null) ? params.toString() : StringDecoder.decodeString(new byte[] {}, 195));
        Logger.debug(StringDecoder2.decode(new byte[] {}, 201), localeParamsMessage);
        start();
        if (eventName.equalsIgnoreCase(StringDecoder.decodeString(new byte[] {}, 64))) {
            Tracking.setRegisterWithAccountID(Tracking.getDeviceId());
        } else if (eventName.equalsIgnoreCase(StringDecoder.decodeString(new byte[] {}, 205))) {
            reportPayment();
        } else if (!eventName.equalsIgnoreCase(StringDecoder.decodeString(new byte[] {}, 24))) {
            Tracking.setEvent(eventName, params);
        }
    }

    /**
     * The event and pay overrides below are empty; this provider ignores these calls.
     */
    @Override
    public void event(Context context, String id) {
    }

    @Override
    public void event(Context context, String id, HashMap<String, String> attributes) {
    }

    @Override
    public void event(Context context, String id, String label) {
    }

    @Override
    public void pay(double thirdPartyCoin, double gameCoin, int palyChannel) {
    }

    @Override
    public void pay(double cash, String item, int amount, double price, int palyChannel) {
    }

    @Override
    public void onCreate(Activity activity) {
        long currentMillis = System.currentTimeMillis();
    }

    @Override
    public void onResume(Activity activity) {
    }

    @Override
    public void onPause(Activity activity) {
    }

    /**
     * Shuts the SDK down only when the destroyed activity's local class name equals the main
     * activity name supplied by LaunchConfig; closing any other activity leaves it running.
     */
    @Override
    public void onDestroy(Activity activity) {
        String activityMessage = StringDecoder2.decode(new byte[] {}, 81) + activity.getLocalClassName();
        Logger.debug(StringDecoder.decodeString(new byte[] {}, 129), activityMessage);
        if (activity != null && TextUtils.equals(activity.getLocalClassName(), LaunchConfig.getInstance().getMainActivityName())) {
            Tracking.exitSdk();
        }
    }

    /**
     * Activity results are not forwarded to the SDK.
     */
    @Override
    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
    }
}
