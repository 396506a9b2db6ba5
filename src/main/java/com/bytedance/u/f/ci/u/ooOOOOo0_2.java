package com.bytedance.u.f.ci.u;

/**
 * Empty final class; it declares no members of any kind.
 */
public final class ooOOOOo0_2 {
}
