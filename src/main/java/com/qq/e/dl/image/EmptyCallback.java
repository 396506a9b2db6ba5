/*
 * An empty implementation for places that require a ViewComponent.Marker.
 */
package com.qq.e.dl.image;

import ui.dynamic.ViewComponent;

public class EmptyCallback implements ViewComponent.Marker {

}
