/*
 * Shows a draggable floating icon as its own app-panel window through WindowManager. Touch
 * handling clamps the icon inside the screen while dragging, snaps it to the nearer side edge when
 * released, and queues timer tasks that later half-tuck it off that edge, rotated and faded. The
 * touch handler, the snap animation and the timer tasks all change the same mFloatLayoutParams,
 * and every window update is posted to the main thread. Callers must use initFloat to add the
 * window (it then hides itself) and firstShowFloat to reveal it; loadFloatInitPosition changes
 * where the next getFloatPosition call places it.
 */
package com.galdavik.utils;

import app.config.assets.Logger;

import app.config.assets.MainHandler;

import ad.splash.host.SplashSdkManager;

import app.crypto.StringDecryptor;
import app.crypto.StringDecoderB;

import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.graphics.PixelFormat;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Pair;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.ConcurrentLinkedQueue;

import config.ConfigManager;

/**
 * 可拖拽的悬浮按钮View
 */

public class FloatView extends RelativeLayout {
    private static final String TAG = StringDecryptor.decodeAndDecrypt(new byte[]{}, 169);
    private static final String KEY_FLOAT_DIRECTION = StringDecryptor.decodeAndDecrypt(new byte[]{}, 227);

    /**
     * Position codes read by getFloatPosition: for X, -1 means the left edge and 1 the right edge;
     * for Y, 1, -1 and 0 pick preset heights; any other value is used as a pixel coordinate.
     */
    private int mFloatDirectionX = -1;
    private int mFloatDirectionY = 1;

    private ImageView mFloatIcon;
    WindowManager.LayoutParams mFloatLayoutParams;
    WindowManager mWindowManager;
    /**
     * Set once a move passes mTouchSlop and cleared on ACTION_UP; it gates both layoutUpDate and
     * the snap animation.
     */
    private boolean isDrag = false;//是否在拖动
    /**
     * Raw pixel threshold, not scaled by density: a finger must travel more than 5 px on either
     * axis before the gesture counts as a drag.
     */
    private int mTouchSlop = 5;
    /**
     * Touch offset inside the view at ACTION_DOWN, subtracted from raw coordinates so the view
     * keeps its grip point under the finger instead of jumping.
     */
    private float xInView;
    public float yInView;
    /**
     * -1 until the first touch; after that isRightFloat judges the side from this last raw touch x
     * rather than from the window x.
     */
    private float xInScreen = -1;
    /**
     * True once the snap animation has moved the view; it is cleared on down and move, so the
     * delayed hide after a plain tap finds it false and does nothing.
     */
    private boolean isWelt = true;
    /**
     * Target x of the snap animation: 0 on the left, or the rightmost fully visible x.
     */
    private int mWeltMoveDistance = 0;
    /**
     * True while the icon is half off-screen; hiddenFloat and genHiddenTask1 skip when it is set,
     * and popFloat clears it.
     */
    private boolean mHidden = false;//是否处于隐藏模式

    /**
     * Raw screen position at ACTION_DOWN, used only to measure the slop distance on later moves.
     */
    private int mStartX;
    private int mStartY;

    /**
     * Static, so it is shared by every FloatView; a touch-down on any instance cancels the pending
     * hide tasks of all of them.
     */
    private static ConcurrentLinkedQueue<TimerTask> mHiddenTaskQeque = new ConcurrentLinkedQueue<>();
    /**
     * True during a drag; hiddenFloat refuses to tuck the view away while the finger is moving it.
     */
    private boolean isMove = false;

    /**
     * Filled in onLayout; it stays 0 before the first layout, so right-edge maths then treats the
     * view as zero wide.
     */
    public int mHeight;//View的高度
    public int mWidth;//View的宽度

    /**
     * Margin in pixels around the icon inside this layout, on all four sides.
     */
    private static final int FLOAT_ICON_MARGIN = 15;
    private static final int DEFAULT_FLOAT_SIZE = 150;

    /**
     * Set in the constructor from DeviceUtils, and widened by the status bar height in fullscreen
     * landscape.
     */
    public int mScreenWidth;
    public int mScreenHeight;
    /**
     * Falls back to 100 px when the resource lookup yields nothing; in landscape it is also used
     * as an inset from the right edge.
     */
    private int mStatusBarHeight;
    /**
     * Timer tasks run on the timer's own background thread, which is why each task posts its work
     * to the main thread.
     */
    private Timer mTimer = new Timer();

