/*
 * Shows a draggable floating button over the game Activity, with a popup menu beside it holding
 * agreement, privacy, email, more-games, music and notice entries. showFloat checks every five
 * seconds, for at most nine attempts, for a live Activity that matches the configured game
 * Activity. showFloatView then builds the FloatView and wires its click and touch listeners. It
 * also inflates the menu into a PopupWindow and shows it once, invisibly, so the menu gets
 * measured. All state is static and shared: the float view, the popup, the menu offsets and a
 * queue of pending auto-dismiss TimerTasks. Opening the menu queues a task that closes it and
 * hides the float after five seconds, and float or music clicks cancel the queue first.
 */
package com.galdavik.utils;

import app.config.assets.Logger;

import app.config.assets.MainHandler;

import ad.splash.host.SplashSdkManager;

import app.crypto.StringDecoderB;
import app.crypto.StringDecryptor;

import app.config.assets.ConfigReader;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.util.Pair;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.galdavik.views.TipHelper;
import com.app.sdk.GameSdk;

import java.util.Iterator;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.ConcurrentLinkedQueue;

import config.ConfigManager;

public class FloatMenuManager {

    private static final String TAG = StringDecoderB.decode(new byte[]{}, 91);

    /**
     * Delay between creating the float view and calling its firstShowFloat, so the menu's own
     * first show (4 s in firstShow) follows about a second later.
     */
    public static final long FIRST_SHOW_TIME = 3 * 1000;

    /**
     * Passed to hiddenFloat2 whenever the menu is closed by the timer or by a second click on the
     * float.
     */
    public static final long FLOAT_VIEW_HIDDEN_TIME = 1 * 1000;

    /**
     * How long an opened menu stays up before its queued TimerTask closes it.
     */
    public static final long POP_WINDOW_DISMISS_TIME = 5 * 1000;

    /**
     * Set false only in dismissPopWindow and refreshed from the popup's isShowing on each
     * ACTION_MOVE; the float's click handler reads it to choose between closing and opening the
     * menu.
     */
    private static boolean isShowingPopMenu;

    /**消息菜单的一些内容布局*/
    private static View mBtnAgreement,mBtnEmail, mBtnMoreGame,mBtnPrivacy,mBtnMusic,mBtnNotice;
    /**
     * Icons that adjustMenuViewSize resizes together to one square size.
     */
    private static ImageView mMusicImg,mAgreeImg,mPrivacyImg,mEmailImg,mMoreGameImg,mNotiveImg;
    private static TextView mMusicTxt,mAgreeTxt,mPrivacyTxt,mEmailTxt,mMoreGameTxt,mNotiveTxt;

    /**
     * Cached result of checkChannel; 0 means not probed yet. A -1 result is never stored, so the
     * class probes run again on the next call.
     */
    private static int mCurrentChannel;
    
    /**
     * Holds every scheduled auto-dismiss task so that clearPopWindowDismissQeque can cancel all of
     * them before a new countdown starts.
     */
    private static ConcurrentLinkedQueue<TimerTask> mPopWindowDismissQeque = new ConcurrentLinkedQueue<>();
    /**
     * One Timer runs all dismiss tasks on its own background thread, which is why dismissPopWindow
     * hands its work to the main thread.
     */
    private static Timer mTimer = new Timer();

    /**
     * Set once showFloatView has found a content view, so the float and popup are built at most
     * once.
     */
    private static boolean showed = false;
    /**
     * Counts showFloat calls; once it reaches MAX_INIT_TIMES further calls return at once.
     */
    private static int mInitTimes = 0;

    /**
     * Starts at 2; initPopMenuVisible adds one for each optional entry it reveals, and
     * adjustMenuViewSize shrinks icons and text as the count grows.
     */
    private static int mVisibleCnt = 2;

    /**
     * Float size in dp, turned into pixels by dip2px in initShowForSize; for example, 55 dp at
     * density 2.0 gives 110 px.
     */
    public static int mFlotViewSize = 55;
    /**
     * Gap between float and menu, used as raw pixels without dp conversion.
     */
    private static final int mFlotViewSpace = 10;

    private static FloatView mFloatView;

    /**
     * Content view of the game Activity, used as the anchor for the invisible measuring show.
     */
    private static View mContentView;
    private static View mUnionDialogView;
    private static PopupWindow mUnionPopWindow;

    private static final int MAX_INIT_TIMES  = 10;
    // float参看view的x,y偏移量.
    private static int mFloatXOff;
    private static int mFloatYOff;



