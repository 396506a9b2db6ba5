/*
 * Makes sure the shared analytics hub is initialized, then decodes a string and discards the
 * result.
 */
package app.util;

import app.core.AnalyticsHub;
import app.crypto.StringDecryptor;

public class SupportCheck {
   public static boolean checkSupport(String str) {
      AnalyticsHub kit = AnalyticsHub.getInstance();
      kit.ensureInit();
      StringDecryptor.decodeAndDecrypt(new byte[]{}, 121);
      throw null;
   }
}
