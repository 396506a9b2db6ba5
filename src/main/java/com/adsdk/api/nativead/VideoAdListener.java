package com.adsdk.api.nativead;

/**
 * 视频回调接口
 */
public interface VideoAdListener {
    /**
     * 视频素材加载完成
     */
    void onVideoLoad();

    /** 视频广告开始播放 */
    void onVideoAdStartPlay();

    /** 视频广告播放结束 */
    void onVideoAdComplete();

    /**
     * 视频出错时候
     *
     * @param what
     * @param extra
     */
    void onVideoError(int what, String extra);

    /** 视频广告继续播放 */
    void onVideoAdContinuePlay();

    /**  视频进度更新 */
    void onProgressUpdate(long duration, long position);

    /**  视频暂停 */
    void onVideoAdPaused();
}
