/*
 * Supplies one Property per axis so animators can move a ViewComponent horizontally and vertically
 * on their own. Values are read from the component's view and written through setTranslation, with
 * the other axis left null.
 */
package animation;

import android.util.Property;
import android.view.View;

import ui.dynamic.ViewComponent;

/**
 * 移动动画
 */

public class TranslationAnimatorSpec extends AnimationTarget.Spec {

    public final Property<ViewComponent, Float> translationXProperty = new Property<ViewComponent, Float>(Float.class, "translationX") {

        @Override
        public Float get(ViewComponent component) {
            View target = component.getTargetView();
            // With no view yet, 0.0 (no offset) is reported as the current position.
            return target == null ? 0.0f : target.getTranslationX();
        }

        @Override
        public void set(ViewComponent component, Float value) {
            // Null for Y leaves the vertical offset to translationYProperty, so both axes can
            // animate independently.
            component.setTranslation(value, null);
        }
    };
    public final Property<ViewComponent, Float> translationYProperty = new Property<ViewComponent, Float>(Float.class, "translationY") {

        @Override
        public Float get(ViewComponent component) {
            View target = component.getTargetView();
            return target == null ? 0.0f : target.getTranslationY();
        }

        @Override
        public void set(ViewComponent component, Float value) {
            component.setTranslation(null, value);
        }
    };

}
