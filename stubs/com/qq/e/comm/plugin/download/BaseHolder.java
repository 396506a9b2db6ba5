/*
 * Stand-in for GDT's ad SDK (com.qq.e, not in this project): the base of its download holders.
 */
package com.qq.e.comm.plugin.download;

public class BaseHolder {
}
