/*
 * Axis constants: TOP and RIGHT share 1, LEFT and BOTTOM share -1, CENTER is 0.
 */
package com.galdavik;

public @interface Position {
    int TOP = 1;
    int RIGHT = 1;
    int CENTER = 0;
    int DEFAULT_y = 1;
    int LEFT = -1;
    int BOTTOM = -1;
    int DEFAULT_X = -1;
}
