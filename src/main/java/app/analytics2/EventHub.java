/*
 * Routes Android application and activity lifecycle callbacks, custom events and payments to a
 * list of AnalyticsProvider instances loaded by reflection, then forwards most of them to
 * AnalyticsManager and AnalyticsHelper. Component class names come from XML asset entries.
 * applicationOnCreate stores the Application, parses those entries into two static name lists and
 * loads the application-phase classes at once. init then loads the init-phase classes, and only on
 * its first call. If init runs before applicationOnCreate, it finds no names and no Application,
 * and its flag blocks any later retry.
 */
package app.analytics2;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.milevio.payment.PaymentBridge;

import java.io.ByteArrayInputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;

import app.config.assets.AssetConfigLoader;
import app.config.assets.KvStore;
import app.config.assets.Logger;
import app.config.loader.ConfigManager;
import app.config2.ConfigStore;
import app.security.decode.StringDecoder;
import app.security.decode.StringDecoder2;
import app.singleton.Singleton;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

public class EventHub extends Singleton {

	/**
	 * Init-phase class names, loaded by init. The first matching element's text is taken from each
	 * XML entry, and duplicates are skipped.
	 */
	private static final List<String> initClassNames;
	/**
	 * Application-phase class names, loaded right after parsing in applicationOnCreate.
	 */
	private static final List<String> applicationClassNames;

	/**
	 * Returned by getActiveFlag only when reading or parsing the config value throws.
	 */
	private int activeFlag = 0;

	/**
	 * Providers whose init returned true, in config order. Every lifecycle, event and pay method
	 * iterates this list.
	 */
	private final List<AnalyticsProvider> listeners;
	private boolean initialized;
	private Application application;

	static {
		initClassNames = new ArrayList<String>();
		applicationClassNames = new ArrayList<String>();
	}

	/**
	 * Results are ignored, so one class failing to load does not stop the rest.
	 */
	private void loadInitClasses() {
		for (String className : initClassNames) {
			loadComponent(className);
		}
	}

