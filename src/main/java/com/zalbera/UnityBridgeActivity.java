/*
 * Extends the Unity player activity with a large native API whose method names cover ads,
 * payments, login, reporting, configuration and dialogs; every method body in the class is native,
 * so the Java side fixes only signatures, overloads and annotations. Android lifecycle, input and
 * result callbacks are overridden natively too, and three methods subscribe to EventBus for posted
 * SettingsRecord, EventMessage and String events on the main thread. Shared state is a few
 * instance fields (an SDK handle, three public lists and click timing) plus static lifecycle
 * objects built in class-initialization order, and the Runnable and callback classes in this
 * package all hold a reference to this activity.
 */
package com.zalbera;

import app.crypto.StringDecoderB;

import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.support.util.egRvJ;
import android.view.KeyEvent;
import android.view.MotionEvent;

import androidx.annotation.NonNull;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;

import com.app.markers.LeafTag;
import com.unity3d.player.UnityPlayerActivity;
import com.app.sdk.EventMessage;
import com.app.sdk.LifecycleBridge;
import com.app.sdk.SettingsRecord;
import com.app.sdk.GameSdk;

import java.util.ArrayList;
import java.util.HashMap;

import box.BoxCallback;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Unity-Android bridge, derived from the regular UnityPlayerActivity.
 */

public class UnityBridgeActivity extends UnityPlayerActivity implements LeafTag {

    /**
     * Built per instance by StringDecoderB.decode from the byte array and key while the activity
     * object is constructed; because the field is not static, each new activity decodes it again.
     */
    private String TAG = StringDecoderB.decode(new byte[]{124,18,123,44,78,15,108,24,113,7,110,26,99},41);

    /**
     * Package-private with no initializer, so it is null until some code assigns it; any
     * dereference before then throws NullPointerException.
     */
    GameSdk gameManager;
    /**
     * Public and created empty with each activity, so it is never null at first; it holds boxed
     * Integers, so remove(3) drops the element at index 3 while remove(Integer.valueOf(3)) drops
     * the value 3. ArrayList is unsynchronized, so access from the EventBus main thread and from
     * other threads needs outside locking.
     */
    public ArrayList<Integer> payList = new ArrayList<>();
    /**
     * Public and initially empty like payList; because it holds Strings, remove(String) removes by
     * value, and it shares the same unsynchronized threading rule.
     */
    public ArrayList<String> tradeList = new ArrayList<>();
    /**
     * Same rules as tradeList: public, empty at construction, unsynchronized, with String elements
     * removed by value.
     */
    public ArrayList<String> tradeInfoList = new ArrayList<>();

    /**
     * Private with a default of 0; no Java line reads or writes it, so its use lives in the native
     * methods.
     */
    private long clickStartTime;
    /**
     * Private int with a default of 0, used only through the native bodies of this class.
     */
    private int clickTime;

    /**
     * extraMap is passed by reference, so the native body sees the caller's own map and any later
     * edits to it; soundPermission is a long, so an int argument widens automatically.
     */
    native public void notifyNotification(int delay, String title, long soundPermission, int priority, HashMap<String, String> extraMap);

    native public void applicationExit();

    native public void getBlackConfig(String configStr);

    native public void openInnerUrl(String url);

    native public void getInviteInfo();

    native public void inviteLogin();

    native public void inviteGetRankInfo();

    native public void inviteVisit();

    native public void inviteShare();

    /**
     * amount is a float, so a decimal such as 0.3 is held as roughly 0.30000001, and a double
     * argument needs an f suffix or a cast to compile.
     */
    native public void inviteWithDraw(int type, float amount);

    native public void invitePassReport(int count);

    native public void inviteADReport(int count);

    native public void getInviteDrawList(int pageNum, int pageSize);

    native public void getInviteDevoteList(int pageNum, int pageSize);

    native public void inviteBindWX(String openId, String nickName, String headImg, String unionId);

    native public void netCashEnterWallet();

    native public void netCashBindWX(String openId, String nickName, String headImg, String unionId);

    native public void netCashWXLogin(String openId, String headImg, String nickName, String unionId);

    native public void netCashGetNewWithDraw(String openId, String id, float amount);

    native public void netCashGetRequireWithDraw(String openId, String wxId, int num);

