/*
 * An empty abstract base placing the frame component under GroupNode, with no members.
 */
package com.qq.e.dl.l.m.f;

import layout.GroupNode;

public abstract class AbstractFrameComponent extends GroupNode {

}
