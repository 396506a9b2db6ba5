/*
 * Gives animators a borderWidth Property that passes each animated integer to the component's
 * onMeasureChanged.
 */
package animation;

import android.util.Property;

import ui.dynamic.ViewComponent;

/**
 * 一些边框动画
 */

public class BorderWidthAnimatorSpec extends AnimationTarget.Spec {

    public final Property<ViewComponent, Integer> borderWidthProperty = new Property<ViewComponent, Integer>(Integer.class,
            "borderWidth") {

        @Override
        public Integer get(ViewComponent component) {
            // Always reads 0, so an animator given only an end value starts from zero.
            return 0;
        }

        @Override
        public void set(ViewComponent component, Integer value) {
            component.onMeasureChanged(value);
        }
    };

}
