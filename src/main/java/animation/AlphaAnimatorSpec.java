/*
 * Gives animators an alpha Property for a ViewComponent. Values are read from the component's
 * target view and written through the component's setAlpha.
 */
package animation;

import android.util.Property;
import android.view.View;

import ui.dynamic.ViewComponent;

/**
 * 透明度动画
 */

public class AlphaAnimatorSpec extends AnimationTarget.Spec {

    public final Property<ViewComponent, Float> alphaProperty = new Property<ViewComponent, Float>(Float.class, "alpha") {

        @Override
        public Float get(ViewComponent component) {
            View target = component.getTargetView();
            // With no view, fully opaque 1.0 is reported as the current value.
            return target == null ? 1.0f : target.getAlpha();
        }

        @Override
        public void set(ViewComponent component, Float value) {
            component.setAlpha(value);
        }
    };

}
