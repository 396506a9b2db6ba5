/*
 * Drives the vivo union SDK account flow through one shared instance. initContext starts the SDK,
 * and agreePrivacy reports consent once the splash host says authorization passed. login registers
 * an account callback that forwards login, cancel and logout events to the caller's sink and to
 * accountListener. requestAccountId queues callbacks and later hands each one the account id,
 * using a stored preference when the id is null or empty; each callback is removed once served.
 */
package sdk.login.account;

import android.app.Activity;
import android.content.Context;

import com.vivo.unionsdk.open.VivoAccountCallback;
import com.vivo.unionsdk.open.VivoConfigInfo;
import com.vivo.unionsdk.open.VivoUnionSDK;

import java.util.concurrent.CopyOnWriteArrayList;

import ad.splash.host.SplashSdkManager;
import app.config.assets.Logger;
import app.config.assets.MainHandler;
import app.config.assets.Preferences;
import app.core.support.PayManager;
import app.notify.dispatch.callback.EventSink;
import app.notify.dispatch.callback.ResultCallback;
import app.security.decode.StringDecoder;
import app.security.decode.StringDecoder2;

public class LoginManager {

    /**
     * Second receiver of account events besides the sink given to login; while it is null, only
     * that sink is told.
     */
    public EventSink accountListener;
    /**
     * Last known account id; dispatchAccountId overwrites it and falls back to a preference value
     * when it is null or empty.
     */
    public String accountId;
    /**
     * Set after consent is reported, so later agreePrivacy calls log and return without calling
     * the SDK again.
     */
    public boolean privacyAgreed;

    public static LoginManager instance;

    /**
     * Callbacks waiting for the account id; copy-on-write, so dispatchAccountId can remove entries
     * while it loops over them.
     */
    public CopyOnWriteArrayList<ResultCallback> resultCallbacks = new CopyOnWriteArrayList<>();

    /**
     * Creates the shared instance lazily on the first call.
     */
    public static LoginManager getInstance() {
        if (instance == null) {
            synchronized (LoginManager.class) {
                instance = new LoginManager();
            }
        }
        return instance;
    }

    // Reports the privacy agreement to the vivo SDK once, if the host allows it
    public void agreePrivacy(Context activity) {
        if (privacyAgreed) {
            Logger.debug(StringDecoder.decodeString(new byte[]{}, 110),
                    StringDecoder2.decodeString(new byte[]{}, 20));
            return;
        }
        // Consent is reported only when the splash host's check passes; otherwise the flag stays
        // false and a later call can try again.
        boolean isPass = SplashSdkManager.getInstance().isPassedAuth();
        Logger.debug(StringDecoder2.decodeString(new byte[]{}, 243),
                StringDecoder2.decodeString(new byte[]{}, 28) + isPass);
        if (isPass) {
            Logger.debug(StringDecoder.decodeString(new byte[]{}, 181),
                    StringDecoder.decodeString(new byte[]{}, 116));
            privacyAgreed = true;
            VivoUnionSDK.onPrivacyAgreed(activity);
        }
    }


    /**
     * Starts vivo's game SDK for the app, telling it whether the player already agreed to the privacy
     * terms (else agreePrivacy tells it later). The app id is the channel's setting, read as PayTask reads it.
     */
    public void initContext(Context context) {
        Context app = context.getApplicationContext();
        VivoConfigInfo config = new VivoConfigInfo();
        // Uses the same check, so the SDK knows at startup whether consent was already given.
        config.setPassPrivacy(SplashSdkManager.getInstance().isPassedAuth());
        VivoUnionSDK.initSdk(app, PayManager.getManager().getTrimmedValue(StringDecoder2.decode(new byte[]{}, 207)), false, config);
    }

    public void setAccountId(String accountId) {
        this.accountId = accountId;
    }

    /**
     * Each call registers a new callback. Every event goes first to the given sink, then to
     * accountListener, and either is skipped when null.
     */
    public void login(Activity activity, EventSink eventSink) {
        Logger.debug(StringDecoder.decodeString(new byte[]{}, 102),
                StringDecoder2.decodeString(new byte[]{}, 177));
        VivoUnionSDK.registerAccountCallback(activity, new VivoAccountCallback() {

            @Override
            public void onVivoAccountLogin(String openId, String userName, String authToken) {
                Logger.debug(StringDecoder2.decodeString(new byte[]{}, 151),
                        StringDecoder.decodeString(new byte[]{}, 62) + userName);
                LoginResult target = new LoginResult();
                target.setUserName(userName);
                target.setToken(authToken);
                target.setOpenId(openId);
                // storeUserInfo returns its argument unchanged, so the built result is not kept
                // here.
                storeUserInfo(target);

                if (eventSink != null){
                    eventSink.onVivoAccountLogin(openId, userName, authToken);
                }

                if (getAccountListener(LoginManager.this) != null){
                    getAccountListener(LoginManager.this).onVivoAccountLogin(openId, userName, authToken);
                }

            }

            @Override
            public void onVivoAccountLoginCancel() {
                Logger.warn(StringDecoder2.decodeString(new byte[]{}, 226),
                        StringDecoder.decodeString(new byte[]{}, 85));
                if (eventSink != null){
                    eventSink.onVivoAccountLoginCancel();
                }

                if (getAccountListener(LoginManager.this) != null){
                    getAccountListener(LoginManager.this).onVivoAccountLoginCancel();
                }
            }

            @Override
            public void onVivoAccountLogout(int resultCode) {
                Logger.warn(StringDecoder2.decodeString(new byte[]{}, 141),
                        StringDecoder2.decodeString(new byte[]{}, 139) + resultCode);

                if (eventSink != null){
                    eventSink.onVivoAccountLogout(resultCode);
                }

                if (getAccountListener(LoginManager.this) != null){
                    getAccountListener(LoginManager.this).onVivoAccountLogout(resultCode);
                }
            }
        });
    }

    public static LoginResult storeUserInfo(LoginResult target) {
        return target;
    }

    public static String getAccountId(LoginManager manager) {
        return manager.accountId;
    }

    /**
     * A callback already queued is not added again. When the preference flag is false or unset,
     * dispatch waits 2000 ms; otherwise it runs at once.
     */
    public void requestAccountId(ResultCallback resultCallback) {
        if (!this.resultCallbacks.contains(resultCallback)) {
            this.resultCallbacks.add(resultCallback);
        }

        if (!Preferences.getBoolean(StringDecoder.decodeString(new byte[]{}, 230), false)) {
            MainHandler.postDelayed3(new Runnable() {
                @Override
                public void run() {
                    // Reads the field when the delay ends, so an id set in those 2000 ms is the
                    // one delivered.
                    dispatchAccountId(accountId);
                }
            }, 2000L);
        } else {
            dispatchAccountId(accountId);
        }
    }

    /**
     * Example: dispatchAccountId(null) with no stored preference gives every pending callback ""
     * and leaves the field as "".
     */
    public void dispatchAccountId(String accountId) {
        this.accountId = accountId;
        if (accountId==null||accountId.isEmpty()){
            this.accountId = Preferences.getString(StringDecoder2.decodeString(new byte[]{}, 3), "");
        }
        if (resultCallbacks ==null)
            return;
        // The loop walks a snapshot, so removing each served callback is allowed; a null entry is
        // removed without being called.
        for (ResultCallback callback :
                resultCallbacks) {
            if (callback != null) {
                callback.onResult(this.accountId);
            }
            resultCallbacks.remove(callback);
        }
    }

    public static EventSink getAccountListener(LoginManager manager) {
        return manager.accountListener;
    }
}
