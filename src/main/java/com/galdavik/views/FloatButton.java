/*
 * Shows a draggable view as its own window through WindowManager and tells a tap apart from a
 * drag. The constructor inflates the layout and makes this object the touch listener of the given
 * ImageView. show adds the view at a screen point and hide removes it again, so hide belongs after
 * show. Touch events move the window while the finger drags and, when the finger lifts without a
 * drag, pass the tap on to the listener given to setOnClickListener.
 */
package com.galdavik.views;

import app.config.assets.Logger;

import app.crypto.StringDecoderB;
import app.crypto.StringDecryptor;

import android.content.Context;
import android.graphics.PixelFormat;
import android.os.Build;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;

public class FloatButton implements View.OnTouchListener {
    private String            TAG = StringDecryptor.decodeAndDecrypt(new byte[]{}, 171);
    private Context           mContext;
    private WindowManager     mWindowManager;
    private View              mFloatView;
    private ImageView         mImageView;
    /**
     * Raw screen coordinates of the last ACTION_DOWN. They stay fixed during the drag, so the 10px
     * test always measures from where the finger first landed.
     */
    private float             mLastX;
    private float             mLastY;
    private int               mStatusBarHeight;
    /**
     * Reset on each ACTION_DOWN, set once a move passes the threshold, and read on ACTION_UP to
     * choose between a click and a drag.
     */
    private boolean           isMove;
    private View.OnClickListener mClickListener;

    public FloatButton(Context ctx, int layoutResID, int imageViewResID) {
        mContext = ctx;
        // The service name is decoded at runtime and the result is cast to WindowManager, which
        // then adds, moves and removes the view.
        mWindowManager = (WindowManager) mContext.getSystemService(StringDecryptor.decodeAndDecrypt(new byte[]{}, 16));
        // Measured once here and subtracted from every dragged y.
        mStatusBarHeight = getStatusBarHeight();
        // 自定义的视图
        mFloatView = LayoutInflater.from(mContext).inflate(layoutResID, null);
        // The touch listener sits on the ImageView rather than the root view, so only touches on
        // the image drag or click.
        mImageView = (ImageView) mFloatView.findViewById(imageViewResID);
        mImageView.setOnTouchListener(this);
    }

    /*****
     * 获取statusBar高度
     *******/
    private int getStatusBarHeight() {
        int statusBarHeight = 0;
        // The resource name, type and package are decoded at runtime. getIdentifier returns 0 when
        // nothing matches, which leaves the height at 0, so dragged y values are not shifted.
        int resourceId = mContext.getResources().getIdentifier(StringDecoderB.decode(new byte[]{}, 252), StringDecryptor.decodeAndDecrypt(new byte[]{}, 13), StringDecoderB.decode(new byte[]{}, 60));
        if (resourceId > 0) {
            statusBarHeight = mContext.getResources().getDimensionPixelSize(resourceId);
        }
        return statusBarHeight;
    }

    /**
     * Moves the already added window by rewriting x and y in the LayoutParams that show attached.
     * Under LEFT|TOP gravity these are the offsets of the view's top-left corner.
     */
    private void updateViewPosition(int x, int y) {
        WindowManager.LayoutParams layoutParams = (WindowManager.LayoutParams) mFloatView.getLayoutParams();
        layoutParams.x = x;
        layoutParams.y = y;
        // 更新视图
        mWindowManager.updateViewLayout(mFloatView, layoutParams);
    }

    /**
     * Returning true on every event keeps the gesture here, because a touch listener that returns
     * false on ACTION_DOWN gets no later MOVE or UP events.
     */
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        switch (event.getAction())
        {
            case MotionEvent.ACTION_UP:
                mImageView.setAlpha(1);
                // 如果不是移动操作则为点击操作
                if (!isMove) {
                    // The listener is called without a null check, so setOnClickListener has to
                    // run before a tap can end here.
                    mClickListener.onClick(v);
                }
                break;
            case MotionEvent.ACTION_DOWN:
                // Raw coordinates are used because the view itself moves, and coordinates relative
                // to the view would shift under the finger.
                mLastX = event.getRawX();
                mLastY = event.getRawY();
                // 变透明
                mImageView.setAlpha(0.5F);
                isMove = false;
                break;
            case MotionEvent.ACTION_MOVE:
                // 移动
                int x = (int) event.getRawX();
                // The pointer's raw position becomes the window's top-left corner, with y raised
                // by the status bar height.
                int y = (int) event.getRawY() - mStatusBarHeight;
                // 位移大于10px不做点击事件
                float deltaX = event.getRawX() - mLastX;
                float deltaY = event.getRawY() - mLastY;
                // Say the finger went down at (100,200). A move to (105,208) has deltas 5 and 8,
                // so nothing happens. A move to (115,200) has deltaX 15, so the window moves and
                // isMove is set, and from then on every move passes the test.
                if (Math.abs(deltaX) > 10 || Math.abs(deltaY) > 10) {
                    updateViewPosition(x, y);
                    isMove = true;
                }
                break;
        }
        // 必须返回true
        return true;
    }

    public ImageView getmImageView() {
        return mImageView;
    }

    /**
     * 显示浮动按钮
     */
    public void show(int x, int y) {
        WindowManager.LayoutParams mLayoutParams = new WindowManager.LayoutParams();
        String model = Build.MODEL;
        Logger.logVerbose(TAG, StringDecoderB.decode(new byte[]{}, 158) + model);
        // 指定机型使用悬浮窗类型
        if (model.equalsIgnoreCase(StringDecoderB.decode(new byte[]{}, 14))) {
            mLayoutParams.type = WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY;
        } else {
            mLayoutParams.type = WindowManager.LayoutParams.TYPE_APPLICATION;
        }
        mLayoutParams.format = PixelFormat.RGBA_8888;
        // FLAG_NOT_FOCUSABLE leaves key input with the window underneath and, as that flag
        // implies, lets touches outside the button reach that window too.
        mLayoutParams.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE;
        // With LEFT|TOP gravity, x and y are pixel offsets from the screen's top-left corner, and
        // drags later overwrite them.
        mLayoutParams.gravity = Gravity.LEFT | Gravity.TOP;
        mLayoutParams.x = x;
        mLayoutParams.y = y;
        mLayoutParams.width = WindowManager.LayoutParams.WRAP_CONTENT;
        mLayoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
        // 创建视图
        mWindowManager.addView(mFloatView, mLayoutParams);
    }

    /**
     * 隐藏浮动按钮
     */
    public void hide() {
        // 删除当前视图
        mWindowManager.removeView(mFloatView);
    }

    /**
     * 设置点击事件
     */
    public void setOnClickListener(View.OnClickListener mClickListener) {
        this.mClickListener = mClickListener;
    }

}
