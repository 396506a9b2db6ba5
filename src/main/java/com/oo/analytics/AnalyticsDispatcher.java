/*
 * Fans out analytics and lifecycle calls from one shared instance to a list of EventSink objects,
 * which are created by reflection from class names found in XML asset entries.
 * applicationAttachBaseContext fills that list, so it must run before the other calls; until then
 * every fan-out loop does nothing. Many event and level calls also send a key-behavior record to
 * EventHub, whose availability is probed once and cached in sdkState. Sinks are called in list
 * order on the caller's thread. Except in the few methods wrapped in try, an exception from one
 * sink skips the sinks after it and reaches the caller.
 */
package com.oo.analytics;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.rxhecm.DeviceInfo;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.microedition.khronos.opengles.GL10;
import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import app.security.decode.StringDecoder;
import app.security.decode.StringDecoder2;
import app.analytics2.EventHub;
import app.config2.ConfigStore;
import app.config.assets.AssetConfigLoader;
import app.config.assets.KvStore;
import app.analytics2.SessionTimer;
import app.singleton.Singleton;
import app.analytics.EventSink;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.xml.sax.SAXException;

public class AnalyticsDispatcher extends Singleton {

    /**
     * Tri-state cache for EventHub: -1 means not yet probed, 0 means the probe threw, and 1 means
     * usable. reportKeyBehavior moves it away from -1 only once, so a failed probe is never
     * retried.
     */
    private int sdkState = -1;
    /**
     * Set on the first init call before any work is done, so later calls return at once even if
     * the first call threw partway through.
     */
    private boolean initialized = false;

    /**
     * Filled only by loadListener, and nothing in this class removes entries. The order follows
     * the order in which class names were first collected.
     */
    private final List<EventSink> listeners = new ArrayList<EventSink>();

    /**
     * Reads XML strings from assets under a key taken from ConfigStore. From each document it
     * takes the text of the first element with a given tag, then instantiates each distinct name.
     */
    private void loadListenersFromConfig(Context context) {

        ArrayList<String> listenerClassNames = new ArrayList<String>();
        try {
            List<String> xmlStrings = AssetConfigLoader.loadAssetEntries(context,
                    ConfigStore.getInstance4().getValue(StringDecoder.decodeString(new byte[]{}, 149))
            );

            if (xmlStrings == null || xmlStrings.size() == 0) {
                return;
            }

            // The try surrounds the whole loop, so a malformed document ends collection at that
            // point, yet names gathered from earlier documents are still loaded below.
            for (String xmlData : xmlStrings) {
                DocumentBuilder builder = DocumentBuilderFactory.newInstance().newDocumentBuilder();

                Document document = builder.parse(new ByteArrayInputStream(xmlData.getBytes()));
                Element root = document.getDocumentElement();
                if (root == null) {
                    continue;
                }

                // Only the first matching element counts; a document without one is skipped rather
                // than failing.
                Element className = (Element) root.getElementsByTagName(StringDecoder2.decode(new byte[]{}, 174)).item(0);
                if (className == null) continue;

                String classBody = className.getTextContent();

                // Repeated names are dropped within this call, so entries naming A, B, A yield A
                // then B.
                if (listenerClassNames.contains(classBody)) continue;

                listenerClassNames.add(classBody);
            }

        } catch (IOException e) {
            e.printStackTrace();
        } catch (ParserConfigurationException e) {
            e.printStackTrace();
        } catch (SAXException e) {
            e.printStackTrace();
        }


        for (String listenerClassName : listenerClassNames) {
            loadListener(listenerClassName, context);
        }

    }

    /**
     * Loads the class with this class's loader and creates it through its no-argument constructor,
     * but only when it implements EventSink. A missing class, another type or a failing
     * constructor adds nothing.
     */
    private void loadListener(String listenerClassName, Context context) {
        if (listenerClassName == null) {
            return;
        }

        ClassLoader classLoader = this.getClass().getClassLoader();
        try {
            Class<EventSink> eventListenerClass = EventSink.class;
            Class clazz = classLoader.loadClass(listenerClassName);

            if (eventListenerClass.isAssignableFrom(clazz)) {
                EventSink eventListener = (EventSink) clazz.newInstance();
                listeners.add(eventListener);
            }

        } catch (Exception e) {
            // classes that cannot be loaded or created are skipped
        }
    }

    public static AnalyticsDispatcher getInstance() {
        return (AnalyticsDispatcher) Singleton.getInstance(AnalyticsDispatcher.class);
    }


    /**
     * On the first call this probes EventHub by asking for its instance. sdkState is set to 0
     * before the probe, so a throw leaves EventHub disabled. The behavior is passed on only when
     * the probe succeeded, and params may be null.
     */
    public void reportKeyBehavior(String keyBehavior, HashMap<String, String> params) {
        if (sdkState == -1) {
            sdkState = 0;
            try {
                EventHub.getInstance();
                sdkState = 1;
            } catch (Throwable e) {
                e.printStackTrace();
            }
        }
        if (sdkState == 1)
            EventHub.getInstance().keyBehaviorEvent(keyBehavior, params);
    }

