/*
 * Supplies one Property per axis so animators can scale a ViewComponent on X and Y separately.
 * Values are read from the component's view and written through setScale, with the other axis left
 * null.
 */
package animation;

import android.util.Property;
import android.view.View;

import ui.dynamic.ViewComponent;

/**
 * 缩放动画
 */

public class ScaleAnimatorSpec extends AnimationTarget.Spec {

    public final Property<ViewComponent, Float> scaleXProperty = new Property<ViewComponent, Float>(Float.class, "scaleX") {

        @Override
        public Float get(ViewComponent component) {
            View target = component.getTargetView();
            // With no view yet, 1.0 (unscaled) is reported as the start value.
            return target == null ? 1.0f : target.getScaleX();
        }

        @Override
        public void set(ViewComponent component, Float value) {
            // Null for Y lets this animator change only X, so scaleX and scaleY animators can run
            // at the same time without overwriting each other.
            component.setScale(value, null);
        }
    };
    public final Property<ViewComponent, Float> scaleYProperty = new Property<ViewComponent, Float>(Float.class, "scaleY") {

        @Override
        public Float get(ViewComponent component) {
            View target = component.getTargetView();
            return target == null ? 1.0f : target.getScaleY();
        }

        @Override
        public void set(ViewComponent component, Float value) {
            component.setScale(null, value);
        }
    };

}
