package com.bytedance.u.f.ci;

/**
 * Empty final class; it declares no members of any kind.
 */
public final class ooo0ooo_2 {
}
