/*
 * Maps an ad type to an integer code. Any type not named in the switch returns 50 directly. The
 * native, unified banner and unified interstitial cases first decode a string and then make sure
 * the shared analytics hub is initialized.
 */
package app.util;

import ads.AdType;
import app.core.AnalyticsHub;
import app.crypto.StringDecoderB;
import app.crypto.StringDecryptor;

public class AdTypeMapper {
   public static int mapAdTypeCode(AdType adType, String value) {
      switch(adType) {
      case NATIVEEXPRESSAD:
      case NATIVEUNIFIEDAD:
         StringDecryptor.decodeAndDecrypt(new byte[]{}, 152);
         break;
      case UNIFIED_BANNER:
         StringDecoderB.decode(new byte[]{}, 249);
         break;
      case UNIFIED_INTERSTITIAL:
         StringDecryptor.decodeAndDecrypt(new byte[]{}, 237);
         break;
      default:
         // Every ad type outside the four listed cases reaches this branch and returns without
         // touching the analytics hub.
         return 50;
      }

      // Only the four listed ad types get here, because the default branch has already returned.
      AnalyticsHub kit = AnalyticsHub.getInstance();
      kit.ensureInit();
      throw null;
   }
}
