/*
 * Keeps one process-wide flag for whether audio focus was requested. requestFocus asks
 * AudioManager for transient focus on the music stream, with no listener, only while the flag is
 * clear. abandonFocus gives focus up only while the flag is set. Each method flips the flag before
 * calling AudioManager and restores it if the call throws.
 */
package com.vivo.mobilead.util;

import app.crypto.StringDecryptor;
import app.crypto.StringDecoderB;

import android.content.Context;
import android.media.AudioManager;

import java.util.concurrent.atomic.AtomicBoolean;

public class AudioFocusHelper {
    private static volatile AtomicBoolean audioFocusHeld = new AtomicBoolean(false);

    public static void abandonFocus(Context context) {
        // Does nothing when the context is null or the flag is clear, so repeated calls abandon
        // focus only once.
        if (audioFocusHeld.get() && context != null) {
            try {
                // The flag is cleared before the call and set again in the catch, so a failed
                // abandon leaves focus recorded as held.
                audioFocusHeld.set(false);
                ((AudioManager) context.getSystemService(StringDecoderB.decode(new byte[]{}, 0))).abandonAudioFocus(null);
            } catch (Exception e) {
                audioFocusHeld.set(true);
            }
        }
    }

    /**
     * 请求音频焦点
     */
    public static void requestFocus(Context context) {
        if (!audioFocusHeld.get() && context != null) {
            try {
                // The return value of requestAudioFocus is not read, so the flag records that a
                // request was made, not that focus was granted.
                audioFocusHeld.set(true);
                ((AudioManager) context.getSystemService(StringDecryptor.decodeAndDecrypt(new byte[]{}, 215))).requestAudioFocus(null, AudioManager.STREAM_MUSIC, AudioManager.AUDIOFOCUS_GAIN_TRANSIENT);
            } catch (Exception e) {
                audioFocusHeld.set(false);
            }
        }
    }
}
