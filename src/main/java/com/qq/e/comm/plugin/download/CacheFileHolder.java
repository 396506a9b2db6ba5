/*
 * Stores the base directory from FileUtils2 as cacheDir, then calls initCache from the
 * constructor, which reads settings first.
 */
package com.qq.e.comm.plugin.download;

import manager.SettingManager;
import app.util.FileUtils2;

import java.io.File;

public class CacheFileHolder {

	public final File cacheDir;

	public CacheFileHolder() {
		cacheDir = FileUtils2.getBaseDir();
		initCache();
	}

	public final void initCache() {
		SettingManager.getInstance().getSettings();
		throw null;
	}
}
