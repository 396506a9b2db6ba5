/*
 * Routes ad requests described by a shared AdItem to one of seven per-format agents, picking the
 * agent by matching the item's type string against strings returned by decode. init() must run
 * first: it creates every agent, hooks the host application's activity lifecycle so that pause,
 * resume and destroy reach the agents only for the host's current activity, and registers a
 * callback with VivoAdHelper. Requests made before VivoAdHelper reports success are held in
 * splashParam or adParamMap. That callback replays those requests and clears them once SDK
 * initialisation completes. initSDK and both openSplash overloads start that initialisation.
 */
package ad.interstitial.manager;

import static app.security.decode.StringDecoder.decode;
import static app.security.decode.StringDecoder2.decodeString;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import com.adsdk.core.ad.AdHost;
import ad.bridge.AdInitConfig;
import ad.bridge.AdItem;
import ad.bridge.AdManager;
import ad.splash.host.AppAdBodyHost;
import app.ad.scan.VivoAdHelper;
import app.config.assets.Logger;

public class VivoAdManager2
{

    /**
     * Prefix added to every log message this class writes; its value comes from decode when the
     * class loads.
     */
    public static String TAG = decode(new byte[]{}, 134);

    /**
     * The one pending splash request held while the SDK is not initialised; the init callback
     * loads it and then sets it back to null so it runs only once.
     */
    private AdItem splashParam;
    private final int RESUME = 1;

    /**
     * Created by getInstance on first call; later calls return the same object.
     */
    private static VivoAdManager2 mInstance;

    private BannerAdManager mVivoAgent; // vivo banner 代理者

    private FloatIconAdManager mVivoIconAgent; // vivo 图标 代理者

    private NativeAdManager mVivoNativeAgent; // vivo 原生广告 代理者

    private VivoNativeAdHelper mVivoNativeMAgent; // vivo 信息流 代理者

    private SplashAdLoader mVivoSplashAgent; // vivo 启动页 代理者

    private InterstitialAdManager mVivoPlaqueAgent; // vivo 插屏 代理者

    private RewardVideoManager mVivoVideoAgent; // vivo 视频 代理者

    private boolean isFirstSplash = true;

    // 初始化完成前请求的广告，初始化成功后再加载
    private Map<String, AdItem> adParamMap = new HashMap<>();

    /**
     * Returns the shared instance, creating it on first use; its agents stay null until init() is
     * called on it.
     */
    public static VivoAdManager2 getInstance()
    {
        if (mInstance == null)
        {
            mInstance = new VivoAdManager2();
        }
        return mInstance;
    }

    /**
     * Passes the same item to all seven agents so whichever one holds it can drop it. Every agent
     * reference is dereferenced, so init() must have run first. The interstitial and video agents
     * are asked to removeAd instead of clearTimeOutAd.
     */
    public void clearTimeOutAd(AdItem param)
    {
        mVivoAgent.clearTimeOutAd(param);
        mVivoSplashAgent.clearTimeOutAd(param);
        mVivoNativeAgent.clearTimeOutAd(param);

        mVivoNativeMAgent.clearTimeOutAd(param);
        mVivoIconAgent.clearTimeOutAd(param);
        mVivoPlaqueAgent.removeAd(param);

        mVivoVideoAgent.removeAd(param);
    }

    /**
     * Closes a shown ad of one of five types. The switch first matches type.hashCode(), then
     * confirms with equals, so a different string that shares a hash leaves c at its starting
     * value 65535 and nothing is closed.
     */
    public void closeAD(AdItem adParam) {
        String type = adParam.getType();
        Log.i(decode(new byte[]{}, 13), TAG + decode(new byte[]{}, 59) + type + decodeString(new byte[]{}, 64) + adParam.getAdName());
        char c = 65535;
        switch (type.hashCode()) {
            case -1396342996: {
                if (type.equals(decode(new byte[]{}, 199))) {
                    c = 0;
                    break;
                }
            }
            break;
            case -985760068: {
                if (type.equals(decodeString(new byte[]{}, 142))) {
                    c = 1;
                    break;
                }
            }
            break;
            case 112202875: {
                if (type.equals(decode(new byte[]{}, 234))) {
                    c = 3;
                    break;
                }
            }
            break;
            case 433879839: {
                if (type.equals(decodeString(new byte[]{}, 195))) {
                    c = 2;
                    break;
                }
            }
            break;
            case 3226745: {
                if (type.equals(decode(new byte[]{}, 104))) {
                    c = 4;
                    break;
                }
            }
            break;
        }
        // c 0 goes to the banner agent, 1 and 2 both go to the interstitial agent, 3 goes to the
        // video agent and 4 goes to the icon agent. Any other value, including an unknown type,
        // returns at the c != 4 check.
        if (c == 0) {
            mVivoAgent.closeBanner(adParam);
            return;
        }
        if (c == 1 || c == 2) {
            mVivoPlaqueAgent.closeAndRemove(adParam);
        } else if (c == 3) {
            mVivoVideoAgent.closeAd(adParam);
        } else {
            if (c != 4) {
                return;
            }
            mVivoIconAgent.closeIconAd(adParam);
        }
    }

