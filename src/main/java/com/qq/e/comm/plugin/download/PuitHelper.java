/*
 * Checks whether an ad type may use puit, which is allowed only on large-screen devices.
 */
package com.qq.e.comm.plugin.download;

import ads.AdType;
import config.SdkConfig;
import manager.SettingManager;
import app.util.DeviceProfile;

import java.util.HashSet;

public class PuitHelper {

	/**
	 * Both fields start as null and are filled lazily once by double-checked locking; volatile
	 * makes the published value visible to other threads.
	 */
	public static volatile Boolean puitEnabled;

	public static volatile HashSet<Integer> allowedIds;

	public static boolean isPuitAllowed(AdType adType) {
		if (!DeviceProfile.getLargeScreen()) {
			return false;
		}
		if (puitEnabled == null) {
			synchronized (PuitHelper.class) {
				if (puitEnabled == null) {
					// The "puit" APP setting defaults to 1, so the feature is on unless the config
					// sets another value.
					puitEnabled = SdkConfig.getInt("puit", "APP", 1) == 1;
				}
			}
		}
		if (!puitEnabled) {
			return false;
		}
		if (allowedIds == null) {
			synchronized (PuitHelper.class) {
				if (allowedIds == null) {
					allowedIds = new HashSet<>();
					SettingManager.getInstance().getSettings();
					throw null;
				}
			}
		}
		return allowedIds.contains(adType.id);
	}
}
