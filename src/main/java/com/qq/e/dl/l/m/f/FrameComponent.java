/*
 * A concrete frame component with a nested FrameListener marker; neither adds behaviour.
 */
package com.qq.e.dl.l.m.f;

import ui.dynamic.ViewComponent;

public class FrameComponent extends AbstractFrameComponent {

	public static class FrameListener implements ViewComponent.Marker {

	}

}
