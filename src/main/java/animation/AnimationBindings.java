/*
 * Keeps a registry of animation controllers by name, so a hosted layout can pause or resume all of
 * them at once.
 */
package animation;

import java.util.HashMap;
import java.util.Map;

/**
 * The animations of a hosted layout by name; paused and resumed together with the view.
 */
public class AnimationBindings {

    private final Map<String, AnimationController> controllers = new HashMap<>();

    public void put(String name, AnimationController controller) {
        // A put under an existing name replaces the earlier controller, which then no longer
        // follows pause and resume.
        controllers.put(name, controller);
    }

    public AnimationController get(String name) {
        return controllers.get(name);
    }

    public void clear() {
        controllers.clear();
    }

    public void pause() {
        // HashMap iteration order is unspecified, so the controllers pause and resume in no fixed
        // order.
        for (AnimationController controller : controllers.values()) {
            controller.pause();
        }
    }

    public void resume() {
        for (AnimationController controller : controllers.values()) {
            controller.resume();
        }
    }
}
