/*
 * Delivers ad load failures to the listener of each unified ad format, and fills sub code details
 * into an AdError. Each notify method skips the call when either the listener or the VivoAdError
 * is null. Banner, reward video and interstitial listeners are called at once on the caller's
 * thread, while float icon, native express and exit float listeners get the error through a
 * SafeRunnable posted to MainThreadDispatcher. applySubErrorCode stands apart from these: it
 * changes the given AdError in place, taking the main code and message from StringTable for sub
 * codes 2 to 5 and then setting a sub message chosen by the sub code.
 */
package com.vivo.mobilead.unified.base.error;

import app.crypto.StringDecoderB;
import app.crypto.StringDecryptor;

import com.vivo.ad.model.AdError;
import com.vivo.mobilead.unified.banner.UnifiedVivoBannerAdListener;
import com.vivo.mobilead.unified.base.VivoAdError;
import com.vivo.mobilead.unified.base.strings.StringTable;
import com.vivo.mobilead.unified.exitFloat.ExitFloatAdListener;
import com.vivo.mobilead.unified.icon.UnifiedVivoFloatIconAdListener;
import com.vivo.mobilead.unified.interstitial.UnifiedVivoInterstitialAdListener;
import com.vivo.mobilead.unified.nativead.UnifiedVivoNativeExpressAdListener;
import com.vivo.mobilead.unified.reward.UnifiedVivoRewardVideoAdListener;
import com.vivo.mobilead.util.MainThreadDispatcher;
import com.vivo.mobilead.util.thread.SafeRunnable;

/**
 * 广告错误监听帮助类
 */
public class AdErrorNotifier {

    /**
     * Calls onAdFailed synchronously, so the listener runs on whatever thread reports the failure.
     */
    public static void notifyBannerAdFailed(final UnifiedVivoBannerAdListener bannerAdListener, final VivoAdError vivoAdError) {
        if (null != bannerAdListener && null != vivoAdError) {
            bannerAdListener.onAdFailed(vivoAdError);
        }
    }

    /**
     * Same synchronous, null-guarded delivery as the banner case.
     */
    public static void notifyRewardVideoAdFailed(final UnifiedVivoRewardVideoAdListener listener,
                                                 final VivoAdError vivoAdError) {
        if (null != listener && null != vivoAdError) {
            listener.onAdFailed(vivoAdError);
        }
    }

    /**
     * The listener is called directly, without a thread switch, as for banner and reward video.
     */
    public static void notifyInterstitialAdFailed(final UnifiedVivoInterstitialAdListener nativeAdListener,
                                                  final VivoAdError vivoAdError) {
        if (null != nativeAdListener && null != vivoAdError) {
            nativeAdListener.onAdFailed(vivoAdError);
        }
    }

    public static void notifyFloatIconAdFailed(final UnifiedVivoFloatIconAdListener listener,
                                               final VivoAdError vivoAdError) {
        if (null != listener && null != vivoAdError) {
            // The listener and error are captured by the posted task, and onAdFailed runs inside
            // it, so callers must not expect the listener to have run when this method returns.
            MainThreadDispatcher.getInstance().post(new SafeRunnable() {
                @Override
                public void safelyRun() {
                    listener.onAdFailed(vivoAdError);
                }
            });
        }
    }

    /**
     * Same main-thread posting as the float icon case.
     */
    public static void notifyNativeExpressAdFailed(final UnifiedVivoNativeExpressAdListener listener,
                                                   final VivoAdError vivoAdError) {
        if (null != listener && null != vivoAdError) {
            MainThreadDispatcher.getInstance().post(new SafeRunnable() {
                @Override
                public void safelyRun() {
                    listener.onAdFailed(vivoAdError);
                }
            });
        }
    }

    /**
     * Same main-thread posting as the float icon case.
     */
    public static void notifyExitFloatAdFailed(final ExitFloatAdListener listener,
                                               final VivoAdError vivoAdError) {
        if (null != listener && null != vivoAdError) {
            MainThreadDispatcher.getInstance().post(new SafeRunnable() {
                @Override
                public void safelyRun() {
                    listener.onAdFailed(vivoAdError);
                }
            });
        }
    }

    /**
     * Changes the error in place, and a null error is ignored. For example, 42 matches no case, so
     * it leaves sub code 42 with the sub message untouched.
     */
    public static void applySubErrorCode(AdError error, int subCode) {
        if (error != null) {
            // Only the small codes 2 to 5 refresh the main error code and message. 4012 fails this
            // range check, so it leaves the main code and message as they were, even though the
            // switch below rewrites its sub code to 2.
            if (subCode >= 2 && subCode <= 5) {
                error.setErrorCode(StringTable.parseLevel(subCode));
                error.setErrorMsg(StringTable.getString(subCode));
            }
            // Stored before the switch so that unmatched codes keep their raw value; the 4012-4015
            // cases below overwrite it.
            error.setSubCode(subCode);
            // codes 4012-4015 are reported as sub codes 2-5
            switch (subCode) {
                // Codes 1 and 6 to 18 keep the raw sub code and only get a sub message; every case
                // returns, so none falls through into the next.
                case 1:
                    error.setSubMsg(StringDecoderB.decode(new byte[0], 28));
                    return;
                case 2:
                case 4012:
                    error.setSubCode(2);
                    error.setSubMsg(StringDecoderB.decode(new byte[0], 15));
                    return;
                case 3:
                case 4013:
                    error.setSubCode(3);
                    error.setSubMsg(StringDecryptor.decode(new byte[0], 55));
                    return;
                case 4:
                case 4014:
                    error.setSubCode(4);
                    error.setSubMsg(StringDecoderB.decode(new byte[0], 183));
                    return;
                case 5:
                case 4015:
                    error.setSubCode(5);
                    error.setSubMsg(StringDecryptor.decode(new byte[0], 83));
                    return;
                case 6:
                    error.setSubMsg(StringDecryptor.decode(new byte[0], 92));
                    return;
                case 7:
                    error.setSubMsg(StringDecoderB.decode(new byte[0], 144));
                    return;
                case 8:
                    error.setSubMsg(StringDecryptor.decode(new byte[0], 95));
                    return;
                case 9:
                    error.setSubMsg(StringDecryptor.decode(new byte[0], 249));
                    return;
                case 10:
                    error.setSubMsg(StringDecoderB.decode(new byte[0], 39));
                    return;
                case 11:
                    error.setSubMsg(StringDecoderB.decode(new byte[0], 15));
                    return;
                case 12:
                    error.setSubMsg(StringDecryptor.decode(new byte[0], 231));
                    return;
                case 13:
                    error.setSubMsg(StringDecryptor.decode(new byte[0], 108));
                    return;
                case 14:
                    error.setSubMsg(StringDecoderB.decode(new byte[0], 195));
                    return;
                case 15:
                    error.setSubMsg(StringDecryptor.decode(new byte[0], 184));
                    return;
                case 16:
                    error.setSubMsg(StringDecoderB.decode(new byte[0], 162));
                    return;
                case 17:
                    error.setSubMsg(StringDecoderB.decode(new byte[0], 85));
                    return;
                case 18:
                    error.setSubMsg(StringDecoderB.decode(new byte[0], 224));
                    return;
                // Any other code, including 0 and negatives, ends here with only the raw sub code
                // recorded.
                default:
                    return;
            }
        }
    }
}
