/*
 * Wraps android.util.Log, prefixing every tag with a decoded constant and returning whatever Log
 * returns.
 */
package com.vivo.secboxsdk.util;

import app.crypto.StringDecryptor;

import android.util.Log;

public final class Logger {
  private static String buildTag(String tag) {
    String secTag = tag;
    // String.valueOf turns a null tag into the text null instead of throwing.
    secTag = StringDecryptor.decodeAndDecrypt(new byte[] {}, 9)
        .concat(String.valueOf(secTag));
    return secTag;
  }

  public static int logInfo(String tag, String msg) {
    return Log.i(buildTag(tag), msg);
  }

  public static int logErrorWithThrowable(String tag, String msg, Throwable tr) {
    return Log.e(buildTag(tag), msg, tr);
  }

  public static int logError(String tag, String msg) {
    return Log.e(buildTag(tag), msg);
  }
}