    /**
     * Overloads the line above by the type of num: netCashGetRequireWithDraw(id, wx, 2) picks the
     * int version, 2f or 2.5f picks this float one, and a double such as 2.5 matches neither and
     * does not compile.
     */
    native public void netCashGetRequireWithDraw(String openId, String wxId, float num);

    native public void netCashGetPigglyInfo();

    native public void netCashGetRecordRequire(String openId);

    native public void netCashGetWithDrawConfig();

    native public void netCashGetCoins();

    native public void netCashAwardCoins( int coinsCount);

    native public void netCashCustomWithDraw(String openId,float cfAmount);

    native public void netCashBindAL( String userInfoStr);

    native public void netCashAliWithDraw(String openId,String requireId,String mobile,float amount,String secCode,String phone,String uId);

    native public void netCashLimitWithdraw(String openId,int couponId,float couponAmount);

    native public void netCashWithDrawCoins(String openId,int coins,float num);

    native public void netCashGetPiggly();

    native public void netCashGetUserInfo(String openId, String userInfo);

    /**
     * Differs from the three-argument form only by the leading openId String, so the argument
     * count alone selects the overload.
     */
    native public void netCashLimitWithdraw(int couponId, float couponAmount);

    native public void netCashLogin();

    native public void netCashQuickAward(int type, String openId, int coinsCount);

    native public void netCashWithdraw(int id, float amount);

    /**
     * Selected over netCashWithdraw(int, float) whenever a String comes first; netCashWithdraw(7,
     * 1.5f) goes to the other overload.
     */
    native public void netCashWithdraw(String openId, int id, float amount);

    /**
     * Private, so only this class's methods can call it; length travels as its own argument
     * alongside the two arrays instead of being taken from them.
     */
    private native void requestPermissionsCallUnity(int requestCode,String[] permissions,int[] grantResults,int length);

    native public void requestApkUpdateCallUnity(String msg);

    native public void loginResultCallUnity(boolean loginSuccess);

    native public void getUserInfoResultCallUnity(boolean getUserInfoSuccess,String userInfo);

    native public void questionnaireUnity(boolean isSuccess);

    native public void requestInviteInfoCallUnity(int type,String info,String wxToken);

    native public void requestNetCashInfoCallUnity(int type,String info,String wxToken);

    native public void requestHbGroupInfoCallUnity(int type,String info,String wxToken);

    native public void requestPushInfoCallUnity(boolean result);

    native public void requestPvpInfoCallUnity(int type, String info, String wxToken);

    native public void getWeChatInfo(final int type);

    native public void PayResultCallUnity(String msg, String payInfo, String productInfo,String tradeNo);

    /**
     * EventBus calls this for each posted SettingsRecord once the activity is registered;
     * ThreadMode.MAIN runs it at once when posted from the main thread and queues it to the main
     * thread when posted from elsewhere.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    native public void adevent(SettingsRecord message1);

    native public void AdResultCall(boolean isSuccess, SettingsRecord message1);

    native public void AdClickedCall(String tag);

    native public void TJProfileSignIn(String sid, String grade);

    native public void TJProfileSignOff();

    /**
     * Overloaded with TJEventValue(String, String, int); a call passing null as the second
     * argument matches both and does not compile unless the null is cast, for example to
     * HashMap<String, String>.
     */
    native public void TJEventValue(String eventId, HashMap<String, String> mapData, int score);

    native public void TJCustomEvent(String eventId, HashMap<String, String> mapData);

    /**
     * Overloaded with TJPay(String, String, int); TJPay(10, 5, 1) widens the ints to double and
     * lands here, while TJPay("10", "5", 1) picks the String version.
     */
    native public void TJPay(double sum, double coins, int id);

    /**
     * The numeric overload; TJPayAndBuy(String, String, int, String, int) below is chosen only
     * when sum and coins are passed as Strings.
     */
    native public void TJPayAndBuy(double sum, String price, int priceNum, double coins, int id);

    native public void TJBonus(double coins, int id);

    native public void TJUse(String item, int num, double coins);

    native public void TJBuy(String item, int num, double coins);

    native public void cashMoney(int m, String c, String d, float coins, int id);