    public void activityOnActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
        for (EventSink listener : listeners) {
            listener.onActivityResult(activity, requestCode, resultCode, data);
        }
    }

    public void activityOnCreate(Activity activity) {
        for (EventSink listener : listeners) {
            listener.onCreate(activity);
        }
    }

    public void activityOnDestroy(Activity activity) {
        for (EventSink listener : listeners) {
            listener.onDestroy(activity);
        }
    }

    public void activityOnPause(Activity activity) {
        for (EventSink listener : listeners) {
            listener.onPause(activity);
        }
    }

    public void activityOnResume(Activity activity) {
        for (EventSink listener : listeners) {
            listener.onResume(activity);
        }
    }

    /**
     * Builds the listener list first and then notifies each loaded sink. Calling it again appends
     * another set of instances, because duplicate checks apply only within one load.
     */
    public void applicationAttachBaseContext(Application application, Context base) {
        loadListenersFromConfig(application);

        for (EventSink listener : listeners) {
            listener.applicationAttachBaseContext(application);
        }
    }

    public void applicationOnCreate(Application application) {
        for (EventSink listener : listeners) {
            listener.applicationOnCreate(application);
        }
    }

    public void bonus(double amount, int currencyType) {
        for (EventSink listener : listeners) {
            listener.bonus(amount, currencyType);
        }
    }

    public void bonus(String bonusId, int num, double coinAmount, int currencyType) {
        for (EventSink listener : listeners) {
            listener.bonus(bonusId, num, coinAmount, currencyType);
        }
    }

    public void buy(String item, int num, double coinAmount) {
        for (EventSink listener : listeners) {
            listener.buy(item, num, coinAmount);
        }
    }

    /**
     * The try sits outside the loop, so a throwing sink stops delivery to the sinks after it, but
     * nothing reaches the caller.
     */
    public void crashUpload(String eventName, HashMap<String, Object> map) {
        try {
            for (EventSink listener : listeners) {
                listener.crashUpload(eventName, map);
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    /**
     * Event ids that start with a particular prefix get timing attributes and go through the map
     * overload. Any other id goes to each sink unchanged and then to EventHub with no params.
     */
    public void event(Context context, String eventId) {

        if (!TextUtils.isEmpty(eventId) && eventId.startsWith(StringDecoder.decodeString(new byte[]{}, 93))) {
            HashMap<String, String> attributes = new HashMap<String, String>();
            int timestamp = SessionTimer.getSharedInstance().getSecondsSinceLastLaunch();
            // Seconds since the last launch are capped at 40 for one attribute. A value of 55
            // stores "40" under one key plus a fixed second entry, while 12 stores "12" under a
            // different key. The uncapped value is always added under a third key.
            if (timestamp > 40) {
                String timestampStr = "" + 40;
                attributes.put(StringDecoder2.decode(new byte[]{}, 181), timestampStr);
                attributes.put(StringDecoder.decodeString(new byte[]{}, 23), StringDecoder2.decode(new byte[]{}, 42));
            } else {
                String timestampStr = "" + timestamp;
                attributes.put(StringDecoder.decodeString(new byte[]{}, 20), timestampStr);
            }
            attributes.put(StringDecoder.decodeString(new byte[]{}, 152), "" + timestamp);
            event(context, eventId, attributes);
        } else {
            for (EventSink listener : listeners) {
                listener.event(context, eventId);
            }
            reportKeyBehavior(eventId, null);
        }
    }

    /**
     * A null label falls back to the two-argument form; otherwise EventHub receives a one-entry
     * map from eventId to label.
     */
    public void event(Context context, String eventId, String label) {
        if (label == null) {
            event(context, eventId);
            return;
        }

        for (EventSink listener : listeners) {
            listener.event(context, eventId, label);
        }
        HashMap<String, String> attributes = new HashMap<String, String>(1);
        attributes.put(eventId, label);
        reportKeyBehavior(eventId, attributes);
    }

    /**
     * Each sink and EventHub gets its own copy, so a sink that changes its map affects no other
     * receiver. A null attributes map makes the first copy throw, which the catch absorbs, so
     * nothing is sent.
     */
    public void event(Context context, String eventId, HashMap<String, String> attributes) {
        try {
            HashMap<String, String> tmp = new HashMap<String, String>(attributes);
            for (EventSink listener : listeners) {
                listener.event(context, eventId, new HashMap<String, String>(tmp));
            }
            reportKeyBehavior(eventId, new HashMap<String, String>(tmp));
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    /**
     * Unlike the event overloads, this passes the caller's map to every sink without copying it
     * and sends nothing to EventHub.
     */
    public void eventValue(Context context, String eventId, HashMap<String, String> attributes, int counter) {
        for (EventSink listener : listeners) {
            listener.eventValue(context, eventId, attributes, counter);
        }
    }

    /**
     * The behavior name is a fixed prefix joined with the level, so level "3" becomes that prefix
     * followed by "3". finishLevel, setPlayerLevel and startLevel follow the same pattern with
     * their own prefixes.
     */
    public void failLevel(String level, String reason) {
        for (EventSink listener : listeners) {
            listener.failLevel(level, reason);
        }
        reportKeyBehavior(StringDecoder.decodeString(new byte[]{}, 80) + level, null);
    }

    public void finishLevel(String level, String duration) {
        for (EventSink listener : listeners) {
            listener.finishLevel(level, duration);
        }
        reportKeyBehavior(StringDecoder2.decode(new byte[]{}, 191) + level, null);
    }

    /**
     * Runs only once. Sinks are initialized before the events below, so they are ready to receive
     * them.
     */
    public void init(Context context) {
        if (!initialized) {
            initialized = true;
        } else {
            return;
        }

        for (EventSink listener : listeners) {
            listener.init(context);
        }
        // When the stored int reads 0, which is also the default when it is absent, 1 is saved and
        // an extra event is sent before the event that every init sends.
        int launchTimes = KvStore.getInt(StringDecoder2.decode(new byte[]{}, 79), 0);
        if (launchTimes == 0) {
            KvStore.putInt(StringDecoder.decodeString(new byte[]{}, 202), 1);
            event(context, StringDecoder2.decode(new byte[]{}, 165));
        }

        event(context, StringDecoder2.decode(new byte[]{}, 96));
    }

    /**
     * Adds four values read from DeviceInfo to the given map in place, so the caller's map is
     * modified; a null map is replaced by a new one. Only sinks receive the result, never
     * EventHub.
     */
    public void limitedEvent(Context context, String eventId, HashMap<String, String> attributes) {
        if (attributes == null) attributes = new HashMap<String, String>();

        String wifiSSID = DeviceInfo.getWifiSsid();
        attributes.put(StringDecoder2.decode(new byte[]{}, 192), wifiSSID);

        String volumeStr = "" + DeviceInfo.getVolume();
        attributes.put(StringDecoder.decodeString(new byte[]{}, 102), volumeStr);

        String chargeStr = "" + DeviceInfo.getChargeType();
        attributes.put(StringDecoder.decodeString(new byte[]{}, 40), chargeStr);

        String networkStr = "" + DeviceInfo.getNetworkType();
        attributes.put(StringDecoder.decodeString(new byte[]{}, 244), networkStr);
        for (EventSink listener : listeners) {
            listener.event(context, eventId, attributes);
        }
    }

    public void onPageEnd(String pageId) {
        for (EventSink listener : listeners) {
            listener.onPageEnd(pageId);
        }
    }

    public void onPageStart(String pageId) {
        for (EventSink listener : listeners) {
            listener.onPageStart(pageId);
        }
    }

    public void pay(double amount, double coinAmount, int eventType) {
        for (EventSink listener : listeners) {
            listener.pay(amount, coinAmount, eventType);
        }
    }

    public void pay(double amount, String item, int num, double coinAmount, int eventType) {
        for (EventSink listener : listeners) {
            listener.pay(amount, item, num, coinAmount, eventType);
        }
    }

    public void profileSignIn(String userId) {
        for (EventSink listener : listeners) {
            listener.profileSignIn(userId);
        }
    }

    public void profileSignIn(String userType, String userId) {
        for (EventSink listener : listeners) {
            listener.profileSignIn(userType, userId);
        }
    }

    public void profileSignOff() {
        for (EventSink listener : listeners) {
            listener.profileSignOff();
        }
    }

    public void realTimeUpload(String eventName, HashMap<String, Object> map) {
        try {
            for (EventSink listener : listeners) {
                listener.realTimeUpload(eventName, map);
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    public void setAccountId(String accountId) {
        for (EventSink listener : listeners) {
            listener.setAccountId(accountId);
        }
    }

    public void setFirstLaunchEvent(Context context, List<String> models) {
        for (EventSink listener : listeners) {
            listener.setFirstLaunchEvent(context, models);
        }
    }

    public void setOpenGLContext(GL10 gl) {
        for (EventSink listener : listeners) {
            listener.setOpenGLContext(gl);
        }
    }

    public void setPlayerLevel(int level) {
        for (EventSink listener : listeners) {
            listener.setPlayerLevel(level);
        }
        reportKeyBehavior(StringDecoder.decodeString(new byte[]{}, 89) + level, null);
    }

    public void startLevel(String level) {
        for (EventSink listener : listeners) {
            listener.startLevel(level);
        }
        reportKeyBehavior(StringDecoder.decodeString(new byte[]{}, 243) + level, null);
    }

    public void trackCommonParameter(Map<String, Object> parameters) {
        for (EventSink listener : listeners) {
            listener.trackCommonParameter(parameters);
        }
    }

    public void trackCustomParameter(String userId) {
        for (EventSink listener : listeners) {
            listener.trackCustomParameter(userId);
        }
    }

    public void use(String item, int num, double coinAmount) {
        for (EventSink listener : listeners) {
            listener.use(item, num, coinAmount);
        }
    }

}
