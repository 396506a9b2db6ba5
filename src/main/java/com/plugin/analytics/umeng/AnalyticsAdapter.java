/*
 * Adapts the generic EventSink analytics interface to Umeng, forwarding game level, economy,
 * payment, profile, page and custom events to MobclickAgent and UMGameAgent. applicationOnCreate
 * pre-initialises Umeng with an app key read from application metadata. init then starts
 * AnalyticsReporter once and sets the inited flag. onResume, onPause and onDestroy do nothing
 * before init, while the other forwarding methods do not check the flag. Custom events are merged
 * with common parameters before sending, and payment sources pass through convertPayType.
 */
package com.plugin.analytics.umeng;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.rxhecm.kxdfsf;
import com.umeng.analytics.MobclickAgent;
import com.umeng.analytics.game.UMGameAgent;
import com.umeng.commonsdk.UMConfigure;
import com.umeng.commonsdk.statistics.common.DeviceConfig;

import java.util.HashMap;
import java.util.List;

import javax.microedition.khronos.opengles.GL10;

import app.security.decode.StringDecoder;
import app.sdk.analytics.EventSink;
import app.analytics.AnalyticsReporter;
import app.config.assets.AppUtils;
import app.config.assets.Logger;

/**
 * 事件分析方法
 */

public class AnalyticsAdapter extends EventSink {

    public static final String TAG = null;

    /**
     * Set by init and never cleared, so only the first init reaches AnalyticsReporter.init.
     */
    private boolean inited = false;

    @Override
    public void applicationAttachBaseContext(Application app) {

    }

    @Override
    public void applicationOnCreate(Application app) {
        //预初始化
        UMConfigure.preInit(app, AppUtils.getMetaDataString(app, StringDecoder.decodeString(new byte[]{}, 227)), kxdfsf.nFEprCKTijmNGdBDmSU());
    }

    /**
     * 获取测试机的id
     */
    public static String[] getTestDeviceInfo(Context mContext) {
        // Slot 0 holds the device id and slot 1 the MAC. Both stay null when the context is null.
        // An exception in the first lookup also leaves the MAC unread.
        String[] deviceInfo = new String[2];
        if (mContext != null) {
            try {
                deviceInfo[0] = DeviceConfig.getDeviceIdForGeneral(mContext);
                deviceInfo[1] = DeviceConfig.getMac(mContext);
            } catch (Exception e) {
            }
        }
        return deviceInfo;
    }

    /**
     * 初始化
     */
    @Override
    public boolean init(Context mainAc) {
        // The guard makes repeated calls harmless, but every call returns true, so the result
        // cannot signal failure.
        if (!inited) {
            AnalyticsReporter.init(mainAc);
        }
        inited = true;
        return true;
    }

    /**
     * 调试模式
     */
    @Override
    public void setDebugMode(boolean debug) {
    }

    /**
     * activity的关闭的时调用下面的方法
     */
    @Override
    public void onDestroy(Activity activity) {
        // Lifecycle calls that arrive before init are ignored here and in onResume and onPause.
        if (!inited) {
            return;
        }
        MobclickAgent.onKillProcess(activity);
    }

    /**
     * activity的结果返回时调用
     */
    @Override
    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {

    }

    /**
     * activity的创建的时调用
     */
    @Override
    public void onCreate(Activity activity) {
    }

    /**
     * activity的生命周期的恢复的时调用
     */
    @Override
    public void onResume(Activity activity) {
        if (!inited) {
            return;
        }
        MobclickAgent.onResume(activity);
    }

    /**
     * activity的生命周期的暂停的时调用
     */
    @Override
    public void onPause(Activity activity) {
        if (!inited) {
            return;
        }
        MobclickAgent.onPause(activity);
    }

    /**
     * 渲染时调用
     */
    @Override
    public void setOpenGLContext(GL10 gl) {
    }

    /**
     * 首次安装的时候调用的一些事件
     */
    @Override
    public void setFirstLaunchEvent(Context mContext, List<String> Appkey) {
        // Neither this method nor the level, economy, profile and page methods below check inited;
        // they call Umeng whatever the flag says.
        MobclickAgent.setFirstLaunchEvent(mContext, Appkey);
    }

    /**
     * 开始一个游戏的等级的时调用
     */
    @Override
    public void startLevel(String level) {
        UMGameAgent.startLevel(level);
    }

    /**
     * 游戏结束的时调用
     */
    @Override
    public void finishLevel(String level, String context) {
        // The context argument is dropped here and in failLevel, so only the level name is sent.
        UMGameAgent.finishLevel(level);
    }

    /**
     * 游戏失败的时调用
     */
    @Override
    public void failLevel(String level, String context) {
        UMGameAgent.failLevel(level);
    }

    /**
     * 记录游戏币的奖励时调用
     */
    @Override
    public void bonus(double coin, int mainid) {
        UMGameAgent.bonus(coin, mainid);
    }

