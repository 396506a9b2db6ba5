/*
 * Combines the animators gathered by DefaultAnimatorBuilder into one Animator and drives it
 * through start, pause and resume. The builder filters targets by label and picks a host target,
 * and start attaches an event listener to that host's animator when given a callback. The started
 * and paused flags gate the calls: pause acts only after start, and resume only after pause.
 */
package animation;

import android.animation.Animator;
import android.animation.AnimatorSet;

import java.util.ArrayList;
import java.util.List;

/**
 * 动画集合管理类
 */
public class AnimatorHolder implements AnimationController {

    public AnimatorEventListener animatorListener;
    public boolean started;
    public boolean paused;
    public final AnimationTarget host;
    public final Animator animator;

    /**
     * A null or empty list leaves animator null, which makes start and cancel do nothing. A single
     * animator is used as is, and two or more are wrapped in an AnimatorSet that plays them
     * together.
     */
    public AnimatorHolder(String key, List<Animator> animators, AnimationTarget host) {
        this.host = host;
        if (animators != null) {
            int size = animators.size();
            if (size > 0) {
                Animator first = animators.get(0);
                if (size == 1) {
                    this.animator = first;
                } else {
                    AnimatorSet animatorSet = new AnimatorSet();
                    animatorSet.playTogether(animators);
                    this.animator = animatorSet;
                }
            } else {
                this.animator = null;
            }
        } else {
            this.animator = null;
        }
    }

    public void startWithoutCallback() {
        start(null);
    }

    @Override
    public void start(AnimationCallback callback) {
        if (animator == null) return;
        this.started = true;
        AnimationTarget host = this.host;
        if (host != null) {
            // The listener goes on the host target's animator, not on this holder's animator. It
            // is created once and reused, with only its callback swapped. A null callback removes
            // and drops it.
            if (callback != null) {
                if (animatorListener == null) {
                    animatorListener = new AnimatorEventListener(host);
                    host.animator.addListener(animatorListener);
                }
                animatorListener.setCallback(callback);
            } else if (this.animatorListener != null) {
                host.animator.removeListener(animatorListener);
                animatorListener = null;
            }
        }
        animator.start();
    }

    public void cancel() {
        if (animator != null && started) {
            started = false;
            if (animator.isStarted()) {
                animator.cancel();
            }
            // A lone animator is finished once cancelled; only an AnimatorSet needs its children
            // visited one by one.
            if (!(animator instanceof AnimatorSet)) return;
            List<Animator> animatorList = ((AnimatorSet) animator).getChildAnimations();
            if (animatorList != null && animatorList.size() > 0) {
                for (Animator childAnimator : animatorList) {
                    if (childAnimator.isStarted()) {
                        childAnimator.cancel();
                    } else {
                        // 未开始的子动画也通知监听者取消
                        List<Animator.AnimatorListener> animatorListeners = childAnimator.getListeners();
                        if (animatorListeners != null && animatorListeners.size() > 0) {
                            for (Animator.AnimatorListener listener : animatorListeners) {
                                listener.onAnimationCancel(childAnimator);
                            }
                        }
                    }
                }
            }
        }
    }

    @Override
    public void pause() {
        // Pausing is a full cancel that also clears started, so resume restarts the animator from
        // its beginning instead of continuing.
        if (started && !paused) {
            paused = true;
            cancel();
        }
    }

    @Override
    public void resume() {
        if (paused) {
            paused = false;
            // start(null) removes the listener that start attached, so the originally passed
            // callback hears nothing after a resume.
            startWithoutCallback();
        }
    }

    /**
     * 动画构建器
     */
    public static class DefaultAnimatorBuilder implements AnimatorBuilder {

        public AnimationTarget target;
        public final List<Animator> animators = new ArrayList<>();
        public boolean enabled = true;
        public final String key;

        public DefaultAnimatorBuilder(String key) {
            this.key = key;
        }

        @Override
        public AnimationController build() {
            return new AnimatorHolder(key, animators, target);
        }

        @Override
        public void setTarget(AnimationTarget animatorTarget) {
            // Only targets whose attributes.label equals key count, and each of them adds its
            // animator even after the builder is disabled. While enabled, the kept target is the
            // one with the largest endIndex: indexes 2, 5, 3 keep the 5 target. A negative
            // endIndex clears the target and turns selection off for good, so build gets a null
            // host.
            if (animatorTarget != null
                    && objectsEqual(this.key, animatorTarget.attributes.label)) {
                if (enabled) {
                    int addIndex = animatorTarget.attributes.endIndex;
                    if (addIndex < 0) {
                        enabled = false;
                        target = null;
                    } else if (target == null || addIndex > target.attributes.endIndex) {
                        target = animatorTarget;
                    }
                }
                animators.add(animatorTarget.animator);
            }
        }

        /**
         * Null-safe equality: two nulls match, a null never matches a non-null, and otherwise
         * actual.equals(expected) decides.
         */
        public final boolean objectsEqual(Object actual, Object expected) {
            return actual == expected || (actual != null && actual.equals(expected));
        }
    }
}
