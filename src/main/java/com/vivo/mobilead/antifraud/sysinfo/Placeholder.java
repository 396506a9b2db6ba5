/*
 * Declares an empty final class with no members.
 */
package com.vivo.mobilead.antifraud.sysinfo;

public final class Placeholder {
}