    /**
     * Cancels every queued hide task, including ones that already ran, where cancel has no effect,
     * then empties the queue; ACTION_DOWN calls it so a touch stops any pending auto-hide.
     */
    private static void clearHiddenQeque() {
        if (mHiddenTaskQeque.isEmpty()) {
            return;
        }
        for (TimerTask task : mHiddenTaskQeque) {
            if (task != null) {
                task.cancel();
            }
        }
        mHiddenTaskQeque.clear();

    }

    //获取状态栏高度,px
    private int getStatusBarHeight() {
        int statusBarHeight = 0;
        int resourceId = getResources().getIdentifier(
                StringDecoderB.decode(new byte[]{}, 173),
                StringDecoderB.decode(new byte[]{}, 49),
                StringDecryptor.decodeAndDecrypt(new byte[]{}, 142));
        if (resourceId > 0) {
            statusBarHeight = getResources()
                    .getDimensionPixelSize(resourceId);
        }

        return statusBarHeight;
    }

    /**
     * 隐藏float
     */
    private void hiddenFloat() {

        Logger.logDebug(StringDecryptor.decodeAndDecrypt(new byte[]{}, 175), StringDecoderB.decode(new byte[]{}, 249) + isMove + StringDecryptor.decodeAndDecrypt(new byte[]{}, 54) + mHidden);
        // Skips while a drag is in progress or when already tucked, so repeated timer tasks don't
        // push the view further.
        if (isMove || mHidden) {
            return;
        }
        Logger.logDebug(StringDecryptor.decodeAndDecrypt(new byte[]{}, 12), StringDecryptor.decodeAndDecrypt(new byte[]{}, 221) + mWidth + StringDecryptor.decodeAndDecrypt(new byte[]{}, 18) + mWidth / 2);
        FloatMenuManager.dismissPopWindow();

        mFloatIcon.setAlpha(0.8f);
        mHidden = true;

        if (isRightFloat()) {
            mFloatIcon.setPivotX(mFloatIcon.getWidth() / 2f);
            mFloatIcon.setPivotY(mFloatIcon.getHeight() / 2f);
            mFloatIcon.setRotation(-45);

            if (isLandscape()){
                mFloatLayoutParams.x = mScreenWidth - mWidth / 2 - mStatusBarHeight;
            }else{
                mFloatLayoutParams.x = mScreenWidth - mWidth / 2;
            }

            Logger.logDebug(StringDecryptor.decodeAndDecrypt(new byte[]{}, 224), StringDecoderB.decode(new byte[]{}, 6) + mFloatLayoutParams.x + StringDecoderB.decode(new byte[]{}, 51) + mFloatLayoutParams.y);
            updateViewLayout(mFloatLayoutParams);
        } else {

            mFloatIcon.setPivotX(mFloatIcon.getWidth() / 2f);
            mFloatIcon.setPivotY(mFloatIcon.getHeight() / 2f);
            mFloatIcon.setRotation(45);

            mFloatLayoutParams.x = -(mWidth / 2);

            Logger.logDebug(StringDecryptor.decodeAndDecrypt(new byte[]{}, 216), StringDecoderB.decode(new byte[]{}, 243) + mFloatLayoutParams.x + StringDecryptor.decodeAndDecrypt(new byte[]{}, 75) + mFloatLayoutParams.y);
            updateViewLayout(mFloatLayoutParams);
        }

    }
    /*
     * 判断状态栏是否隐藏
     * */

    private boolean isHiddenStatusBar(Activity activity) {
        if (activity == null)
            return false;
        return (activity.getWindow().getDecorView().
                getSystemUiVisibility() & View.SYSTEM_UI_FLAG_FULLSCREEN) == View.SYSTEM_UI_FLAG_FULLSCREEN;
    }

    /**
     * 判断当前屏幕方向是否是横屏
     */
    private boolean isLandscape(){
        return getResources().getConfiguration().orientation ==
                Configuration.ORIENTATION_LANDSCAPE;
    }