    /**
     * Always returns true. Calling it again assigns fresh agents and registers another lifecycle
     * listener.
     */
    public boolean init()
    {
        mVivoAgent = new BannerAdManager();

        mVivoNativeAgent = new NativeAdManager();
        mVivoNativeMAgent = new VivoNativeAdHelper();

        mVivoIconAgent = new FloatIconAdManager();

        mVivoSplashAgent = new SplashAdLoader();

        mVivoPlaqueAgent = new InterstitialAdManager();

        mVivoVideoAgent = new RewardVideoManager();

        AppAdBodyHost.getInstance().getApplication().registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks()
        {
            @Override
            public void onActivityCreated(@NonNull Activity activity, @Nullable Bundle bundle)
            {

            }

            @Override
            public void onActivityDestroyed(@NonNull Activity activity)
            {
                // Only the host's current activity drives the agents, so destroying any other
                // activity leaves the agents alone.
                if (AppAdBodyHost.getInstance().getCurrentActivity() == activity)
                {
                    onDestroy();
                }
            }

            @Override
            public void onActivityPaused(@NonNull Activity activity)
            {
                if (AppAdBodyHost.getInstance().getCurrentActivity() == activity)
                {
                    onPause();
                }
            }

            @Override
            public void onActivityResumed(@NonNull Activity activity)
            {
                if (AppAdBodyHost.getInstance().getCurrentActivity() == activity)
                {
                    onResume();
                }
            }

            @Override
            public void onActivitySaveInstanceState(@NonNull Activity activity, @NonNull Bundle bundle)
            {
            }

            @Override
            public void onActivityStarted(@NonNull Activity activity)
            {
            }

            @Override
            public void onActivityStopped(@NonNull Activity activity)
            {
            }
        });

        // Runs when VivoAdHelper finishes initialising; the pending splash is requested before the
        // queued items.
        VivoAdHelper.getInstance().setInitCallback(() -> {
            // 初始化前请求的启动页
            if (splashParam != null)
            {
                // TextUtils.equals accepts null, so a splash item with no type goes to the message
                // agent instead of the splash loader. The splash loader is called with a null
                // activity here.
                if(TextUtils.equals(splashParam.getType(), decode(new byte[]{}, 85)))
                {
                    mVivoSplashAgent.loadSplash(splashParam.getPosId(), splashParam, null);
                }
                else
                {
                    mVivoNativeMAgent.loadMsg(splashParam);
                }
                splashParam = null;
            }

            // Each queued item goes back through loadAD, which then takes its initialised branch;
            // null entries are skipped.
            Iterator<Map.Entry<String, AdItem>> iterator = adParamMap.entrySet().iterator();
            while (iterator.hasNext())
            {
                Map.Entry<String, AdItem> next = iterator.next();
                AdItem param = next.getValue();
                if (param != null)
                {
                    loadAD(param);
                }
            }

            // Emptied after the loop so the same requests are not replayed by a later callback.
            adParamMap.clear();
        });