    /**
     * Probes for classes in a fixed order, and the first one present picks the code 1001 to 1005;
     * later probes are skipped once one matches.
     */
    private static int checkChannel() {

        if(mCurrentChannel > 0) return mCurrentChannel;


        if(checkClass(StringDecoderB.decode(new byte[]{}, 200))) {
            mCurrentChannel = 1001;
            return 1001;
        }


        if(checkClass(StringDecoderB.decode(new byte[]{}, 226))) {
            mCurrentChannel = 1002;
            return 1002;
        }


        if(checkClass(StringDecryptor.decodeAndDecrypt(new byte[]{}, 179))) {
            mCurrentChannel = 1003;
            return 1003;
        }


        if(checkClass(StringDecryptor.decodeAndDecrypt(new byte[]{}, 138))) {
            mCurrentChannel = 1004;
            return 1004;
        }

        if(checkClass(StringDecoderB.decode (new byte[]{}, 40))) {
            mCurrentChannel = 1005;
            return 1005;
        }

        return -1;
    }



    /**
     * Returns true only when the config value is non-empty and matches a fixed string, ignoring
     * case; a missing or empty value gives false.
     */
    public static boolean isShowNotice() {
        String show_notice = ConfigManager.getInstance()
                .getValue(StringDecryptor.decodeAndDecrypt(new byte[]{}, 56));

        if(TextUtils.isEmpty(show_notice))  return  false;
        if(show_notice.equalsIgnoreCase(StringDecoderB.decode(new byte[]{}, 66) ))  return true;
        return false;
    }


