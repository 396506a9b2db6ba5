package dynamic;

import ui.dynamic.ComponentListener;

/**
 * A receiver of a component's touch actions that the host installs (ComponentView.addEventListener).
 */
public interface MaskGroup extends ComponentListener {
}
