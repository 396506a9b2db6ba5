/*
 * Holds one parsed activity or receiver: its class name from the base component, its theme
 * resource id, and the intent filters added by the manifest reader; toString wraps the name and
 * the filter list in fixed separators that are decoded at run time.
 */
package com.vivo.unionsdk.manifest;

import app.crypto.StringDecoderB;
import app.crypto.StringDecryptor;

import android.content.IntentFilter;

import java.util.ArrayList;

public class ActivityEntry extends BaseComponent {
	/**
	 * Never holds null, because addFilter drops null filters. getFilters returns this list itself,
	 * so callers that change it change the entry.
	 */
	private ArrayList<IntentFilter> mFilters = new ArrayList<IntentFilter>();
	private int mTheme;

	public ActivityEntry(String clsName) {
		super(clsName);
	}

	public void setTheme(int theme) {
		mTheme = theme;
	}

	@Override
	public String toString() {
		final StringBuilder builder = new StringBuilder();
		builder.append(StringDecryptor.decodeAndDecrypt(new byte[]{}, 104));
		builder.append(getName());
		builder.append(StringDecoderB.decode(new byte[]{}, 224));
		builder.append(mFilters);
		builder.append(StringDecryptor.decodeAndDecrypt(new byte[]{}, 174));
		return builder.toString();
	}

	public void addFilter(IntentFilter filter) {
		if (filter != null) {
			mFilters.add(filter);
		}
	}

	public ArrayList<IntentFilter> getFilters() {
		return mFilters;
	}

	public int getTheme() {
		return mTheme;
	}
}
