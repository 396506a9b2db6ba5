/*
 * Tracks the vivo account login flow for the host app as one shared instance. init stores the
 * application context and registers activity lifecycle callbacks; these record which account
 * activity is in front and clear per-activity callbacks on destroy. Callers register a
 * VivoAccountCallback per activity class. dispatchLoginState saves a logged-in flag and the login
 * id, then calls every registered callback and reports each result to StatReporter. Lifecycle
 * tracking, and so the currentActivity preference in jumpToWebPage and hasLoggedInActivity, only
 * works after init has run.
 */
package com.vivo.unionsdk.account;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.text.TextUtils;
import android.webkit.URLUtil;

import com.vivo.sdkplugin.model.RequestParams;
import com.vivo.unionsdk.AccountStore;
import com.vivo.unionsdk.AccountUtils;
import com.vivo.unionsdk.cmd.JumpUtils;
import com.vivo.unionsdk.open.VivoAccountCallback;
import com.vivo.unionsdk.open.VivoConfigInfo;
import com.vivo.unionsdk.report.StatReporter;
import com.vivo.unionsdk.utils.LOG;

import java.util.HashMap;
import java.util.Map;

import app.security.decode.StringDecoder;
import app.security.decode.StringDecoder2;

/**
 * vivo帐号登录管理类
 */
public class AccountManager {

	/**
	 * Created lazily by the synchronized getInstance, so concurrent first calls still share one
	 * object.
	 */
	private static AccountManager instance;
	/**
	 * Also serves as the initialized flag: init only configures when this is null, and
	 * dispatchLoginState skips the preference write while it is null.
	 */
	private Context appContext;
	/**
	 * Set once by init and passed to stat reports; stays 0 until then, and packageName stays null.
	 */
	private int appType;
	private String packageName;

	/**
	 * Last resumed account activity; cleared only when that same instance is destroyed.
	 */
	private Activity currentActivity = null;

	/**
	 * 帐号相关activity处于resume状态时为true，其余生命周期回调时设置为false。
	 */
	private boolean loggedIn;

	/**
	 * Held only through getLoginInfo and setLoginInfo; dispatchLoginState uses its own parameter
	 * of the same name, not this field.
	 */
	private RequestParams loginInfo;

	/**************
	 * 按activity类名记录状态：帐号相关activity resume时为true，pause时设置回false。
	 **************/
	private HashMap<String, Boolean> activityLoginStates = new HashMap<String, Boolean>();
	
	/**
	 * Keyed by canonical activity class name, so a second instance of the same class replaces the
	 * first callback; null until the first registerCallback.
	 */
	private HashMap<String, VivoAccountCallback> accountCallbacks;

	private AccountManager() {
	}

	public static synchronized AccountManager getInstance() {
		if (instance == null) {
			instance = new AccountManager();
		}
		return instance;
	}

	/**
	 * Later calls with a different context or config are ignored apart from a warning log, so the
	 * first caller's appType wins.
	 */
	public void init(Context context, VivoConfigInfo vivoConfigInfo) {
		if (appContext == null) {
			appContext = context.getApplicationContext();
			packageName = appContext.getPackageName();
			appType = vivoConfigInfo.getAppType();

			String msg = StringDecoder.decodeString(new byte[]{}, 26)+packageName+StringDecoder.decodeString(new byte[]{}, 0)+appType;
			LOG.i(StringDecoder.decodeString(new byte[]{}, 10), msg);

			// Casts the application context to Application so lifecycle callbacks can be
			// registered app-wide.
			registerLifecycleCallbacks((Application) appContext);
		} else {
			LOG.w(StringDecoder.decodeString(new byte[]{}, 98), StringDecoder.decodeString(new byte[]{}, 124));
		}
	}

	/**
	 * A null activity is ignored, but a null callback is stored and later skipped during dispatch.
	 */
	public void registerCallback(Activity activity, VivoAccountCallback callback) {

		if (activity == null)
			return;
		if (accountCallbacks == null) {
			accountCallbacks = new HashMap<String, VivoAccountCallback>();
		}
		accountCallbacks.put(activity.getClass().getCanonicalName(), callback);
	}

	/**
	 * Decides by loginState: 0 with non-null loginInfo is a login, 2 is a logout, anything else is
	 * a cancel. For example, state 0 with null loginInfo saves false, calls
	 * onVivoAccountLoginCancel, and reports with state 0 and null id and token.
	 */
	public void dispatchLoginState(int loginState, RequestParams loginInfo, int code) {
		boolean isLogged = (loginState == 0);

		if (appContext != null) {
			SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(appContext);

			isLogged = isLogged && loginInfo != null;
			// commit writes synchronously, so the flag is stored before any callback runs.
			sp.edit().putBoolean(StringDecoder2.decode(new byte[]{}, 116), isLogged).commit();
		}

		if (loginInfo != null) {
			AccountStore.getInstance(appContext).saveLoginId(loginInfo.getPreferredId());
		}

		if (accountCallbacks != null) {

			for (Map.Entry<String, VivoAccountCallback> m: accountCallbacks.entrySet()) {
				VivoAccountCallback callback = m.getValue();

				if (callback == null) {
					continue;
				}

				if (m.getKey() != null && m.getKey() instanceof String) {
					String key = m.getKey();
					String msg = StringDecoder.decodeString(new byte[]{}, 10)+key;
					LOG.d(StringDecoder2.decode(new byte[]{}, 78), msg);
				}

				String msg1 = StringDecoder.decodeString(new byte[]{}, 35)+callback.toString();
				LOG.d(StringDecoder2.decode(new byte[]{}, 189), msg1);

				// Each callback triggers its own report, so three registered callbacks produce
				// three identical reports; logout reports nothing.
				if (loginState == 0 && loginInfo != null) {
					callback.onVivoAccountLogin(loginInfo.getOpenId(), loginInfo.getToken(), loginInfo.getUserName());
					reportLoginState(loginState, loginInfo.getPreferredId(), loginInfo.getToken());
				} else if (loginState == 2) {
					callback.onVivoAccountLogout(code);
				} else {
					callback.onVivoAccountLoginCancel();
					reportLoginState(loginState, null, null);
				}
			}
		}
	}

