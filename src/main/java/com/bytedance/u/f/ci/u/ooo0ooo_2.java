package com.bytedance.u.f.ci.u;

/**
 * Empty final class with no fields, methods or constructors declared.
 */
public final class ooo0ooo_2 {
}