    /**
     * One of three TJCustomEvent overloads told apart by argument count and type; with two
     * arguments, a null second argument is ambiguous between the String and HashMap forms.
     */
    native public void TJCustomEvent(String msg);

    native public void TJCustomEvent(String eventId, String eventName);

    /**
     * Chosen over TJBonus(double, int) by the leading String and extra count; TJBonus(5, 1) widens
     * 5 to 5.0 and goes to the two-argument form.
     */
    native public void TJBonus(String bonus, int bonuscount, double coins, int id);

    native public void TJPayAndBuy(String sum, String price, int priceNum, String coins, int id);

    native public void TJPay(String sum, String coins, int id);

    native public void TJPayCharge(String extra, int money, int result);

    native public void TJChargeResult(String result);

    native public void TJEventValue(String extra, String resul, int status);

    native public String[] GetLostTradeIdList();

    native public String[] GetLostTradeInfoList();

    native public void ClearTradeIdList(String msg);

    native public void ClearTradeInfoList(String msg);

    native public void ClearPayList(int orderId);

    native public int[] GetPayList();

    /**
     * EventBus picks subscriber methods by the posted object's class, so an EventMessage post
     * reaches this method and a String post reaches event(String); both run on the main thread.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    native public void event(EventMessage message1);

    @Subscribe(threadMode = ThreadMode.MAIN)
    native public void event(String message);

    static {
        // Runs once when the JVM initializes the class, before the static fields below, because
        // static blocks and field initializers execute in source order.
        egRvJ.classesInit0(486);
    }

    /**
     * Static, so one owner serves every activity instance; its anonymous class has its own static
     * block, which runs when that class is first initialized here during the outer class's
     * initialization.
     */
    private static final LifecycleOwner LIFECYCLE_OWNER = new LifecycleOwner(){
        static {
            egRvJ.classesInit0(65);
        }

        @NonNull
        @Override
        native public Lifecycle getLifecycle();
    };
    /**
     * Must stay below LIFECYCLE_OWNER: static initializers run top to bottom, so moving this line
     * above would hand LifecycleBridge a null owner.
     */
    private final static LifecycleBridge GAME_LIFECYCLE = new LifecycleBridge(LIFECYCLE_OWNER);

    /**
     * 创建
     */
    @Override
    native public void onCreate(Bundle savedInstanceState);

    /**
     * 销毁
     */
    @Override
    native public void onDestroy();

    /**
     * Android delivers the new Intent here when an existing instance is reused; getIntent() keeps
     * returning the original Intent unless setIntent is called with this one.
     */
    @Override
    native public void onNewIntent(Intent intent);

    /**
     * 配置转换
     */
    @Override
    native public void onConfigurationChanged(Configuration newConfig);

    //处理返回事件
    @Override
    native public void onBackPressed();

    /**
     * 恢复
     */
    @Override
    native public void onResume();

    /**
     * 暂停
     */
    @Override
    native public void onPause();

    /**
     * Like the other lifecycle overrides here, the native body has to reach super.onStart;
     * Activity throws SuperNotCalledException when a lifecycle override skips its superclass call,
     * and the Unity player's own handling would be skipped too.
     */
    @Override
    native public void onStart();

    /**
     * 停止
     */
    @Override
    native public void onStop();

    native public void startLevel(String scene);

    native public void finishLevel(String scene, String level);

    native public void failLevel(String scene, String level);

    native public void pvpGameStart(String type);

    native public void wordFilterUpdate();

    /**
     * Returns a String from native code, so callers get the filtered result as a new value rather
     * than having their argument changed, since Java strings are immutable.
     */
    native public String wordFilter(String sensitiveWords);

    /**
     * 授权回调
     */
    @Override
    native public void onRequestPermissionsResult(final int requestCode,
        final String[] permissions, final int[] grantResults);

    /**
     * requestCode is the value given when the other activity was launched for a result, which lets
     * one override tell several launches apart; data may be null when the launched activity sets
     * no result Intent.
     */
    @Override
    native public void onActivityResult(
            int requestCode, int resultCode, final Intent data);

    native public void share(String title);

    native public void onAdStart(boolean onOpen, String adType);

    /**
     * Overloaded with share(String); share(null) matches both and does not compile without a cast
     * to one parameter type.
     */
    native public void share(HashMap<String, String> argMap);

    native public void reportBalance(int balance, int channel);