	/**
	 * Needs a public no-argument constructor because it uses newInstance. It returns true for any
	 * provider or initializer class, even when the provider's init returns false and it is left
	 * out of the list. A class that is both is treated only as a provider. A null name, an unknown
	 * class, another type or any exception gives false.
	 */
	private boolean loadComponent(String className) {
		if (className == null) {
			return false;
		}

		Logger.info(StringDecoder.decodeString(new byte[] {}, 176), className);

		Class<?> clazz = null;
		try {
			clazz = Class.forName(className);
			if (AnalyticsProvider.class.isAssignableFrom(clazz)) {
				// 初始化
				AnalyticsProvider analyticsListener = (AnalyticsProvider) clazz
						.newInstance();
				if (analyticsListener.init(application)) {
					listeners.add(analyticsListener);
				}
				return true;
			}

			if (AppInitializer.class.isAssignableFrom(clazz)) {
				AppInitializer appInitializer = (AppInitializer) clazz
						.newInstance();
				appInitializer.init(application);
				return true;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

		return false;
	}

	/**
	 * Both lists are cleared first, so a null application leaves them empty. The catch sits
	 * outside the loop, so a bad entry ends parsing but keeps the names gathered before it. A null
	 * entry list also lands there.
	 */
	private void loadConfigXml() {

		initClassNames.clear();
		applicationClassNames.clear();

		if (application == null) {
			return;
		}

		try {
			String assetPath = (String) ConfigStore.getInstance4().getValue(
					StringDecoder.decodeString(new byte[] {}, 131));

			Logger.warn(
					StringDecoder2.decode(new byte[] {}, 111), StringDecoder2.decode(new byte[] {}, 207)
							+ assetPath);

			List<String> configStrings = null;
			configStrings = AssetConfigLoader.loadAssetEntries(application,
					assetPath);

			Logger.debug(StringDecoder.decodeString(
					new byte[] {}, 232),
					StringDecoder.decodeString(new byte[] {},
							21) + configStrings.size());

			Element rootElement = null;
			for (int i = 0; i < configStrings.size(); i++) {
				// Each entry is parsed as its own document with a fresh builder.
				final String configString = configStrings.get(i);

				DocumentBuilderFactory factory = DocumentBuilderFactory
						.newInstance();
				DocumentBuilder builder = factory.newDocumentBuilder();
				// getBytes uses the platform default charset.
				Document document = builder.parse(new ByteArrayInputStream(
						configString.getBytes()));
				rootElement = document.getDocumentElement();
				if (rootElement == null) {
					continue;
				}

				Element element = null;

				NodeList initNodes = rootElement.getElementsByTagName(StringDecoder2.decode(new byte[] {}, 5));
				if (initNodes != null && initNodes.getLength() > 0) {
					element = (Element) initNodes.item(0);
					if (element != null) {
						// For example, two entries naming the same init class add it only once.
						if (!initClassNames.contains(element.getTextContent())) {
							initClassNames.add(element.getTextContent());
						}
					}
				}

				NodeList applicationNodes = rootElement.getElementsByTagName(StringDecoder2.decode(new byte[] {}, 132));
				if (applicationNodes != null && applicationNodes.getLength() > 0) {
					element = (Element) applicationNodes.item(0);
					if (element != null) {
						if (!applicationClassNames.contains(element
								.getTextContent())) {
							applicationClassNames.add(element.getTextContent());
						}
					}
				}
			}

		} catch (Throwable ex) {
			ex.printStackTrace();
		}

	}

	/**
	 * Delegates to Singleton's class-keyed lookup and casts the result.
	 */
	public static EventHub getInstance() {
		return (EventHub) getInstance(EventHub.class);
	}

	public EventHub() {
		this.activeFlag = 0;
		this.listeners = new ArrayList<AnalyticsProvider>();
		initialized = false;
		application = null;
	}

	/**
	 * Only forwards to providers. No manager call follows.
	 */
	public void activityOnActivityResult(Activity activity, int requestCode,
			int resultCode, Intent data) {

		for (AnalyticsProvider analyticsListener : listeners) {
			analyticsListener.onActivityResult(activity, requestCode,
					resultCode, data);
		}
	}

	/**
	 * Providers are notified first, then all AnalyticsManager work is stopped.
	 */
	public void activityOnCreate(Activity activity) {
		for (AnalyticsProvider analyticsListener : listeners) {
			analyticsListener.onCreate(activity);
		}
		Logger.warn(StringDecoder.decodeString(new byte[] {}, 170),
				StringDecoder2.decode(new byte[] {}, 39));
		AnalyticsManager.getManager().stopAll();
	}

	/**
	 * After providers, the activity is handed to AnalyticsManager.trackPageView.
	 */
	public void activityOnDestroy(Activity activity) {
		for (AnalyticsProvider analyticsListener : listeners) {
			analyticsListener.onDestroy(activity);
		}

		AnalyticsManager.getManager().trackPageView(activity);
	}

	/**
	 * Providers first, then AnalyticsManager.pauseAll.
	 */
	public void activityOnPause(Activity activity) {
		for (AnalyticsProvider analyticsListener : listeners) {
			analyticsListener.onPause(activity);
		}

		Logger.warn(StringDecoder.decodeString(new byte[] {}, 69),
				StringDecoder.decodeString(new byte[] {}, 158));

		AnalyticsManager.getManager().pauseAll();
	}

	/**
	 * Providers first, then AnalyticsManager.startAll.
	 */
	public void activityOnResume(Activity activity) {
		for (AnalyticsProvider analyticsListener : listeners) {
			analyticsListener.onResume(activity);
		}

		Logger.warn(StringDecoder2.decode(new byte[] {}, 45),
				StringDecoder2.decode(new byte[] {}, 92));
		AnalyticsManager.getManager().startAll();
	}

	/**
	 * Only records the Application. Loading waits for applicationOnCreate.
	 */
	public void applicationAttachBaseContext(Application application,
			Context base) {
		this.application = application;

		Logger.warn(StringDecoder.decodeString(new byte[] {}, 124),
				StringDecoder.decodeString(new byte[] {}, 58));
	}

	/**
	 * Each call re-parses the config and re-instantiates the application-phase classes. A second
	 * call adds new provider instances next to the earlier ones.
	 */
	public void applicationOnCreate(Application application) {
		this.application = application;

		this.loadConfigXml();

		for (String className : applicationClassNames) {
			loadComponent(className);
		}

		String message = StringDecoder.decodeString(new byte[] {}, 92)
				+ applicationClassNames.size()
				+ StringDecoder2.decode(new byte[] {}, 159)
				+ initClassNames.size();

		Logger.warn(StringDecoder.decodeString(new byte[] {}, 79), message);
	}

	/**
	 * A null map becomes empty. Each provider gets its own copy of mapData, so edits by one do not
	 * reach the next. A provider throwing skips the remaining providers, but keyBehaviorEvent and
	 * dispatchEvent still run with mapData.
	 */
	public void event(String event,
					  HashMap<String, String> data) {
		if (data == null) {
			data = new HashMap<String, String>();
		}

		String message = StringDecoder.decodeString(new byte[] {}, 22) + event
				+ StringDecoder2.decode(new byte[] {}, 157)
				+ data.toString();
		Logger.warn(StringDecoder2.decode(new byte[] {}, 20), message);

		HashMap<String, String> mapData = new HashMap<String, String>();
		try {
			if (data.size() > 0) {
				mapData.putAll(data);
			}

			for (AnalyticsProvider analyticsListener : listeners) {
				analyticsListener.event(getApplication(), event, new HashMap<String, String>(mapData));
			}
		} catch (Throwable ex) {
			ex.printStackTrace();
		}

		keyBehaviorEvent(event, mapData);
		AnalyticsHelper.getInstance().dispatchEvent(event, mapData);
	}

	/**
	 * Reaches providers only, with no exception handling and no manager or helper dispatch.
	 */
	public void event(String event, String param) {
		for (AnalyticsProvider analyticsListener : listeners) {
			analyticsListener.event(getApplication(), event, param);
		}
	}

	/**
	 * A non-empty config value wins. For example, "3" is saved through saveInt and 3 is returned.
	 * An empty value reads the stored int, defaulting to 0. A non-numeric value throws
	 * NumberFormatException, which is caught so the in-memory field is returned.
	 */
	public int getActiveFlag() {

		try {
			String activeFlagString = ConfigManager.getInstance()
					.getConfigValue(StringDecoder.decodeString(new byte[] {}, 230));

			if (!TextUtils.isEmpty(activeFlagString)) {
				int temp = Integer.parseInt(activeFlagString);

				AnalyticsManager.getManager().saveInt(temp);

				return temp;
			} else {
				return KvStore.getInt(StringDecoder2.decode(new byte[] {}, 53), 0);
			}
		} catch (Throwable ex) {
			ex.printStackTrace();

			Logger.info(StringDecoder2.decode(new byte[] {}, 224),
					StringDecoder2.decode(new byte[] {}, 21)
							+ ex);
		}

		return activeFlag;
	}

	public Application getApplication() {
		return application;
	}

	/**
	 * The flag is set before the work, so an exception from PaymentBridge.prepare leaves init
	 * marked done. PaymentBridge.prepare runs before init-phase providers are created.
	 */
	public void init() {

		Logger.warn(StringDecoder.decodeString(new byte[] {}, 93),
				StringDecoder2.decode(new byte[] {}, 184));
		if (initialized) {
			return;
		}

		initialized = true;
		PaymentBridge.prepare();

		this.loadInitClasses();
		AnalyticsManager.getManager().init();
	}

	public boolean isQueryEventTrigger(String eventName) {
		return AnalyticsHelper.getInstance().getBooleanFlag(eventName);
	}

	/**
	 * Logs and forwards only to AnalyticsManager. The two-argument event calls it after the
	 * providers.
	 */
	public void keyBehaviorEvent(String event,
			HashMap<String, String> data) {
		if (data == null) {
			data = new HashMap<String, String>();
		}

		String message = StringDecoder.decodeString(new byte[] {}, 144) + event
				+ StringDecoder2.decode(new byte[] {}, 132)
				+ data;
		Logger.warn(StringDecoder2.decode(new byte[] {}, 161), message);

		AnalyticsManager.getManager().event(event, data);
	}

	/**
	 * Forwards the purchase to each provider in order.
	 */
	public void pay(double value, double ratio, int from) {
		for (AnalyticsProvider analyticsListener : listeners) {
			analyticsListener.pay(value, ratio, from);
		}
	}

	public void pay(double value, String payType, int from,
			double realValue, int requestNumber) {

		for (AnalyticsProvider analyticsListener : listeners) {
			analyticsListener.pay(value, payType, from, realValue, requestNumber);
		}
	}

	/**
	 * The next four methods delegate directly to AnalyticsHelper without touching providers.
	 */
	public int queryAdTypeDisPlayCount(String adType) {
		return AnalyticsHelper.getInstance().getIntValue(adType);
	}

	public int queryAdTypeDisPlayIgnoreAdOutsideCount(String adType) {
		return AnalyticsHelper.getInstance().getCount(adType);
	}

	public long queryEventTriggerNewTime(String event) {
		return AnalyticsHelper.getInstance().getLongValue(event);
	}

	public void registerMonitorEvent(ArrayList<String> list) {
		AnalyticsHelper.getInstance().setEventWhitelist(list);
	}

	/**
	 * Persists through saveInt, but getActiveFlag still prefers a non-empty config value over this
	 * one.
	 */
	public void setActiveFlag(int flag) {
		activeFlag = flag;

		AnalyticsManager.getManager().saveInt(activeFlag);
	}

	/**
	 * Replaces the listener that AnalyticsHelper uses when dispatching events.
	 */
	public void setAppointEventListener(
			AnalyticsHelper.EventListener listener) {

		AnalyticsHelper.getInstance().setListener(listener);
	}

}
