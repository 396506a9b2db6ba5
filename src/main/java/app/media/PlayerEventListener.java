package app.media;

/**
 * 播放器状态回调, 用于通知播放进度、状态和播放事件等.
 */
public interface PlayerEventListener {

    /**
     * 通知视频播放进度、缓冲和时长等
     *
     * @param currentPosition 播放进度
     * @param videoLength     总时长
     * @param bufferProgress  缓冲进度
     */
    void onProgress(int currentPosition, int videoLength, int bufferProgress);

    /**
     * 播放器状态回调
     *
     * @param oldState 变化前的状态
     * @param newState 变化后的状态
     */
    void onStateChanged(int oldState, int newState);

    /**
     * 播放事件回调
     *
     * @param eventType   事件类型
     * @param playerState 播放状态
     * @param progress    视频进度
     */
    boolean onEvent(int eventType, PlayState playerState, float progress);

    /** The same as {@link #onEvent}, under the name that VideoPlayerView uses for a stall. */
    default boolean onStall(int eventType, PlayState playerState, float progress) {
        return onEvent(eventType, playerState, progress);
    }

    /** Told when the player is released: the source kind (-1 none, 1 local, 0 remote) and player type. */
    default void onRelease(int sourceKind, int playerType) {
    }
}