	/**
	 * Picks the result value from loginState: 0 and other values get fixed strings, and 2 leaves
	 * it null.
	 */
	private void reportLoginState(int loginState, String preferredId, String token) {
		String loginResult = null;

		if (loginState == 0) {
			loginResult = StringDecoder.decodeString(new byte[]{}, 127);
		} else if (loginState == 2) {
			loginResult = null;
		} else {
			loginResult = StringDecoder.decodeString(new byte[]{}, 64);
		}

		HashMap<String, String> reportParams = new HashMap<String, String>();
		reportParams.put(StringDecoder.decodeString(new byte[]{}, 59), StringDecoder.decodeString(new byte[]{}, 29));
		reportParams.put(StringDecoder.decodeString(new byte[]{}, 197), loginResult);
		reportParams.put(StringDecoder2.decode(new byte[]{}, 134), StringDecoder.decodeString(new byte[]{}, 192));

		StatReporter.reportWithPackageInfoAndExtra(reportParams, appContext, appType, packageName, preferredId, token);
	}

	/**
	 * Only whether event is null or empty is sent, as one of two fixed values; the event text
	 * itself is not reported.
	 */
	public void reportEvent(String event) {
		StatReporter.reportParams(appContext, StringDecoder.decodeString(new byte[]{}, 89), new String[]{TextUtils.isEmpty(event) ? StringDecoder2.decode(new byte[]{}, 129) : StringDecoder2.decode(new byte[]{}, 53)});
	}

	/**
	 * Only http or https URLs proceed; other URLs return without launching anything.
	 */
	public void jumpToWebPage(Activity activity, String loginUrl, int requestCode) {
		if (!URLUtil.isNetworkUrl(loginUrl)) {
			return;
		}

		HashMap<String, String> params = new HashMap<String, String>();
		params.put(StringDecoder2.decode(new byte[]{}, 98), String.valueOf(1001));
		params.put(StringDecoder.decodeString(new byte[]{}, 202), loginUrl);
		params.put(StringDecoder2.decode(new byte[]{}, 216), String.valueOf(requestCode));

		// Launches from the tracked account activity when there is one, but packageName below
		// still comes from the passed activity.
		Activity activitySend = currentActivity;
		if (activitySend == null) {
			activitySend = activity;
		}

		String packageName = activity.getPackageName();
		JumpUtils.jumpToClientActivity(activitySend, StringDecoder2.decode(new byte[]{}, 131), packageName, params);
	}

	public RequestParams getLoginInfo() {
		return loginInfo;
	}

	public void setLoginInfo(RequestParams loginInfo) {
		this.loginInfo = loginInfo;
	}

	/**
	 * True while any tracked activity class is resumed, because pause resets its entry to false.
	 */
	public boolean hasLoggedInActivity() {
		return activityLoginStates.containsValue(true);
	}
	
	private void registerLifecycleCallbacks(Application application) {
		application.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
			
			@Override
			public void onActivityStopped(Activity activity) {
				loggedIn = false;
			}
			
			@Override
			public void onActivityStarted(Activity activity) {
				loggedIn = false;
			}
			
			@Override
			public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
				loggedIn = false;
			}
			
			@Override
			public void onActivityResumed(Activity activity) {
		        // Only activity classes recognised by AccountUtils become currentActivity or get a
		        // true entry.
		        if (AccountUtils.isAccountActivity(activity.getClass().getCanonicalName())) {
		            currentActivity = activity;
		            loggedIn = true;
		            activityLoginStates.put(activity.getClass().getCanonicalName(), true);
		        }
			}
			
			@Override
			public void onActivityPaused(Activity activity) {
	            loggedIn = false;
	            // 每个activity对应一个值。
	            activityLoginStates.put(activity.getClass().getCanonicalName(), false);
			}
			
			@Override
			public void onActivityDestroyed(Activity activity) {
				loggedIn = false;
				// Compares instances, so destroying another instance of the same class leaves
				// currentActivity set.
				if (currentActivity == activity) {
					currentActivity = null;
				}
				// 清除activity的登录回调
				if (accountCallbacks != null) {
					// Removal is by class name, so destroying any instance drops the callback
					// registered for that class.
					accountCallbacks.remove(activity.getClass().getCanonicalName());
				}
			}
			
			@Override
			public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
				loggedIn = false;
			}
		});
	}
}
