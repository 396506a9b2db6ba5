package com.app.markers;

/**
 * Declares no members: it only tags a class.
 */
public interface LeafTag {
}
