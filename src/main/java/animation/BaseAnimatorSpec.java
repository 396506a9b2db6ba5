package animation;

/**
 * 没有任何属性动画的 Animator
 */
public class BaseAnimatorSpec extends AnimationTarget.Spec {
}
