/*
 * An empty marker implementing ViewComponent.Marker for the linear component.
 */
package com.qq.e.dl.l.m.g;

import ui.dynamic.ViewComponent;

public class LinearListener implements ViewComponent.Marker {
	
}