    /**
     * 奖励
     */
    @Override
    public void bonus(String item, int num, double coin, int reason) {
        UMGameAgent.bonus(item, num, coin, reason);
    }

    /**
     * 购买物品的时候调用
     */
    @Override
    public void buy(String item, int num, double coin) {
        UMGameAgent.buy(item, num, coin);
    }

    /**
     * 使用物品的时候调用,记录物品ID，数量，价格
     */
    @Override
    public void use(String item, int amount, double price) {
        UMGameAgent.use(item, amount, price);
    }

    /**
     * 支付时调用，传递游戏币的价格和游戏币的数量
     */
    @Override
    public void pay(double money, double coin, int platform) {
        // platform is translated by convertPayType before it is sent, and the other pay overload
        // does the same with source.
        UMGameAgent.pay(money, coin, convertPayType(platform));
    }

    /**
     * 购买时调用
     */
    @Override
    public void pay(double money, String item, int amount, double price, int source) {
        UMGameAgent.pay(money, item, amount, price, convertPayType(source));
    }

    /**
     * 设置玩家等级
     */
    @Override
    public void setPlayerLevel(int level) {
        UMGameAgent.setPlayerLevel(level);
    }

    /**
     * 设置登陆的时候调用
     */
    @Override
    public void profileSignIn(String msg) {
        MobclickAgent.onProfileSignIn(msg);
    }

    /**
     * 传渠道和用户id，用户登陆的时候调用
     */
    @Override
    public void profileSignIn(String Channel, String msg) {
        MobclickAgent.onProfileSignIn(Channel, msg);
    }

    /**
     * 用户退出登陆的时候调用
     */
    @Override
    public void profileSignOff() {
        MobclickAgent.onProfileSignOff();
    }

    /**
     * 记录页面开始的时间
     */
    @Override
    public void onPageStart(String name) {
        MobclickAgent.onPageStart(name);
    }

    /**
     * 记录页面结束的时间
     */
    @Override
    public void onPageEnd(String name) {
        MobclickAgent.onPageEnd(name);
    }

    /**
     * 事件记录，上传一个key
     */
    @Override
    public void event(Context ctx, String eventKey) {
        // The null map reaches buildCommonParams as the custom parameters.
        event(ctx, eventKey, (HashMap<String, String>) null);
    }

    /**
     * 事件记录，上传一个hashmap
     */
    @Override
    public void event(Context ctx, final String eventKey, HashMap<String, String> _params) {
        // A raw HashMap is used so that the special case below can store an Integer in it.
        HashMap params = AnalyticsReporter.buildCommonParams(_params);
        Logger.warn(StringDecoder.decodeString(new byte[]{}, 86), StringDecoder.decodeString(new byte[]{}, 101) + eventKey + StringDecoder.decodeString(new byte[]{}, 205) + params);

        // 特殊处理，转换
        if (TextUtils.equals(eventKey, StringDecoder.decodeString(new byte[]{}, 244)) && params.containsKey(StringDecoder.decodeString(new byte[]{}, 21))) {
            try {
                String value = (String) params.get(StringDecoder.decodeString(new byte[]{}, 69));
                params.remove(StringDecoder.decodeString(new byte[]{}, 121));
                params.put(StringDecoder.decodeString(new byte[]{}, 29), Integer.parseInt(value));
            } catch (Throwable e) {
                e.printStackTrace();
            }
        }
        // An empty map is sent as null rather than as an empty object.
        if (params.size() == 0) {
            MobclickAgent.onEventObject(ctx, eventKey, null);
        } else {
            MobclickAgent.onEventObject(ctx, eventKey, params);
        }
    }

    @Override
    public void eventValue(Context ctx, String eventKey, HashMap<String, String> params, int coin) {
        // Unlike event, this path adds no common parameters and logs nothing.
        MobclickAgent.onEventValue(ctx, eventKey, params, coin);
    }

    /**
     * 事件记录，上传key和value
     */
    @Override
    public void event(Context ctx, String name, String key) {
        // The event name serves both as the event key and as the key of the single parameter. For
        // example, event(ctx, "level", "5") sends event "level" with {level=5} plus common
        // parameters.
        HashMap<String, String> keys = new HashMap<String, String>();
        keys.put(name, key);
        event(ctx, name, keys);
    }

    /**
     * Sources 1 to 29 become 21 to 49 (3 gives 23), and 100 to 149 become 50 to 99 (120 gives 70).
     * Anything else, including 0 and negative values, becomes 1. The final range check keeps every
     * result within 1 to 99.
     */
    private static int convertPayType(int payType) {
        int newType = 1;
        if (payType >= 1 && payType <= 29) {
            newType = 20 + payType;
        } else if (payType >= 100 && payType < 150) {
            newType = 50 + payType - 100;
        }
        return newType > 0 && newType < 100 ? newType : 1;
    }
}
