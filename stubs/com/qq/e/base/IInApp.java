/*
 * Stand-in for GDT's ad SDK (com.qq.e, not in this project): the marker of GDT's in-app screens.
 */
package com.qq.e.base;

public interface IInApp {
}
