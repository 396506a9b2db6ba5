/*
 * Holds a numeric code for a failed data load, with a message set only when the code is 0 and left
 * null for any other code.
 */
package com.vivo.unionsdk.network;

import app.crypto.StringDecoderB;

public class DataLoadError {
    private int errorCode = -1;
    private String errorMessage;

    public DataLoadError(int errorCode) {
        this.errorCode = errorCode;
        if (errorCode  == 0) {
            errorMessage = StringDecoderB.decode(new byte[]{}, 11);
        }
    }

    public int getErrorCode() {
        return errorCode;
    }

    public String getErrorMessage() {
        return errorMessage;
    }
}
