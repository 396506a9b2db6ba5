/*
 * Result callback bound to one CodePairTask, kept in a final field set at construction, so the
 * native onResult has that task within reach for each AdResponse.
 */
package com.o.social;

import android.support.util.egRvJ;

import app.ads.bridge.AdResultCallback;
import app.ads.bridge.AdResponse;

public class CodePairCallback implements AdResultCallback {
    public final CodePairTask task;

    static {
        egRvJ.classesInit0(154);
    }

    public CodePairCallback(CodePairTask codePairTask) {
        this.task = codePairTask;
    }

    @Override
    public native void onResult(AdResponse screenSize);
}