    native public void openDialogWeb(String url, String title);

    native public int openZfbDp();

    native public void openActivityWeb(String url, String title);

    native public void openFeedback();

    native public void openFeedback(String msg);

    /**
     * Third openFeedback overload, chosen by two String arguments; the one-String and no-argument
     * forms cover the shorter calls.
     */
    native public void openFeedback(String classID, String msg);

    native public void openWxCustomer(String msgType, String subMsgType);

    native public void openMoreGame();

    native public void openAuth();

    native public void openRank();

    native public void openNewIntegralActivity(String drawNum);

    native public boolean getKeyEnable();

    native public void setKeyEnable(boolean enable);

    native public void openPrivacyPolicy();

    native public void openUserAgreement();

    native public void openUserAgreementNoCompany();

    native public void openUserAgreementByWeb();

    native public void openClientCenter(String type, String msg, boolean isShowHuaWeiGm);

    native public void openActivityPage();

    native public void openUrl(String url);

    native public int openDeepLink(String deepInfo);

    native public void openNewIntegralActivityV3(String drawNum);

    native public void openSurveyH5(String surveyUrl);

    native public void openQuestionH5(String questionUrl);

    native public void showMsgAD(String adType, String ct);

    native public void closeMSGAD(String adType);

    native public void msgAdResultCall(String adType);

    native public void openAd(String parameters);

    /**
     * Chosen over openAd(String) by the four trailing ints; openAd("x") always lands on the
     * single-argument form.
     */
    native public void openAd(String adType, int x, int y, int width, int height);

    native public void openYsAd(String placeId, int position, int posType, int offsetX, int offsetY);

    /**
     * Same as the five-int openYsAd plus adSizeType; five ints after placeId resolve to the
     * previous overload and six ints to this one.
     */
    native public void openYsAd(String placeId, int position, int posType, int offsetX, int offsetY, int adSizeType);

    native public void openMiniProgram(String appID, String  miniProgramPath);

    native public String getAutoNodeInfo();

    native public void setNodeInfo(String nodeInfo);

    native public void openAutoPos(String adPos);

    native public void closeAutoPos(String adType);

    native public void closeAd(String adType);

    native public String getAdPositionParam(String adType,String adPos);

    native public String getScreenSafeRect();

    native public int getBannerHeight(String adType);

    native public boolean isAdBeOpenInLevel(String position,  int levelIndex);

    native public boolean isAdReady(String type);

    native public void openDB();

    native public boolean isAdTypeExist(String type);

    native public String getConfigValue(String key);

    native public String getConfigVigameValue(String key);

    native public boolean grantedPermission(String permission);

    native public boolean redeemEnable();

    native public boolean CDKeyIsSupport();

    native public boolean getAuditSwitch();

    native public void useCDKey(String key);

    native public void showCdKeyDialog(String key);

    native public void requestCDKeyCallUnity(String key, String result, String msg);

    //充值
    native public void orderPay(HashMap<String, String> argMap);

    /**
     * orderPay("7") lands here and orderPay(7) on the int overload below; a char argument such as
     * 'a' widens to int and also goes to orderPay(int).
     */
    native public void orderPay(String goodsName);

    native public void orderPay(int goodsID);

    native public void orderPay(int goodsID, String extraStr);

    native public void orderPay(String goodsName, String extraStr);

    native public void orderPay(String goodsName, int type, String extraStr);

    /**
     * Paired with orderPay(String, int, int, String) below; only the type of the first argument
     * decides which of the two runs.
     */
    native public void orderPay(int goodsID, int type, int isSub, String extraStr);

    /**
     * Nine-argument form; the eight-argument orderPay(int, int, String, String, int, String,
     * String, String) further down is the same list without sdkExt.
     */
    native public void orderPay(int goodsID, int type, String extraStr,
                                String cpOrderId, int payType,
                                String channelOrderId, String autoType,
                                String mark, String sdkExt);

    native public void orderPay(String goodsName, int type, int isSub, String extraStr);
    native public void orderPay(String goodsName, int type, String extraStr,String cpOrderId,int payType,String channelOrderId, String autoType,String mark);

