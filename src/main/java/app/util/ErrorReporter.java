/*
 * Builds error payloads and dispatches failure events for the two unified interstitial ad types.
 * reportFailure picks an event code from the ad type and from whether the failure was a network
 * error. It attaches the exception message only for non-network errors and hands everything to
 * EventDispatcher.
 */
package app.util;

import ads.AdType;
import app.crypto.StringDecoderB;
import app.crypto.StringDecryptor;
import app.json.EventDispatcher;
import app.json.JsonBuilder;
import app.json.LogEvent;

public class ErrorReporter {

    public static JsonBuilder buildError(Exception error, String reason) {
        JsonBuilder payload = new JsonBuilder();
        // Each field is added only when its source is non-null, so buildError(null, null) returns
        // an empty builder.
        if (error != null) {
            payload.putValue(StringDecryptor.decodeAndDecrypt(new byte[]{}, 130), error.getMessage());
        }
        if (reason != null) {
            payload.putValue(StringDecoderB.decode(new byte[]{56, 75}, 74), reason);
        }
        return payload;
    }

    public static void reportFailure(final AdType adType, final boolean isNetworkError, final LogEvent logEvent, int retryCount, Exception error) {
        int eventCode = 0;

        if (AdType.UNIFIED_INTERSTITIAL_FULLSCREEN == adType) {
            eventCode = isNetworkError ? 1030009 : 1030007;
        } else if (AdType.UNIFIED_INTERSTITIAL == adType) {
            eventCode = isNetworkError ? 1031007 : 1031008;
        } else {
            // Failures for any other ad type are not reported.
            return;
        }

        JsonBuilder payload = null;
        // Network errors go out with a null payload; a fullscreen interstitial network failure,
        // for example, sends code 1030009 and no payload.
        if (!isNetworkError) {
            payload = ErrorReporter.buildError(error, null);
        }

        EventDispatcher.dispatch(eventCode, logEvent, retryCount, payload);
    }

}
