/*
 * Holds a 2500 ms display delay and four string keys for floating-icon settings.
 */
package com.galdavik.utils;

import app.crypto.StringDecryptor;
import app.crypto.StringDecoderB;

import android.app.Activity;

/**
 * @Note: 悬浮球业务配置
 */
public class FloatViewUtils {

    /**
     * Stored as a boxed Long rather than a primitive.
     */
    private static final Long SHOW_DELAY = 2500L;

    /**
     * All four keys are decoded during static initialisation, when the class is first loaded.
     */
    private static final String KEY_EMAIL = StringDecryptor.decodeAndDecrypt(new byte[]{}, 36);
    private static final String KEY_QQ = StringDecoderB.decodeAndDecrypt(new byte[]{}, 240);
    private static final String KEY_SHOW_PRIVACY = StringDecryptor.decodeAndDecrypt(new byte[]{}, 92);
    private static final String KEY_SHOW_MORE = StringDecoderB.decodeAndDecrypt(new byte[]{}, 53);

    public static void showFloatViews(Activity activity, boolean isDevelopEnv) {
  }

  private static void showFeedbackFloatIcon(Activity activity) {
  }


  private static void showMoreGameFloatIcon(Activity activity) {
  }

  private static void showPrivacyIcon(Activity activity) {
  }
}
