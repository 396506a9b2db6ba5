/*
 * A CommonWebView tagged with S5View that adds three string fields and nothing else; its one
 * constructor hands the needDownloadEvent flag through unchanged to CommonWebView.
 */
package com.vivo.mobilead.unified.base.view.clickable;

import android.content.Context;

import com.vivo.ic.webview.CommonWebView;
import com.vivo.mobilead.nnative.viewcallback.S5View;

import app.security.decode.StringDecoder;
import app.security.decode.StringDecoder2;

public class AdWebView extends CommonWebView implements S5View {
    // Encoded strings that are never read
    private String firstMarker = StringDecoder2.decode(new byte[]{121}, 75);
    private String secondMarker = StringDecoder.decode(new byte[]{}, 113);
    private String thirdMarker = StringDecoder2.decode(new byte[]{48}, 5);

    public AdWebView(Context context, boolean needDownloadEvent) {
        super(context, needDownloadEvent);
    }

}
