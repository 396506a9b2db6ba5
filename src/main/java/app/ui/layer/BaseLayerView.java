package app.ui.layer;

import android.animation.Animator;
import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.ArrayList;
import java.util.List;

import app.sdk.ad.render.ViewBinder;
import app.sdk.ad.render.NativeAdItem;
import app.sdk.ad.bridge.AdContent;
import ad.bridge.AdItem;
import ad.bridge.NativeAdManager;
import app.config.assets.MainHandler;
import app.config.assets.Logger;
import app.notify.dispatch.ViewUtils;
import app.security.decode.StringDecoder;
import app.lib.security.text.decode.SecondaryStringDecoder;

/**
 * 浮层广告视图的抽象基类，负责展示入口与资源清理
 */
public abstract class BaseLayerView extends FrameLayout implements AdLayer  {



    public ViewBinder.Builder builder;
    public List<AdItem> adItems;
    public List<NativeAdItem> nativeAdItems;
    public NativeAdItem nativeAd;
    public CloseListener closeListener;
    public AdItem adItem;
    public Animator animator;
    public boolean closing;

    public Bitmap bitmap;
    public List<View> views = new ArrayList<>();
    /**
     * 构造函数
     *
     * @param context 上下文
     */
    public BaseLayerView(@NonNull Context context, NativeAdItem nativeAd) {
        this(context, null, nativeAd);
    }

    /**
     * 构造函数
     *
     * @param context 上下文
     * @param attrs   属性集
     */
    public BaseLayerView(@NonNull Context context, @Nullable AttributeSet attrs, NativeAdItem nativeAd) {
        this(context, attrs, 0, nativeAd);
    }

    /**
     * 构造函数
     *
     * @param context      上下文
     * @param attrs        属性集
     * @param defStyleAttr 默认样式
     */
    public BaseLayerView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr, NativeAdItem nativeAd) {
        super(context, attrs, defStyleAttr);
        this.nativeAd = nativeAd;
        if (nativeAd == null || nativeAd.getAdItem() == null) {

            return;
        }
        this.nativeAd = nativeAd;

        this.adItem = nativeAd.getAdItem();

        initViews();
    }



    public abstract void initViews();



    /**
     * 绑定ViewBinder，由子类实现
     */
    public abstract void bindTo(ViewBinder viewBinder);

    public abstract void  renderAd(AdContent content);

    public abstract void updateContent(AdContent content);

    public abstract void setupView(View view);
    /**
     * 浮层内容资源
     * 返回资源类型
     */
    public abstract String getContentType();
    /**
     * 隐藏浮层并释放资源
     */
    @Override
    public void dismiss( ) {
        cleanup(1);
    }

    @Override
    public void setCloseListener(CloseListener closeListener) {
        this.closeListener = closeListener;
    }


    public abstract void onNativeAdLoaded(AdContent content, String name);
    /**
     * 显示广告
     *
     * @param content 广告内容
     */
    @Override
    public void showAd(AdContent content) {
        if (adItem == null) {
            Logger.info(SecondaryStringDecoder.decode(new byte[]{}, 85), StringDecoder.decodeString(new byte[]{}, 82));
            return;
        }
        // 防止重复显示
        if (getParent() != null) {
            Logger.info(SecondaryStringDecoder.decode(new byte[]{}, 169), StringDecoder.decodeString(new byte[]{}, 76) + this);
            adItem.report(SecondaryStringDecoder.decode(new byte[]{}, 139), SecondaryStringDecoder.decode(new byte[]{}, 220), "", "");
            return;
        }

        renderAd(content);
    }

    /**
     * 点击后延迟关闭当前广告
     */
    @Override
    public void onClick() {
        MainHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                try {
                    if (adItem != null) {
                        NativeAdManager.getInstance().closeNativeAdById(adItem.getId());
                    }
                } catch (Throwable e) {
                    e.printStackTrace();
                    Logger.debug(StringDecoder.decodeString(new byte[]{}, 14), SecondaryStringDecoder.decode(new byte[]{}, 226) + e);
                }

            }
        }, 500L); // 延迟500ms关闭
    }
    public abstract void onBitmapLoaded(Bitmap bitmap);

    public abstract boolean isReady();
    /**
     * 清理资源
     *
     * @param type 为1时还会通知关闭监听器并释放广告数据
     */
    public void cleanup(int type) {
        // 停止动画
        try {
            if (animator != null) {
                animator.cancel();
                animator = null;
            }
        } catch (Exception e) {
            Logger.error(StringDecoder.decodeString(new byte[]{}, 222), StringDecoder.decodeString(new byte[]{}, 11), e);
        }
        // 移除视图树
        try {
            removeAllViews();
            ViewUtils.detach(this);
            views.clear();
        } catch (Exception e) {
            Logger.error(StringDecoder.decodeString(new byte[]{}, 117), StringDecoder.decodeString(new byte[]{}, 210), e);
        }
        // 只释放引用，不回收位图
        if (bitmap != null && !bitmap.isRecycled()) {
            bitmap = null;
        }
        if (type == 1) {
            try {
                if (closeListener != null) {
                    closeListener.onClose();
                }
                if (adItem != null) {
                    if (adItem.getId() != -1) {
                        adItem.close();
                    } else {
                        AdItem.trackEvent(adItem.getTrackUrl(StringDecoder.decodeString(new byte[]{}, 4)), AdItem.SlotIds.SHOW, adItem.getTrackParams());
                        AdItem.trackEvent(adItem.getTrackUrl(SecondaryStringDecoder.decode(new byte[]{}, 176)), AdItem.SlotIds.CLOSE, adItem.getTrackParams());
                        AdItem.trackEvent(adItem.getTrackUrl(StringDecoder.decodeString(new byte[]{}, 211)), AdItem.SlotIds.DISMISS, adItem.getTrackParams());
                    }
                    adItem.release();
                }
            } catch (Exception e) {
                Logger.error(SecondaryStringDecoder.decode(new byte[]{}, 112), SecondaryStringDecoder.decode(new byte[]{}, 233), e);
            }
            try {
                // 清理广告数据
                if (nativeAd != null) {
                    nativeAd.destroy();
                    nativeAd = null;
                }
                // 清理监听器引用
                this.closeListener = null;
                // 清理builder引用
                this.builder = null;
                this.adItem = null;
            } catch (Exception e) {
                Logger.error(SecondaryStringDecoder.decode(new byte[]{}, 108), StringDecoder.decodeString(new byte[]{}, 219), e);
            }
        }
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
    }
}
