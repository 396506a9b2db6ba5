package app.media;

import android.graphics.Matrix;

/**
 * 视频内容播放器接口
 */
public interface VideoPlayer {

    /**
     * 释放播放器
     */
    void release();

    /**
     * 获取播放器状态
     */
    int getPlayerState();

    /**
     * 获取播放进度
     */
    int getCurrentPosition();

    /**
     * 获取视频时长
     */
    int getDuration();

    /**
     * 是否正在播放
     */
    boolean isPlaying();

    /**
     * 设置播放速率
     */
    void setSpeed(float speed);

    /**
     * 暂停播放
     */
    void pause();

    /**
     * 开始播放
     */
    void play();

    /**
     * 拖动视频
     */
    void seekTo(int msec);

    /**
     * 设置数据源
     */
    void setDataSource(final String url);

    /**
     * 变形矩阵
     */
    void setTransform(Matrix matrix);
}
