/*
 * Subclass of BaseHolder that declares an isOpen query and an open action.
 */
package com.qq.e.comm.plugin.download;

public class AdBaseHolder extends BaseHolder {

	public boolean isOpen() {
		throw null;
	}

	public void open() {
		throw null;
	}
}