    /**
     * Unlike orderPay(int goodsID, int type) the first int here is payType and the goods id comes
     * second: orderPay(2, 15, "x") passes payType 2 and goodsID 15.
     */
    native public void orderPay(int payType,int goodsID, String extraStr);

    /**
     * Two ints always resolve here, with goodsID first; adding a String third argument switches to
     * orderPay(int payType, int goodsID, String), which swaps the meaning of the first int.
     */
    native public void orderPay(int goodsID, int type);

    native public void orderPay(String goodsName, int type);

    /**
     * Chosen when the second argument is a HashMap; orderPay(5, null) matches several two-argument
     * overloads and does not compile without a cast.
     */
    native public void orderPay(int goodsID, HashMap<String, String> argMap);

    native public void orderPay(int goodsID, int type, String extraStr, String cpOrderId, int payType, String channelOrderId, String autoType, String mark);

    native public void orderPay(String goodsName, int type, String extraStr, String cpOrderId, int payType, String channelOrderId, String autoType, String mark, String sdkExt);

    native public void orderPayWithType(String goodsName, int type, int isSub, String extraStr);
    /**
     * Takes type first and goodsID second, unlike the String overload above that starts with
     * goodsName: orderPayWithType(1, 20, 0, "") means type 1 and goods 20.
     */
    native public void orderPayWithType(int type, int goodsID, int isSub, String extraStr);

    native public void setPayWxFirst();

    native public void setPayZfbFirst();

    native public void showPayFailDialog();

    native public int getChargeStatus();

    native public String getDefaultFeeItem(int id);

    /**
     * Overloaded with getDefaultFeeItem(int); getDefaultFeeItem(3) and getDefaultFeeItem("3")
     * reach different methods.
     */
    native public String getDefaultFeeItem(String name);

    native public String getDefaultFeeInfo();

    native public int getDefaultPayType();

    native public String getFeeItemByTypeAndId(int payType, int payId);

    /**
     * Differs from the two-int form only by payId being a String, so the literal type at the call
     * site picks the overload.
     */
    native public String getFeeItemByTypeAndId(int payType, String payId);

    native public String getFeeInfoByType(int payType);

    native public void pullLaunchAppList(String appList);

    native public String getUnshippedOrderList();

    native public void getUnshippedOrderListInThread();

    native public boolean getConsumeOrderSwitch();

    native public void setConsumeOrderSwitch(boolean sw);

    native public String consumePayOrder(String orderId);

    native public String getDnid();

    native public void setTjParameter(String tn);

    native public void setTrackArtifact(String tk);

    native public void closeAccount();

    native public String getRedPacketSwitch();

    native public void exposure(String exposureType, String sData);

    native public String getCustomSwitch(String key);

    native public String getSignature();

    native public boolean isSupportExit();

    native public void openExitGame();

    native public boolean isBillingPointExist(String key);

    native public void initGameConfig(int isShow);

    native public int getButtonType(int type);

    native public String getAppid();

    native public String getBuyChannel();

    native public void setDebug(boolean open);

    native public void setLogFlag(boolean open);

    native public void setSceneName(String scene);

    native public void requestGetSceneNameCallUnity();

    native public void setCommonParameter( String json);

    native public void registerBoxCallback(BoxCallback callback);

    native public void boxCallUnity(int type, String msg);

    native public boolean isPatch();

    native public boolean isPayReady();

    native public void openIntegralActivity();

    native public String getCity();

    native public String getCountry();

    native public String getLanguage();

    native public String getIp();

    native public String getImsi();

    native public String getVerName();

    native public String getAppName();

    native public String getLaunchOption();

    native public String getSubChannel();

    native public String getAppKey();
    native public void  getVerForNet();
    native public void pvpLogin(String param1, String param2, String param3);
    native public void pvpBindWX(String param1, String param2, String param3);

    native public void pvpWithDraw(String token);

    native public void pvpWithDrawList(int activityId, int pageId);

    native public void pvpReceiveAward(String gameId);

    native public void checkAndShowDialogIfBlacklist();

    native public String getPrjid();

    native public void showYXDebugDialog();

    native public void downloadApp(String client_url);

    native public void pvpAdReport(int activityId);

    native public void pvpTicketReport(int floor, int ast_num);

    native public void kafkaReport(int type, String reportJson);

    native public void showTipDialog(String title, String text);

    native public void showToast(String content);