        return true;
    }

    /**
     * Starts initialisation with the config's app id, but only if VivoAdHelper does not already
     * report success; the result arrives through the callback set in init().
     */
    public void initSDK(AdInitConfig config)
    {
        final boolean isInit = VivoAdHelper.getInstance().isInitSuccess();
        if (!isInit)
        {
            String appid = config.getAppId();

            VivoAdHelper.getInstance().init(AdManager.getInstance().getApplication(), appid);
        }
    }

    /**
     * Null input is ignored. Before the SDK is ready the item is queued by position id, so a
     * second request for the same position replaces the first and only the last one is loaded
     * later.
     */
    public void loadAD(AdItem adParam)
    {
        if (adParam == null)
        {
            return;
        }

        final boolean isInit = VivoAdHelper.getInstance().isInitSuccess();
        if(isInit)
        {
            String type = adParam.getType();

            Log.i(decode(new byte[]{}, 180), TAG + decodeString(new byte[]{}, 35) + type);

            int index = -1;
            // Maps twelve type strings to indexes 0 to 11, matching the hash first and equals
            // second; an unmatched type keeps -1 and nothing is loaded.
            switch (type.hashCode())
            {
                case -2143881299:
                    if (type.equals(decode(new byte[]{}, 243))) { index = 4; }
                    break;
                case -1733298371:
                    if (type.equals(decode(new byte[]{}, 81))) { index = 3; }
                    break;
                case -1643404568:
                    if (type.equals(decodeString(new byte[]{}, 53))) { index = 6; }
                    break;
                case -1396342996:
                    if (type.equals(decodeString(new byte[]{}, 117))) { index = 1; }
                    break;
                case -985760068:
                    if (type.equals(decodeString(new byte[]{}, 73))) { index = 7; }
                    break;
                case -895866265:
                    if (type.equals(decode(new byte[]{}, 37))) { index = 0; }
                    break;
                case 108417:
                    if (type.equals(decode(new byte[]{}, 24))) { index = 2; }
                    break;
                case 3226745:
                    if (type.equals(decodeString(new byte[]{}, 47))) { index = 11; }
                    break;
                case 112202875:
                    if (type.equals(decodeString(new byte[]{}, 194))) { index = 9; }
                    break;
                case 115328330:
                    if (type.equals(decode(new byte[]{}, 70))) { index = 5; }
                    break;
                case 433879839:
                    if (type.equals(decode(new byte[]{}, 13))) { index = 8; }
                    break;
                case 2027751386:
                    // 该类型被识别，但不加载任何广告
                    if (type.equals(decodeString(new byte[]{}, 84))) { index = 10; }
                    break;
                default:
                    break;
            }

            switch (index)
            {
                // Index 0 uses no agent: the item is marked loaded and notifyLoaded is called at
                // once.
                case 0:
                {
                    adParam.markLoaded();
                    adParam.notifyLoaded();
                }
                break;
                case 1:
                {
                    mVivoAgent.loadBanner(adParam);
                }
                break;
                // Three types share the native agent, two share the message agent and two share
                // the interstitial agent. Index 10 has no case, so that type is recognised but
                // loads nothing.
                case 2:
                case 3:
                case 4:
                {
                    mVivoNativeAgent.loadAD(adParam);
                }
                break;
                case 5:
                case 6:
                {
                    mVivoNativeMAgent.loadMsg(adParam);
                }
                break;
                case 7:
                case 8:
                {
                    mVivoPlaqueAgent.loadAd(adParam);
                }
                break;
                case 9:
                {
                    mVivoVideoAgent.loadAd(adParam);
                }
                break;
                case 11:
                {
                    mVivoIconAgent.loadIconAD(adParam);
                }
                break;
                default:
                    break;
            }
        }
        else
        {
            // Stored in adParamMap under getPosId(); the init callback loads it later.
            Log.i(decode(new byte[]{}, 13), TAG + decode(new byte[]{}, 235) + adParam.getType());

            adParamMap.put(adParam.getPosId(), adParam);
        }
    }

    /**
     * The result comes only from the video agent's isLoaded.
     */
    public boolean onBackPressed() {
        return mVivoVideoAgent.isLoaded();
    }

    /**
     * Only the native and icon agents receive destroy; the other five keep their state.
     */
    public void onDestroy()
    {
        mVivoNativeAgent.onDestroy();
        mVivoIconAgent.onDestroy();
    }

    /**
     * Forwarded in this order to the video, splash, native and message agents; the banner,
     * interstitial and icon agents get no pause call.
     */
    public void onPause()
    {
        Logger.warn(decode(new byte[]{}, 58), TAG + decodeString(new byte[]{}, 90));

        mVivoVideoAgent.onPause();

        mVivoSplashAgent.onPause();

        mVivoNativeAgent.onPause();

        mVivoNativeMAgent.onPause();
    }

    /**
     * Mirrors onPause, resuming the same four agents in the same order.
     */
    public void onResume()
    {
        Logger.warn(decode(new byte[]{}, 209), TAG + decodeString(new byte[]{}, 238));

        mVivoVideoAgent.onResume();

        mVivoSplashAgent.onResume();

        mVivoNativeAgent.onResume();

        mVivoNativeMAgent.onResume();
    }

    /**
     * Shows an ad in the given host. Seven types map to indexes 0 to 6. Index 0 starts a splash
     * load with the host attached, while indexes 3 and 4 both use the interstitial agent. An
     * unmatched type does nothing. Unlike loadAD, there is no initialisation check and no queueing
     * here.
     */
    public void openAD(AdItem adParam, AdHost activity)
    {
        String type = adParam.getType();
        Log.i(decode(new byte[]{}, 222), TAG + decode(new byte[]{}, 146) + type + decode(new byte[]{}, 130) + adParam.getAdName());

        int index = -1;
        switch (type.hashCode())
        {
            case -1643404568:
                if (type.equals(decode(new byte[]{}, 177))) { index = 1; }
                break;
            case -1396342996:
                if (type.equals(decodeString(new byte[]{}, 140))) { index = 2; }
                break;
            case -985760068:
                if (type.equals(decodeString(new byte[]{}, 50))) { index = 3; }
                break;
            case -895866265:
                if (type.equals(decodeString(new byte[]{}, 44))) { index = 0; }
                break;
            case 3226745:
                if (type.equals(decode(new byte[]{}, 108))) { index = 6; }
                break;
            case 112202875:
                if (type.equals(decode(new byte[]{}, 247))) { index = 5; }
                break;
            case 433879839:
                if (type.equals(decodeString(new byte[]{}, 49))) { index = 4; }
                break;
            default:
                break;
        }

        switch (index)
        {
            case 0:
            {
                mVivoSplashAgent.loadSplash(adParam.getPosId(), adParam, activity);
            }
            break;
            case 1:
            {
                mVivoNativeMAgent.openSplash(adParam, activity);
            }
            break;
            case 2:
            {
                mVivoAgent.openBanner(adParam, activity);
            }
            break;
            case 3:
            case 4:
            {
                mVivoPlaqueAgent.showAd(adParam, activity);
            }
            break;
            case 5:
            {
                mVivoVideoAgent.showAd(adParam, activity);
            }
            break;
            case 6:
            {
                mVivoIconAgent.openIconAd(adParam, activity);
            }
            break;
            default:
                break;
        }
    }

    /**
     * Acts only while the SDK is not initialised. It adds one extra param to the item, stores it
     * as the pending splash and starts initialisation with the item's app id, and the init
     * callback then loads it. When the SDK is already initialised, nothing is loaded here.
     */
    public void openSplash(AdItem item, String showId)
    {
        final boolean isInit = VivoAdHelper.getInstance().isInitSuccess();
        if(!isInit)
        {
            splashParam = item;
            splashParam.setParam(decode(new byte[]{}, 249), decodeString(new byte[]{}, 109));

            VivoAdHelper.getInstance().init(AdManager.getInstance().getApplication(), item.getAppId());
        }
    }

    /**
     * Builds an AdItem from six string entries: four from the arguments and two fixed values.
     */
    public void openSplash(String posId, String appId, String gdtId, String vivoType)
    {
        HashMap<String, String> map = new HashMap<>();

        map.put(decode(new byte[]{}, 7), posId);
        map.put(decode(new byte[]{}, 125), appId);
        map.put(decodeString(new byte[]{}, 64), gdtId);
        map.put(decodeString(new byte[]{}, 58), vivoType);
        map.put(decode(new byte[]{}, 164), decodeString(new byte[]{}, 30));

        map.put(decode(new byte[]{}, 36), decode(new byte[]{}, 105));

        AdItem param = new AdItem(map);

        final boolean isInit = VivoAdHelper.getInstance().isInitSuccess();
        // Before initialisation the item waits in splashParam for the init callback. After
        // initialisation it loads at once with a null activity, going either to the splash loader
        // or to the message agent depending on vivoType.
        if(!isInit)
        {
            this.splashParam = param;

            VivoAdHelper.getInstance().init(AdManager.getInstance().getApplication(), appId);
        }
        else
        {
            if(vivoType.equals(decode(new byte[]{}, 251)))
            {
                mVivoSplashAgent.loadSplash(posId, param, null);
            }
            else
            {
                // Creates the message agent on demand when init() has not yet assigned one.
                if (mVivoNativeMAgent == null)
                {
                    mVivoNativeMAgent = new VivoNativeAdHelper();
                }

                mVivoNativeMAgent.loadMsg(param);
            }
        }
    }

}
