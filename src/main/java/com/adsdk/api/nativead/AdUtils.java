/*
 * Declares no members, so it carries no state or behaviour.
 */
package com.adsdk.api.nativead;

public class AdUtils {
}
