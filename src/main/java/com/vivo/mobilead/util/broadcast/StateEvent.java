/*
 * Holds one integer state and its key, either given directly or read from the extras of a
 * broadcast Intent.
 */
package com.vivo.mobilead.util.broadcast;

import app.crypto.StringDecoderB;

import android.content.Intent;

public class StateEvent {

    int state;
    String key;

    public StateEvent(int state, String key){
        this.state = state;
        this.key = key;
    }

    /**
     * A null intent leaves state at 0 and key null, and a missing state extra also yields 0.
     */
    public StateEvent(Intent intent) {
        if (intent != null) {
            state = intent.getIntExtra(StringDecoderB.decodeAndDecrypt(new byte[]{}, 150), 0);
            key = intent.getStringExtra(StringDecoderB.decodeAndDecrypt(new byte[]{}, 208));
        }
    }

    public int getState() {
        return state;
    }

    public String getKey() {
        return key;
    }
}
