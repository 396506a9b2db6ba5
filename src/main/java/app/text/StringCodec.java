/*
 * Passes the text to DeviceInfo.transform and returns its result, adding no logic of its own.
 */
package app.text;

import app.bridge.DeviceInfo;

public class StringCodec {
	public static String transform(String text) {
		return DeviceInfo.transform(text);
	}
}