    /**弹出 公告*/
    private static void showNoticeDialog(final Activity activity) {
        // Style and close-button id are looked up through the SDK context, while the layout id
        // below uses the passed Activity.
        int dialogStyle =  ResourceUtils.getStyleId(SplashSdkManager.getInstance().getContext()
                ,StringDecryptor.decodeAndDecrypt(new byte[]{}, 169));

        final int close_id =  ResourceUtils.getId(SplashSdkManager.getInstance().getContext()
                ,StringDecoderB.decode(new byte[]{}, 109));
        final int mDialogLayoutId =  ResourceUtils.getLayoutId(activity
                ,StringDecryptor.decodeAndDecrypt(new byte[]{}, 131));
        Logger.d(StringDecryptor.decodeAndDecrypt(new byte[]{}, 12)
                , StringDecryptor.decodeAndDecrypt(new byte[]{}, 137)
                        +dialogStyle + StringDecryptor.decodeAndDecrypt(new byte[]{}, 23)
                        +mDialogLayoutId+ StringDecoderB.decode(new byte[]{}, 184)+close_id);

        // The passed Activity must be live, since the dialog is built and shown on it; the notice
        // click passes the top Activity.
        final Dialog noticeDialog = new Dialog(activity, dialogStyle);
        View noticeDialogView = LayoutInflater.from(activity).inflate(mDialogLayoutId, null);
        TextView close_tv = noticeDialogView.findViewById(close_id);
        close_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(noticeDialog.isShowing())
                    noticeDialog.dismiss();
            }
        });
        noticeDialog.setContentView(noticeDialogView);
        noticeDialog.setCancelable(false);//点击返回键无效
        noticeDialog.setCanceledOnTouchOutside(false);//点击空白处不关闭

        noticeDialog.show();

        // Window attributes are changed after show(). The width becomes 90% of the screen, e.g.
        // 1080 px wide gives 972 px, and the height wraps the content.
        Window dialogWindow = noticeDialog.getWindow();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        lp.width = (int) (activity.getResources().getDisplayMetrics().widthPixels * 0.9);
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        dialogWindow.setAttributes(lp);
    }

    /**
     * Reveals optional entries. Email shows for channel 1001 or 1002 or when an email config value
     * exists, more-games only for 1001, music when openBgMusic is true, and notice when
     * isShowNotice is true. Each revealed entry raises mVisibleCnt by one. The button fields must
     * already be assigned by initView.
     */
    private static void initPopMenuVisible() {

        int channel = checkChannel();
        String email = GameSdk.getInstance().getConfigVigameValue(StringDecoderB.decode(new byte[]{}, 233));

        if(channel==1001
                || channel==1002
                || !TextUtils.isEmpty(email)) {
            mBtnEmail.setVisibility(View.VISIBLE);
            mVisibleCnt += 1;
        }

        if(channel==1001 ) {
            mBtnMoreGame.setVisibility(View.VISIBLE);
            mVisibleCnt += 1;
        }

        if( BackgroundMusicController.openBgMusic()) {
            mVisibleCnt += 1;
            mBtnMusic.setVisibility(View.VISIBLE);
        }

        if(FloatMenuManager.isShowNotice()) {
            mVisibleCnt += 1;
            mBtnNotice.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Picks one size for all icons and text from mVisibleCnt. At 5 or more it uses 18 dp and 7, at
     * exactly 4 it uses 22 dp and 10, and below 4 it uses 25 dp and 12. For example, base 2 plus
     * email and music gives 4, so 22 dp. setTextSize(float) takes scaled-pixel units.
     */
    private static void adjustMenuViewSize() {
        int imageSize = dip2px(SplashSdkManager.getInstance().getContext(),25);
        int textSize = 12;
        if(mVisibleCnt >=5) {
            imageSize = dip2px(SplashSdkManager.getInstance().getContext(),18);
            textSize = 7;
        }else if(mVisibleCnt >=4) {
            imageSize = dip2px(SplashSdkManager.getInstance().getContext(),22);
            textSize = 10;
        }

        ViewGroup.LayoutParams lp = mMusicImg.getLayoutParams();
        lp.width = imageSize;
        lp.height = imageSize;
        mMusicImg.setLayoutParams(lp);

        ViewGroup.LayoutParams lp0 = mAgreeImg.getLayoutParams();
        lp0.width = imageSize;
        lp0.height = imageSize;
        mAgreeImg.setLayoutParams(lp0);

        ViewGroup.LayoutParams lp1 = mPrivacyImg.getLayoutParams();
        lp1.width = imageSize;
        lp1.height = imageSize;
        mPrivacyImg.setLayoutParams(lp1);

        ViewGroup.LayoutParams lp2 = mEmailImg.getLayoutParams();
        lp2.width = imageSize;
        lp2.height = imageSize;
        mEmailImg.setLayoutParams(lp2);

        ViewGroup.LayoutParams lp3 = mMoreGameImg.getLayoutParams();
        lp3.width = imageSize;
        lp3.height = imageSize;
        mMoreGameImg.setLayoutParams(lp3);

        ViewGroup.LayoutParams lp4 = mNotiveImg.getLayoutParams();
        lp4.width = imageSize;
        lp4.height = imageSize;
        mNotiveImg.setLayoutParams(lp4);


        mAgreeTxt.setTextSize(textSize);
        mPrivacyTxt.setTextSize(textSize);
        mEmailTxt.setTextSize(textSize);
        mMoreGameTxt.setTextSize(textSize);
        mNotiveTxt.setTextSize(textSize);
        mMusicTxt.setTextSize(textSize);

    }

    /**
     * Looks up every menu id by name through ResourceUtils and binds the static fields from the
     * inflated menu. The fields must be bound before initPopMenuVisible and adjustMenuViewSize
     * run, since both dereference them, and the click listeners are attached last.
     */
    private static void initView(View view) {

        final int agreementId =  ResourceUtils.getId(SplashSdkManager.getInstance().getContext()
                , StringDecoderB.decode(new byte[]{}, 188));
        final int emailId =  ResourceUtils.getId(SplashSdkManager.getInstance().getContext()
                , StringDecoderB.decode(new byte[]{}, 196));
        final int moreGameId =  ResourceUtils.getId(SplashSdkManager.getInstance().getContext()
                , StringDecoderB.decode(new byte[]{}, 151));
        final int privId =  ResourceUtils.getId(SplashSdkManager.getInstance().getContext()
                , StringDecryptor.decodeAndDecrypt(new byte[]{}, 99));
        final int musicId =  ResourceUtils.getId(SplashSdkManager.getInstance().getContext()
                , StringDecryptor.decodeAndDecrypt(new byte[]{}, 78));

        final int musicImgId =  ResourceUtils.getId(SplashSdkManager.getInstance().getContext()
                , StringDecoderB.decode(new byte[]{}, 222));

        final int moreNoticeID =  ResourceUtils.getId(SplashSdkManager.getInstance().getContext()
                , StringDecoderB.decode(new byte[]{}, 157));
        final int agreeImgId =  ResourceUtils.getId(SplashSdkManager.getInstance().getContext()
                , StringDecoderB.decode(new byte[]{}, 232));
        final int privImgId =  ResourceUtils.getId(SplashSdkManager.getInstance().getContext()
                , StringDecryptor.decodeAndDecrypt(new byte[]{}, 44));
        final int emailImgId =  ResourceUtils.getId(SplashSdkManager.getInstance().getContext()
                , StringDecryptor.decodeAndDecrypt(new byte[]{}, 24));
        final int moreGameImgId =  ResourceUtils.getId(SplashSdkManager.getInstance().getContext()
                , StringDecryptor.decodeAndDecrypt(new byte[]{}, 103));
        final int noticeImgId =  ResourceUtils.getId(SplashSdkManager.getInstance().getContext()
                , StringDecoderB.decode(new byte[]{}, 237));

        final int agreeTvId =  ResourceUtils.getId(SplashSdkManager.getInstance().getContext()
                , StringDecryptor.decodeAndDecrypt(new byte[]{}, 124));
        final int privTvId =  ResourceUtils.getId(SplashSdkManager.getInstance().getContext()
                , StringDecoderB.decode(new byte[]{}, 172));
        final int emailTvId =  ResourceUtils.getId(SplashSdkManager.getInstance().getContext()
                , StringDecryptor.decodeAndDecrypt(new byte[]{}, 35));
        final int moreGameTvId =  ResourceUtils.getId(SplashSdkManager.getInstance().getContext()
                , StringDecoderB.decode(new byte[]{}, 137));
        final int moreNoticeTvId =  ResourceUtils.getId(SplashSdkManager.getInstance().getContext()
                , StringDecryptor.decodeAndDecrypt(new byte[]{}, 64));
        final int musicTvId =  ResourceUtils.getId(SplashSdkManager.getInstance().getContext()
                , StringDecoderB.decode(new byte[]{}, 249));

        mBtnAgreement = (View)view.findViewById(agreementId);
        mBtnEmail = (View)view.findViewById(emailId);
        mBtnMoreGame = (View)view.findViewById(moreGameId);
        mBtnPrivacy = (View)view.findViewById(privId);
        mBtnMusic = (View)view.findViewById(musicId);
        mBtnNotice = (View)view.findViewById(moreNoticeID);



        mMusicImg = view.findViewById(musicImgId);
        mAgreeImg = view.findViewById(agreeImgId);
        mPrivacyImg = view.findViewById(privImgId);
        mEmailImg = view.findViewById(emailImgId);
        mMoreGameImg = view.findViewById(moreGameImgId);
        mNotiveImg = view.findViewById(noticeImgId);

        mAgreeTxt = view.findViewById(agreeTvId);
        mPrivacyTxt = view.findViewById(privTvId);
        mEmailTxt = view.findViewById(emailTvId);
        mMoreGameTxt = view.findViewById(moreGameTvId);
        mNotiveTxt = view.findViewById(moreNoticeTvId);
        mMusicTxt = view.findViewById(musicTvId);


        initPopMenuVisible();

        adjustMenuViewSize();

        // Entries that open another screen close the menu first. That leaves the current dismiss
        // timer queued, and it later calls dismissPopWindow, which does nothing when the menu is
        // closed, and then hides the float.
        mBtnAgreement.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismissPopWindow();
                GameSdk.getInstance().openUserAgreement();
            }
        });


        mBtnMusic.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {

                // Music keeps the menu open, so pending timers are cancelled and a fresh 5 s
                // countdown starts. The callback then swaps the label and icon to match the new on
                // or off state.
                clearPopWindowDismissQeque();
                schedule();
                BackgroundMusicController.openMusicSw(new BackgroundMusicController.MusicToggleCallback() {
                    @Override
                    public void onMusic(boolean isOn) {
                        if(isOn) {
                            mMusicTxt.setText(StringDecryptor.decodeAndDecrypt(new byte[]{}, 92));
                            mMusicImg.setImageResource(ResourceUtils.getDrawableId(SplashSdkManager.getInstance().getContext()
                                    ,StringDecoderB.decode(new byte[]{}, 74) ));
                        }else {
                            mMusicTxt.setText(StringDecryptor.decodeAndDecrypt(new byte[]{}, 24));
                            mMusicImg.setImageResource(ResourceUtils.getDrawableId(SplashSdkManager.getInstance().getContext()
                                    ,StringDecoderB.decode(new byte[]{}, 110) ));
                        }
                    }
                });
            }
        });

        mBtnEmail.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                dismissPopWindow();
                // Two config keys are read; a non-empty value from the second key overrides the
                // first, and if both are empty a fixed fallback string is shown.
                String email = GameSdk.getInstance().getConfigVigameValue(StringDecoderB.decode(new byte[]{}, 235));
                String email_android = GameSdk.getInstance().getConfigVigameValue(StringDecryptor.decodeAndDecrypt(new byte[]{}, 41));

                if(!TextUtils.isEmpty(email_android)) {
                    email = email_android;
                }
                if(TextUtils.isEmpty(email)) {
                    email = StringDecryptor.decodeAndDecrypt(new byte[]{}, 57);
                }
                // The tip is attached to the current top Activity, not to the Activity the float
                // was created on.
                TipHelper tipHelper = new TipHelper(SplashSdkManager.getInstance().getTopActivity());
                tipHelper.showTip2(StringDecryptor.decodeAndDecrypt(new byte[]{}, 9)
                        ,email);
            }
        });

        mBtnMoreGame.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                dismissPopWindow();
                GameSdk.getInstance().openMoreGame();
            }
        });

        mBtnPrivacy.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                dismissPopWindow();
                GameSdk.getInstance().openPrivacyPolicy();
            }
        });

        mBtnNotice.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                dismissPopWindow();
                showNoticeDialog(SplashSdkManager.getInstance().getTopActivity());
            }
        });
    }

    /**
     * Inflates the menu with the SDK context and wraps it in a non-focusable PopupWindow.
     * Outside-touchable plus a transparent background lets taps outside the menu reach the
     * interceptor below as ACTION_OUTSIDE. The popup and view fields it sets are used by every
     * later show and dismiss.
     */
    private static void initPopWindow() {

        Context context = SplashSdkManager.getInstance().getContext();

        int layoutId  = ResourceUtils.getLayoutId(context,
                StringDecryptor.decodeAndDecrypt(new byte[]{}, 81));

        mUnionDialogView = LayoutInflater.from(context).inflate(layoutId, null, false);

        initView(mUnionDialogView);

        mUnionPopWindow = new PopupWindow(mUnionDialogView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT,
                false);
        mUnionPopWindow.setOutsideTouchable(true);
        mUnionPopWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        mUnionPopWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);

        // post defers initDefaultXy until the view is attached and laid out by the invisible show
        // in initShowForSize, so its width and height are real rather than 0.
        mUnionDialogView.post(new Runnable() {
            @Override
            public void run() {
                initDefaultXy();
            }
        });

        // An outside tap is consumed, and the close is checked 200 ms later on the main thread. A
        // tap on the float also lands outside the popup, and its click handler may already have
        // closed the menu by then. In that case isShowing is false and nothing more happens.
        // Otherwise the menu closes and the float hides after 50.
        mUnionPopWindow.setTouchInterceptor(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_OUTSIDE) {
                    Logger.d(StringDecryptor.decodeAndDecrypt(new byte[]{}, 119),
                            StringDecryptor.decodeAndDecrypt(new byte[]{}, 128));

                    MainHandler.postDelayed(new Runnable() {
                        @Override
                        public void run() {

                            Logger.d(StringDecryptor.decodeAndDecrypt(new byte[]{}, 170),
                                    StringDecryptor.decodeAndDecrypt(new byte[]{}, 178));

                            if (mFloatView.isHidden()) return;

                            if (mUnionPopWindow.isShowing()) {
                                dismissPopWindow();
                                mFloatView.hiddenFloat2(50);
                            }
                        }
                    } , 200);

                    return true;
                }
                return false;
            }
        });

        // Scheduled last, once the popup and default offsets are set up.
        firstShow();
    }

    // place the menu beside the float view, centred on it vertically
    private static void initDefaultXy() {
        if (mFloatView.isRightFloat()) {
            Logger.d(StringDecryptor.decodeAndDecrypt(new byte[]{}, 180), StringDecryptor.decodeAndDecrypt(new byte[]{}, 25));
            // Right-side float puts the menu to its left. For example, a 300 px wide menu gives x
            // = -(300 + 10) = -310, and a left-side float 110 px wide gives x = 110 + 10 = 120.
            mFloatXOff = -(mUnionDialogView.getWidth() + mFlotViewSpace);
        } else {
            Logger.d(StringDecryptor.decodeAndDecrypt(new byte[]{}, 180), StringDecryptor.decodeAndDecrypt(new byte[]{}, 10));
            mFloatXOff = mFloatView.mWidth + mFlotViewSpace;
        }
        // Moving up by the float height reaches its top edge, and half the height difference
        // centres the menu. For example, float 110 and menu 300 give -110 - 190/2 = -205.
        mFloatYOff = -mFloatView.mHeight + -(mUnionDialogView.getHeight() - mFloatView.getHeight()) / 2;
        Logger.d(StringDecoderB.decode(new byte[]{}, 121),
                StringDecryptor.decodeAndDecrypt(new byte[]{}, 189)
                        + mFloatXOff + StringDecryptor.decodeAndDecrypt(new byte[]{}, 171) + mFloatYOff + StringDecoderB.decode(new byte[]{}, 92) + mFloatView.mWidth
                        + StringDecryptor.decodeAndDecrypt(new byte[]{}, 88) + mFloatView.mHeight
                        + StringDecoderB.decode(new byte[]{}, 74) + mUnionDialogView.getWidth() + StringDecoderB.decode(new byte[]{}, 153)
                        + mUnionDialogView.getHeight() + StringDecryptor.decodeAndDecrypt(new byte[]{}, 57) + mFloatView.isRightFloat());
    }

    /**
     * Each task is queued before it is handed to the Timer, so a later clearPopWindowDismissQeque
     * can always cancel it.
     */
    private static void schedule() {
        TimerTask task = genDismissTask();
        mPopWindowDismissQeque.add(task);
        mTimer.schedule(task, POP_WINDOW_DISMISS_TIME);
    }

    /**
     * Four seconds after setup, the menu opens at the default offsets if the float is visible. The
     * dismiss countdown is scheduled either way.
     */
    private static void firstShow() {
        MainHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (!mFloatView.isHidden()) {
                    Logger.d(StringDecoderB.decode(new byte[]{}, 106),
                            StringDecoderB.decode(new byte[]{}, 187) + mFloatXOff + StringDecoderB.decode(new byte[]{}, 114) + mFloatYOff);

                    popMenu(mFloatXOff, mFloatYOff);
                }

                schedule();
            }
        }, 4 * 1000);
    }
    /**
     * Cancels every queued task so none of them will run, then empties the queue. A task whose run
     * has already started is not stopped.
     */
    private static void clearPopWindowDismissQeque() {

        if (mPopWindowDismissQeque.isEmpty()) return;

        Iterator<TimerTask> iterator = mPopWindowDismissQeque.iterator();
        while (iterator.hasNext()) {
            TimerTask task = iterator.next();
            if (task != null) task.cancel();
        }

        mPopWindowDismissQeque.clear();
    }

    /**
     * Both sizes are 0 until the menu view has been laid out once.
     */
    public static int getPopMenuWidth() {
        return mUnionDialogView.getWidth();
    }

    public static int getPopMenuHeight() {
        return mUnionDialogView.getHeight();
    }

    /**
     * run executes on the Timer thread. dismissPopWindow moves its own work to the main thread,
     * but hiddenFloat2 is called directly from the Timer thread.
     */
    private static TimerTask genDismissTask() {
        return new TimerTask() {
            @Override
            public void run() {
                dismissPopWindow();
                mFloatView.hiddenFloat2(FLOAT_VIEW_HIDDEN_TIME);
            }
        };
    }

    /**
     * Callable from the Timer thread because the body runs on the main thread; it does nothing if
     * the menu is already closed.
     */
    public static void dismissPopWindow() {

        MainHandler.runOnMain(new Runnable() {
            @Override
            public void run() {
                if (!mUnionPopWindow.isShowing()) return;
                mUnionPopWindow.dismiss();
                isShowingPopMenu = false;
            }
        });
    }

    /**获取当前运行的Activity*/
    private static Pair<Boolean, Activity> getRunningActivity() {

        // Falls back from the top Activity to the current Activity. The result is (false, null)
        // when neither exists or the Activity is finishing or destroyed, so callers must check
        // first before using second.
        Activity activity = SplashSdkManager.getInstance().getTopActivity();

        if(activity == null) {
            Logger.d(StringDecoderB.decode(new byte[]{}, 45),StringDecoderB.decode(new byte[]{}, 75));

            activity = SplashSdkManager.getInstance().getCurrentActivity();

            if(activity == null) {
                Logger.d(StringDecryptor.decodeAndDecrypt(new byte[]{}, 9)
                        ,StringDecryptor.decodeAndDecrypt(new byte[]{}, 225));
                return new Pair<>(false, null);
            }
        }
        if(activity.isFinishing()) {
            Logger.d(StringDecoderB.decode(new byte[]{}, 55)
                    ,StringDecryptor.decodeAndDecrypt(new byte[]{}, 219));
            return new Pair<>(false, null);
        }
        if(activity.isDestroyed()) {
            Logger.d(StringDecryptor.decodeAndDecrypt(new byte[]{}, 104),
                    StringDecryptor.decodeAndDecrypt(new byte[]{}, 185));
            return new Pair<>(false, null);
        }
        if(activity.isDestroyed()) {
            Logger.d(StringDecoderB.decode(new byte[]{}, 184),StringDecoderB.decode(new byte[]{}, 31));
            return new Pair<>(false, null);
        }

        return new Pair<>(true, activity);
    }

    /**
     * Compares the Activity's runtime class name with two names resolved through ConfigReader
     * aliases: the configured game Activity and one fixed name. Either match counts.
     */
    private static boolean checkGameActivity(Activity activity) {

        String payEntity = activity.getClass().getName();
        String sdk_core_act = ConfigManager.getInstance().getGameActivityName();

        String sdkCoreClsName = ConfigReader.getInstance(SplashSdkManager.getInstance().getContext()).resolveAlias(sdk_core_act);
        String scerptName = ConfigReader.getInstance(SplashSdkManager.getInstance().getContext()).resolveAlias(StringDecoderB.decode(new byte[]{}, 218));

        Logger.d(StringDecryptor.decodeAndDecrypt(new byte[]{}, 241), StringDecoderB.decode(new byte[]{}, 244)
                +payEntity+ StringDecryptor.decodeAndDecrypt(new byte[]{}, 4)+sdk_core_act + StringDecoderB.decode(new byte[]{}, 78)
                +scerptName+ StringDecryptor.decodeAndDecrypt(new byte[]{}, 75)+sdkCoreClsName);

        return payEntity.equals(sdkCoreClsName)||payEntity.equals(scerptName);
    }

    public static void showFloat() {

        // The counter rises before each attempt. Calls 1 to 9 schedule a check and call 10 returns
        // at once, so there are at most nine checks, about 45 s apart in total.
        if(++mInitTimes >= MAX_INIT_TIMES ) return;

        MainHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                Pair<Boolean, Activity> pair = getRunningActivity();
                // No usable Activity stops the chain; only a wrong Activity leads to another try.
                if(!pair.first) {
                    return;//发生异常 取消显示
                }
                Activity cur_activity = pair.second;
                if(!checkGameActivity(cur_activity)) {
                    Logger.d(StringDecoderB.decode(new byte[]{}, 52),StringDecryptor.decodeAndDecrypt(new byte[]{}, 159));
                    // Retries through showFloat, so each retry also counts toward MAX_INIT_TIMES.
                    showFloat();
                }
                else {
                    showFloatView(cur_activity);
                }
            }
        }, 5000);
    }

    public static void showFloatView(final Activity activity) {

        // showed is set before the posted work runs, so a second call made while it is pending
        // does not build a second float. A null content view returns without setting it, so a
        // later call can still succeed.
        if(showed) return;

        View contentView = activity.findViewById(android.R.id.content);

        mContentView = contentView;

        if(mContentView==null) return;

        showed = true;

        mContentView.post(new Runnable() {
            @Override
            public void run() {
                Logger.d(StringDecoderB.decode(new byte[]{}, 159), StringDecoderB.decode(new byte[]{}, 51) +  activity.getClass().getName());

                // The order matters. The float must exist before its listeners and the popup,
                // since initPopWindow's deferred offset code and firstShow read it, and
                // initShowForSize needs both the popup and mContentView.
                mFloatView = new FloatView(activity);
                mFloatView.loadFloatInitPosition();
                mFloatView.setOnTouchListener(new FloatTouchListener());
                initFloatViewOnClick();
                initPopWindow();
                initShowForSize();
                //调整float view 展示动画时间
                MainHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        mFloatView.firstShowFloat();
                    }
                }, FIRST_SHOW_TIME);
            }
        });
    }

    /**
     * Sizes the float from mFlotViewSize, then shows the menu invisibly below the content view at
     * half the screen height, which only serves to attach and measure it. The menu is closed again
     * after 1.5 s. popMenu makes it visible on real opens.
     */
    private static void initShowForSize() {
        int flowSize = dip2px(SplashSdkManager.getInstance().getContext(),mFlotViewSize);
        mFloatView.initFloat(flowSize,flowSize);
        mFloatView.setClickable(false);
        int ySize = mFloatView.mScreenHeight/2;
        mUnionPopWindow.showAsDropDown(mContentView,0,ySize);
        mUnionDialogView.setVisibility(View.INVISIBLE);
        MainHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                dismissPopWindow();
            }
        }, 1500);
    }

    /**
     * Class.forName also initializes the class, and any Throwable, not only
     * ClassNotFoundException, counts as absent.
     */
    private static boolean checkClass(String className) {
        try {
            Class.forName(className);
            return true;
        } catch (Throwable e) {
            return false;
        }
    }

    private static int dip2px(Context context,float dpVal) {
        final float scale = context.getResources().getDisplayMetrics().density;
        // Adds 0.5 before truncating to round to the nearest pixel: 18 dp at density 2.75 gives
        // 49.5 + 0.5, which is 50.
        return (int) (dpVal * scale + 0.5f);
    }

    /**
     * Toggles the menu. When it is open, it closes and the float hides. When closed, the x offset
     * is recomputed from the float's current side, since dragging can move it, and the y offset
     * from initDefaultXy is kept. The menu opens only if the float is not hidden, and a new
     * countdown always starts.
     */
    private static void initFloatViewOnClick() {

        //float view点击事件
        mFloatView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {

                Logger.d(StringDecryptor.decodeAndDecrypt(new byte[]{}, 154), StringDecryptor.decodeAndDecrypt(new byte[]{}, 118) +isShowingPopMenu);

                clearPopWindowDismissQeque();

                if (isShowingPopMenu) {
                    dismissPopWindow();
                    mFloatView.hiddenFloat2(FLOAT_VIEW_HIDDEN_TIME);
                    return;
                }

                clearPopWindowDismissQeque();

                if (mFloatView.isRightFloat()) {
                    mFloatXOff = -(getPopMenuWidth() + mFlotViewSpace);
                    Logger.d(StringDecoderB.decode(new byte[]{}, 13), StringDecoderB.decode(new byte[]{}, 247)
                            +mFloatXOff+ StringDecoderB.decode(new byte[]{}, 17) +mFloatYOff);
                    if (!mFloatView.isHidden()) {
                        popMenu(mFloatXOff, mFloatYOff);

                    }
                } else {
                    mFloatXOff = mFloatView.mWidth + mFlotViewSpace;
                    Logger.d(StringDecryptor.decodeAndDecrypt(new byte[]{}, 174)
                            , StringDecryptor.decodeAndDecrypt(new byte[]{}, 8)+mFloatXOff + StringDecoderB.decode(new byte[]{}, 91) +mFloatYOff);

                    if (!mFloatView.isHidden()) {
                        popMenu(mFloatXOff, mFloatYOff);
                    }
                }

                schedule();
            }
        });
    }


    /**
     * Visibility is restored because initShowForSize left the view INVISIBLE. On Android 7 and
     * later, update follows the show with the menu's measured size; older versions only call
     * showAsDropDown.
     */
    private static void popMenu(int xOff, int yOff) {
        mUnionDialogView.setVisibility(View.VISIBLE);
        int drawId = ResourceUtils.getDrawableId(SplashSdkManager.getInstance().getContext() ,
                StringDecryptor.decodeAndDecrypt(new byte[]{}, 32));
        mUnionDialogView.setBackgroundResource(drawId);
        if (!DeviceUtils.isLowerThenAndroid7()) {
            mUnionPopWindow.showAsDropDown(mFloatView, xOff, yOff);
            mUnionPopWindow.update(mFloatView, xOff, yOff, getPopMenuWidth(), getPopMenuHeight());
            Logger.d(StringDecryptor.decodeAndDecrypt(new byte[]{}, 43),StringDecoderB.decode(new byte[]{}, 228) +xOff+ StringDecryptor.decodeAndDecrypt(new byte[]{}, 190) +yOff + StringDecryptor.decodeAndDecrypt(new byte[]{}, 136) +getPopMenuWidth()+StringDecryptor.decodeAndDecrypt(new byte[]{}, 160) + getPopMenuHeight());
        } else {
            mUnionPopWindow.showAsDropDown(mFloatView, xOff, yOff);
        }

    }

    /**
     * Counts ACTION_MOVE events since the last ACTION_DOWN. Once ten arrive it returns true for
     * the rest of the gesture, including ACTION_UP, so the view's own click handling is skipped
     * after a drag. Shorter gestures return false and the click still fires.
     */
    public static class FloatTouchListener implements View.OnTouchListener {

        boolean isMoved;
        int touchSlop = 0;
        final int MIN_TOUCH_SLOP = 10;

        @Override
        public boolean onTouch(View v, MotionEvent event) {

            switch ((event.getAction() & MotionEvent.ACTION_MASK)) {
                case MotionEvent.ACTION_DOWN:
                    touchSlop = 0;
                    isMoved = false;
                    Logger.d(StringDecoderB.decode(new byte[]{}, 233), StringDecoderB.decode(new byte[]{}, 242) +isShowingPopMenu);
                    break;
                case MotionEvent.ACTION_MOVE:
                    // Counts move events, not distance: the tenth move marks the gesture as a drag
                    // however small the moves were.
                    if (++touchSlop >= MIN_TOUCH_SLOP) isMoved = true;
                    isShowingPopMenu = mUnionPopWindow.isShowing();
                    Logger.d(StringDecryptor.decodeAndDecrypt(new byte[]{}, 144),StringDecoderB.decode(new byte[]{}, 99) +isShowingPopMenu);
                    break;
                case MotionEvent.ACTION_UP:
                    Logger.d(StringDecoderB.decode(new byte[]{}, 142),StringDecoderB.decode(new byte[]{}, 1) +isShowingPopMenu);
                    break;
            }

            return isMoved;
        }
    }

}
