package animation;

import android.animation.Animator;

/**
 * One animator of a component, with the attributes that group it: the binding (label) it belongs
 * to and its order in that binding (endIndex; negative turns the binding's callback off).
 */
public class AnimationTarget {

    public final Attributes attributes;
    public final Animator animator;

    public AnimationTarget(String label, int endIndex, Animator animator) {
        this.attributes = new Attributes(label, endIndex);
        this.animator = animator;
    }

    public static class Attributes {
        public final String label;
        public final int endIndex;

        public Attributes(String label, int endIndex) {
            this.label = label;
            this.endIndex = endIndex;
        }
    }

    /**
     * Base of the animatable properties of a component (alpha, scale, translation, border width).
     */
    public static class Spec {
    }
}
