package animation;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

/**
 * Tells a binding's callback, by the binding's label, when its last animator ends.
 */
public class AnimatorEventListener extends AnimatorListenerAdapter {

    private final AnimationTarget target;
    private AnimationCallback callback;

    public AnimatorEventListener(AnimationTarget target) {
        this.target = target;
    }

    public void setCallback(AnimationCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        if (callback != null) {
            callback.onEvent(target.attributes.label);
        }
    }
}
