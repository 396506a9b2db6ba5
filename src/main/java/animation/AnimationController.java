/*
 * Contract for an animation that can be started with a callback, paused and resumed, plus a
 * builder that receives AnimationTargets through setTarget before build creates the controller.
 */
package animation;

public interface AnimationController {

    /**
     * 开始动画
     */
    void start(AnimationCallback callback);

    /**
     * 暂停的时候调用方法
     */
    void pause();

    /**
     * 恢复的时候调用方法
     */
    void resume();

    interface AnimatorBuilder {

        void setTarget(AnimationTarget animatorTarget);

        AnimationController build();
    }
}