    /**
     * 根据拖动时的触摸点,更新悬浮窗的位置
     */
    private void layoutUpDate(MotionEvent event) {
        if (!isDrag) {
            return;
        }
        int x = (int) (event.getRawX() - xInView);
        int y = (int) (event.getRawY() - yInView);
        int h = mScreenHeight - mHeight - FloatMenuManager.getPopMenuHeight() / 3;
        int w = mScreenWidth - mWidth;
        int top;
        if (isLandscape()) {
            top = mStatusBarHeight;
            Logger.logDebug(StringDecoderB.decode(new byte[]{}, 184), StringDecryptor.decodeAndDecrypt(new byte[]{}, 42) + y + StringDecoderB.decode(new byte[]{}, 164) + x + StringDecryptor.decodeAndDecrypt(new byte[]{}, 145) + top + StringDecryptor.decodeAndDecrypt(new byte[]{}, 46) + h);
        } else {
            top = mStatusBarHeight + FloatMenuManager.getPopMenuHeight() / 4;
            Logger.logDebug(StringDecryptor.decodeAndDecrypt(new byte[]{}, 74), StringDecryptor.decodeAndDecrypt(new byte[]{}, 100) + y + StringDecryptor.decodeAndDecrypt(new byte[]{}, 78) + x + StringDecoderB.decode(new byte[]{}, 70) + top + StringDecryptor.decodeAndDecrypt(new byte[]{}, 155) + h);
        }
        // Top is tested first, so if top ever exceeds the bottom limit the view sticks to the top.
        if (y <= top) {
            y = top;
        } else if (y >= h) {
            y = h;
        }

        if (x < 0) {
            x = 0;
        } else if (x > w) {
            x = w;
        }
        mFloatLayoutParams.x = x;
        mFloatLayoutParams.y = y;
    }

    /**
     * 悬浮窗现出
     */
    private void popFloat() {
        if (isRightFloat()) {
            if (mHidden) {
                mHidden = false;
                mFloatLayoutParams.x = mScreenWidth - mWidth;
            } else if (mFloatLayoutParams.x < mScreenWidth - mWidth) {
                mFloatLayoutParams.x = mScreenWidth - mWidth;
            }
            // The landscape inset is applied after the reset, matching the right-edge target that
            // startAnim uses.
            if(isLandscape()){
                mFloatLayoutParams.x -= mStatusBarHeight;
            }
        } else {
            if (mHidden) {
                mHidden = false;
                mFloatLayoutParams.x = 0;
            } else if (mFloatLayoutParams.x > 0) {
                mFloatLayoutParams.x = 0;
            }
        }
        Logger.logDebug(StringDecryptor.decodeAndDecrypt(new byte[]{}, 113), StringDecryptor.decodeAndDecrypt(new byte[]{}, 43) + mFloatLayoutParams.x);
        updateViewLayout(mFloatLayoutParams);
    }

    /**
     * action=down，重置悬浮窗状态
     */
    private void restFloatStatus() {
        mFloatIcon.setAlpha(1f);
        mFloatIcon.setPivotX(mFloatIcon.getWidth() / 2f);
        mFloatIcon.setPivotY(mFloatIcon.getHeight() / 2f);
        mFloatIcon.setRotation(0f);

        Logger.logDebug(StringDecryptor.decodeAndDecrypt(new byte[]{}, 226), StringDecoderB.decode(new byte[]{}, 112) + mHidden + StringDecoderB.decode(new byte[]{}, 251) + isRightFloat());
        popFloat();
    }

