package animation;

/**
 * 动画执行监听
 */

public interface AnimationCallback {

    /**
     * 执行动画回调
     * @param event
     *      事件
     */
    void onEvent(String event);
}