    native public int getIsHarmonyOs();

    native public String getLsn();

    native public String getCLsn();

    native public void ohayooInitCallBack(String path, String module, String appId, String uid, String currency);

    native public void ohayooGetAbConfig(String abTag);

    native public void xyxAdClickExposure(boolean isClick, String tag);

    native public void requestXyxConfig(String config);

    native public void reportUserDataCallUnity(String openId,int result,String imgStr);

    native public String getImei();

    native public String getAndroidId();

    native public String getWifiSSID();

    native public int getNetState();

    native public int getMusicVolume();

    native public void reportUserData(String imgStr);

    native public String getHostUrl(String urlPath,String ourHost);

    native public int getCurBatteryLev();

    native public String getOpenGLVersion();

    native public long getElapsedRealtime();

    native public void getUserInfo(int source);

    native public void getUserSysInfo(String info);

    native public void loginAndGetUserInfo(int initUserInfoSource);

    native public void login(int param);

    native public void unshippedCallUnity(String openId, String uuid);

    native public void getMailConfig(String mailNodeInfo);

    native public void getHbGroupMsg(int pageNumber, String page_size);

    native public void requestCashInfoCallUnity(int type, int num, String id);

    native public String getOaid();

    native public void init();

    native public void checkOrderId(String orderArgInfo);

    native public String getTasksActvitys();

    native public int authState();

    native public void authCertifyCallUnity(String result);

    native public void setAuthForceClose(boolean forceClose);

    native public void replenishmentPayOrder();

    native public void hideUpdateWin();

    native public String getUpdateInfo();

    native public String getPkgName();

    native public void coolSplashCallUnity(String coolType,String coolAd);

    native public boolean isMoreGameBtn();

    native public String nativeGetConfigString();

    native public String getNativeData(String key);

    native public void setHideAdFlag(int flag);

    native public int getHideAdFlag();

    native public String getXyxConfigString();

    native public String getRemoteUrl(String rName, String ourHost);

    native public void getChatList();

    native public void getIntegralData();

    native public void requestIntegralDataCallUnity(String openId,String nickName);

    native public void reportIntegral(String args);

    native public void getCashConfig();

    native public boolean checkHasCutout();
    native public void abConfigCallUnity(String abTag);

    native public void reportAbTestAction(String action);

    native public String getBuyUserId();

    native public int getMarketType();

    native public int getQuestionResState();

    native public void getQuestionWinConfig();

    native public void setAccountId(String account_id);

    native public void setGameName(String gameName);

    native public void getAccountInfo();

    native public void getAccountLevel();

    native public void accountLevelUnity(String accountLevel);

    native public void setGameSystemUrl(String gameUrl);

    /**
     * setGameSystemUrl with one argument goes to the overload above; adding appKey selects this
     * one.
     */
    native public void setGameSystemUrl(String gameUrl,String appKey);

    native public void gameSystemRegister(String openId, String name, String killName, int serverZoneId, int age, int score, int lv, HashMap<String, String> value, String note, String icon, String uuid);

    native public void gameSystemLogin(String openId, String name, String killName, int serverZoneId, int age, int score, int lv, HashMap<String, String> value, String note, String icon, String uuid);

    /**
     * Shares its first seven parameters with the HashMap overload above; passing four Strings
     * instead of map, note, icon and uuid selects this one.
     */
    native public void gameSystemLogin(String openId, String name, String killName, int serverZoneId, int age, int score, int lv, String vipLevel, String kingLevel, String musicVolume, String godHelp);

    /**
     * Reorders the leading fields: icon comes fourth and serverZoneId eighth, unlike the two
     * gameSystemLogin overloads above where serverZoneId is fourth, so arguments cannot be copied
     * between them by position.
     */
    native public void gameSystemLogin(String openId, String name, String killName, String icon, int age, int score, int lv, int serverZoneId, HashMap<String, String> value, String note, String uuid, String table);

    /**
     * Uses the same parameter order as the twelve-argument gameSystemLogin just above, including
     * icon fourth and serverZoneId eighth.
     */
    native public void gameSystemQuery(String openId, String name, String killName, String icon, int age, int score, int lv, int serverZoneId, HashMap<String, String> value, String note, String uuid, String table);