    /**
     * 开启动画
     */
    private void startAnim() {
        ValueAnimator animator = null;
        if (mFloatLayoutParams.x < (mScreenWidth) / 2) {
            mWeltMoveDistance = 0;

            Logger.logDebug(StringDecoderB.decode(new byte[]{}, 0), StringDecryptor.decodeAndDecrypt(new byte[]{}, 64) + mWeltMoveDistance);
            animator = ValueAnimator.ofInt(mFloatLayoutParams.x, mWeltMoveDistance);

        } else {
            if(isLandscape()){
                mWeltMoveDistance = mScreenWidth - mWidth - mStatusBarHeight;
            }else{
                mWeltMoveDistance = mScreenWidth - mWidth;
            }


            Logger.logDebug(StringDecryptor.decodeAndDecrypt(new byte[]{}, 212), StringDecoderB.decode(new byte[]{}, 196) + mWeltMoveDistance);
            animator = ValueAnimator.ofInt(mFloatLayoutParams.x, mWeltMoveDistance);
        }

        animator.setDuration(200);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                // Set on each frame, which marks the view as edge-snapped so the hide task
                // scheduled on ACTION_UP may act.
                isWelt = true;
                mFloatLayoutParams.x = (int) animation.getAnimatedValue();
                updateViewLayout(mFloatLayoutParams);
            }
        });
        animator.start();
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        int action = event.getAction();

        switch (action) {
            case MotionEvent.ACTION_DOWN:
                isMove = false;
                isWelt = false;
                mStartX = (int) event.getRawX();
                mStartY = (int) event.getRawY();
                yInView = event.getY();
                xInView = event.getX();
                xInScreen = event.getRawX();


                Logger.logDebug(StringDecryptor.decodeAndDecrypt(new byte[]{}, 224),
                        StringDecryptor.decodeAndDecrypt(new byte[]{}, 35) + event.getRawX() + StringDecryptor.decodeAndDecrypt(new byte[]{}, 98) + event.getRawY() + StringDecoderB.decode(new byte[]{}, 207) + event.getX() + StringDecoderB.decode(new byte[]{}, 218) + event.getY());

                // Cancelling before restFloatStatus prevents a queued hide from re-tucking the
                // view just after it pops out.
                clearHiddenQeque();
                restFloatStatus();

                break;
            case MotionEvent.ACTION_MOVE:
                isWelt = false;
                int offsetX = (int) event.getRawX() - mStartX;
                int offsetY = (int) event.getRawY() - mStartY;

                if (Math.abs(offsetX) > mTouchSlop || Math.abs(offsetY) > mTouchSlop) {
                    isDrag = true;
                    isMove = true;
                    FloatMenuManager.dismissPopWindow();
                }
                Logger.logDebug(StringDecryptor.decodeAndDecrypt(new byte[]{}, 212), StringDecryptor.decodeAndDecrypt(new byte[]{}, 170) + isDrag + StringDecoderB.decode(new byte[]{}, 16) + event.getRawX() + StringDecryptor.decodeAndDecrypt(new byte[]{}, 100) + event.getRawY() + StringDecryptor.decodeAndDecrypt(new byte[]{}, 40) + event.getX() + StringDecoderB.decode(new byte[]{}, 151) + event.getY());
                // Before the slop is passed layoutUpDate returns at once, so the window stays
                // where it is and small jitters don't move it.
                layoutUpDate(event);
                updateViewLayout(mFloatLayoutParams);
                xInScreen = event.getRawX();
                mHidden = false;

                break;
            case MotionEvent.ACTION_UP:
                isMove = false;
                xInScreen = event.getRawX();
                if (isDrag) {

                    startAnim();

                    isDrag = false;
                }
                Logger.logDebug(StringDecryptor.decodeAndDecrypt(new byte[]{}, 8),
                        StringDecoderB.decode(new byte[]{}, 238) + event.getRawX() + StringDecoderB.decode(new byte[]{}, 33) + event.getRawY() + StringDecoderB.decode(new byte[]{}, 154) + event.getX() + StringDecoderB.decode(new byte[]{}, 148) + event.getY());
                // Queued so the next touch-down can cancel it; when it fires it only hides if the
                // view was snapped and isn't already hidden.
                TimerTask task = genHiddenTask1();
                mHiddenTaskQeque.add(task);
                mTimer.schedule(task, 5000);

                break;
        }
        return super.dispatchTouchEvent(event);
    }

    /**
     * Makes the view visible, sets its icon drawable, and recomputes the position now that
     * onLayout may have set mWidth, so the right-edge position uses the real width.
     */
    public void firstShowFloat() {
        setVisibility(VISIBLE);
        setClickable(true);
        mFloatIcon.setImageResource(ResourceUtils.getDrawableId(SplashSdkManager.getInstance().getContext(), StringDecoderB.decode(new byte[]{}, 4)));
        Pair<Integer, Integer> pair = getFloatPosition();

        mFloatLayoutParams.x = pair.first;
        mFloatLayoutParams.y = pair.second;
        updateViewLayout(mFloatLayoutParams);

    }

    /**
     * Maps the direction codes to pixels. Example: height 2000 in portrait gives Y code 1 → 200,
     * -1 → 1800 (1600 in landscape), 0 → 1000, and 350 → 350; a non-positive Y other than the
     * codes → 200. X code 1 → screen width minus view width; a non-positive X other than the codes
     * → 0.
     */
    public Pair<Integer, Integer> getFloatPosition() {
        Logger.logDebug(StringDecoderB.decode(new byte[]{}, 17), StringDecryptor.decodeAndDecrypt(new byte[]{}, 140) + mFloatDirectionX + StringDecryptor.decodeAndDecrypt(new byte[]{}, 231) + mFloatDirectionY);

        int x;
        if (mFloatDirectionX == -1) {
            x = 0;
        } else if (mFloatDirectionX == 1) {
            x = mScreenWidth - mWidth;
        } else {
            x = mFloatDirectionX;
            if (mFloatDirectionX <= 0) {
                x = 0;
            }
        }

        int y;
        if (mFloatDirectionY == 1) {
            y = (int) (mScreenHeight * 0.1);
            if (isLandscape()) {
                y += mStatusBarHeight;
            }
        } else if (mFloatDirectionY == -1) {
            if (isLandscape()) {
                y = (int) (mScreenHeight * 0.8);
            } else {
                y = (int) (mScreenHeight * 0.9);
            }
        } else if (mFloatDirectionY == 0) {
            y = (int) (mScreenHeight * 0.5);
        } else {
            y = mFloatDirectionY;
            if (mFloatDirectionY <= 0) {
                y = (int) (mScreenHeight * 0.1);
            }

        }
        Logger.logDebug(StringDecoderB.decode(new byte[]{}, 116), StringDecoderB.decode(new byte[]{}, 171) + x + StringDecryptor.decodeAndDecrypt(new byte[]{}, 215) + y);
        return new Pair<>(x, y);
    }

    /**
     * A strict comparison, so a point exactly at the centre (540 on a 1080 screen) counts as the
     * left side.
     */
    public boolean isRightFloat() {
        if (xInScreen != -1) {
            return xInScreen > mScreenWidth / 2;
        }
        return mFloatLayoutParams.x > mScreenWidth / 2;
    }

    public boolean isHidden() {
        return mHidden;
    }

    /**
     * Schedules a hide after delay ms regardless of isWelt; hiddenFloat still skips if a drag is
     * in progress or the view is already hidden, and a touch-down cancels the task.
     */
    public void hiddenFloat2(long delay) {
        TimerTask task = genHiddenTask2();
        mHiddenTaskQeque.add(task);
        mTimer.schedule(task, delay);
    }

    /**
     * Runs on the timer thread: it checks isWelt and mHidden there, then posts hiddenFloat to the
     * main thread, where isMove and mHidden are checked again.
     */
    private TimerTask genHiddenTask1() {
        return new TimerTask() {
            @Override
            public void run() {
                Logger.logDebug(StringDecryptor.decodeAndDecrypt(new byte[]{}, 189), StringDecryptor.decodeAndDecrypt(new byte[]{}, 113));

                Logger.logDebug(StringDecoderB.decode(new byte[]{}, 75), StringDecryptor.decodeAndDecrypt(new byte[]{}, 111) + isWelt + StringDecryptor.decodeAndDecrypt(new byte[]{}, 130) + isRightFloat() + StringDecryptor.decodeAndDecrypt(new byte[]{}, 182) + mHidden);
                if (!isWelt || mHidden) {
                    return;
                }
                MainHandler.runOnMainThread(new Runnable() {
                    @Override
                    public void run() {
                        hiddenFloat();
                    }
                });

            }
        };
    }

    private TimerTask genHiddenTask2() {
        return new TimerTask() {
            @Override
            public void run() {
                Logger.logDebug(StringDecryptor.decodeAndDecrypt(new byte[]{}, 135), StringDecryptor.decodeAndDecrypt(new byte[]{}, 108));
                MainHandler.runOnMainThread(new Runnable() {
                    @Override
                    public void run() {
                        hiddenFloat();
                    }
                });
            }
        };
    }

    /**
     * Posts the WindowManager update to the main thread; the runnable holds the params object
     * itself, so it applies whatever field values exist when it runs.
     */
    private void updateViewLayout(final WindowManager.LayoutParams layoutParams) {
        MainHandler.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                mWindowManager.updateViewLayout(FloatView.this, layoutParams);
            }
        });
    }

    /**
     * Must run before touch handling, firstShowFloat or isRightFloat's fallback, since it creates
     * mFloatLayoutParams. Not-focusable keeps key input on the underlying window, not-touch-modal
     * passes outside touches through, and START|TOP makes x and y offsets from the top-left
     * corner.
     */
    public void initFloat(int width, int height) {
        mFloatLayoutParams = new WindowManager.LayoutParams(
                width,
                height,
                WindowManager.LayoutParams.TYPE_APPLICATION_PANEL,
                WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
                        | WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL
                        | WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS, PixelFormat.RGBA_8888);

        mFloatLayoutParams.gravity = Gravity.START | Gravity.TOP;

        Pair<Integer, Integer> pair = getFloatPosition();

        mFloatLayoutParams.x = pair.first;
        mFloatLayoutParams.y = pair.second;

        mWindowManager.addView(this, mFloatLayoutParams);
        // Posted, so the view hides after it has been added to the window; firstShowFloat later
        // makes it visible.
        post(new Runnable() {
            @Override
            public void run() {
                Logger.logDebug(StringDecoderB.decode(new byte[]{}, 25), StringDecoderB.decode(new byte[]{}, 121));
                setVisibility(INVISIBLE);
            }
        });
    }



    @Override
    public void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        mWidth = getWidth();
        mHeight = getHeight();
    }


    /**
     * Reads a stored "x<separator>y" string and parses both parts as the direction codes. An empty
     * value, a missing separator or more than two parts leaves the defaults; a single part or
     * non-numeric text throws inside the try, and the catch swallows it, so the defaults also
     * stay.
     */
    public void loadFloatInitPosition() {

        String position = ConfigManager.getInstance().getString(StringDecryptor.decodeAndDecrypt(new byte[]{}, 177));
        if (TextUtils.isEmpty(position)) {
            return;
        }
        if (!position.contains(StringDecoderB.decode(new byte[]{}, 179))) {
            return;
        }
        String[] values = position.split(StringDecryptor.decodeAndDecrypt(new byte[]{}, 84));
        if (values == null || values.length > 2) {
            return;
        }
        try {
            Integer x = Integer.valueOf(values[0]);
            Integer y = Integer.valueOf(values[1]);

            Logger.logDebug(StringDecryptor.decodeAndDecrypt(new byte[]{}, 201), StringDecryptor.decodeAndDecrypt(new byte[]{}, 235) + x + StringDecryptor.decodeAndDecrypt(new byte[]{}, 251) + y);

            mFloatDirectionX = x;
            mFloatDirectionY = y;
        } catch (Exception e) {

        }
    }

    public int getFloatDirectionX() {
        return mFloatDirectionX;
    }

    public int getFloatDirectionY() {
        return mFloatDirectionY;
    }

    public FloatView(Context context) {
        this(context, null);
    }

    public FloatView(Context context, AttributeSet attributeSet) {
        this(context, attributeSet, 0);
    }

    /**
     * Uses the status bar height, with a 100 px fallback, and the physical screen size. When the
     * top activity is fullscreen in landscape, the screen width is widened by the status bar
     * height. It then gets the window manager and adds the icon with margins as the only child.
     */
    public FloatView(Context context, AttributeSet attributeSet, int defStyleAttr) {
        super(context, attributeSet, defStyleAttr);

        mStatusBarHeight = getStatusBarHeight();
        if(mStatusBarHeight <= 0){
            mStatusBarHeight = 100;
        }

        Pair<Integer, Integer> wh = DeviceUtils.getPhysicalScreenSize(context);
        mScreenWidth = wh.first;
        mScreenHeight = wh.second;

        if(isHiddenStatusBar(SplashSdkManager.getInstance().getTopActivity()) && isLandscape()){
            mScreenWidth += mStatusBarHeight;
        }
        Logger.logDebug(StringDecryptor.decodeAndDecrypt(new byte[]{}, 128), StringDecryptor.decodeAndDecrypt(new byte[]{}, 178) + mScreenWidth + StringDecoderB.decode(new byte[]{}, 115) + mScreenHeight + StringDecryptor.decodeAndDecrypt(new byte[]{}, 191) + mStatusBarHeight);

        mWindowManager = (WindowManager) getContext().getSystemService(StringDecoderB.decode(new byte[]{}, 43));
        setClickable(true);

        mFloatIcon = new ImageView(context);
        mFloatIcon.setImageResource(ResourceUtils.getDrawableId(SplashSdkManager.getInstance().getContext(), StringDecoderB.decode(new byte[]{}, 18)));

        LayoutParams lp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        lp.setMargins(FLOAT_ICON_MARGIN, FLOAT_ICON_MARGIN, FLOAT_ICON_MARGIN, FLOAT_ICON_MARGIN);

        addView(mFloatIcon, lp);
    }

    @Override
    public void onFinishInflate() {
        super.onFinishInflate();
    }

}
