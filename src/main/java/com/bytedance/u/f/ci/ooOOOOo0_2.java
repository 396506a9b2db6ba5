package com.bytedance.u.f.ci;

/**
 * Empty final class with no fields, methods or constructors declared.
 */
public final class ooOOOOo0_2 {
}