    native public void gameSystemQuery(String openId, String name, String killName, String icon, int age, int score, int lv, int serverZoneId, String vipLevel, String kingLevel, String musicVolume, String godHelp);

    /**
     * Single-argument overload; a call with only openId always resolves here.
     */
    native public void gameSystemQuery(String openId);

    native public void gameSystemReport(String openId, int score, int age, int lv, HashMap<String, String> value, String uuid, String godHelp);

    /**
     * Chosen over the HashMap overload by three Strings in place of map, uuid and godHelp.
     */
    native public void gameSystemReport(String openId, int score, int age, int lv, String vipLevel, String kingLevel, String musicVolume);

    native public void gameSystemBind(String openId, String mobile, String mCode, String id_card, String desc, int serverZoneId);

    native public void gameHolidays();

    native public void updateOrderState(String argInfo);

    native public void updateOrderStateV3(String argInfo);

    native public void getSurveyVerForNet();

    native public void getSurveyWinConfig();

    native public int getSurveyResState();

    native public void requestSurveyCallUnity(String hasSurvey, String activityID);

    native public void ohayooSetInitCallback();

    native public String getChannel();

    native public void requestQuestionCallUnity(String hasQuestion, String questionUrl);

    native public void requestGetNodeInfoCallUnity();

    native public void openWxCustomerResultCallUnity(String msgType, String url);

    native public void getProdouctData();

    native public void getOrderData(String orderType);

    native public void getReportUserData();

    native public void getProdouctDataV3();

    native public void getOrderDataV3(String orderType);

    native public void getLostOrderData();

    native public void getLostOrderDataV3();

    native public int getGiftCtrlFlagUse(int giftId);

    native public void getDhmInfo(String code);

    native public void openQuestionnaire(String questionId);

    native public void sumbitRankData(String type, int score, int level, int gameTime, int status);

    native public void openAppraise();

    native public void getGameNoticeConfig();

    native public void getLoginNoticeConfig();

    native public void openMarket(String tag);

    native public void shockPhone();

    /**
     * timeMillis is a long, so an int argument such as 500 widens to 500L.
     */
    native public void shockPhoneTime(long timeMillis);

    native public void openMarketPlus(String title, String desc);

    native public void certification(String name, String id);

    native public boolean identityCardVerification(String cardJson);

    native public void requestPermissions(String perms);

    native public boolean openNotificationSettings();

    native public boolean isSupportSocialAgent(int type);

    native public int getVideoLimitOpenNum();

    native public void requestGameParamCallUnity(String cmdName, int flag);

    native public boolean isExistModule(String tag);

    native public void openActivityNotice();

    native public void OpenWebGLGame(String gameInfo);

    native public String getAssetsFileData(String fileName);

    native public void setALiYunUpData(String data);

    native public void requestAliyunOSSCallUnity(String result, boolean isSuccess);

    native public void upLoadFile(String filePath, String fileName);

    native public void updateADCfg();

    native public void onPageStart(String pageName);

    native public void onPageEnd(String pageName);

    native public void d(String tag, String msg);

    native public void test();

    /**
     * Android routes each touch here before any view; the boolean return tells the framework
     * whether the event was consumed, and views receive touches only if this path passes them on
     * through super.dispatchTouchEvent.
     */
    @Override
    native public boolean dispatchTouchEvent(MotionEvent ev);

    native public void setDomainType(int type);

    native public String getUuid();

  /**
   * Returning true reports the key as consumed and ends framework handling for that event;
   * returning false lets it continue to other handling.
   */
  @Override
  native public boolean onKeyDown(int keyCode, KeyEvent event);

  /**
   * Receives the up event of each key that went through onKeyDown; the boolean again reports
   * whether the event was consumed.
   */
  @Override
  native public boolean onKeyUp(int keyCode, KeyEvent event);

  /**
   * Called with false when another window such as a dialog takes focus and with true when this
   * window gets it back.
   */
  @Override
  native public void onWindowFocusChanged(boolean hasFocus);

  /**
   * Static, so it has no this reference and can be called without an instance; any activity it
   * works on has to be reached through other state.
   */
  native public static void contentLayoutMoveUp();

  native public void reportUserGameInfo(String openId, String gameName, int result, String resultId, String score, String gamableInfo, int status, int scoreState, String tag);
}
